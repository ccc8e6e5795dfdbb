package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The customer-service settings of the cloud key feedback_cloud_key: how the entry shows (1 plain,
 * 2 Udesk chat, 3 hidden) and the Udesk account.
 */
public class FeedbackConfig {
    @SerializedName("showType")
    public int type;
    public String domain;
    public String appId;
    public String appKey;
}
