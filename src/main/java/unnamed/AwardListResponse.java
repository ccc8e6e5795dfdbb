package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's prize exchanges in a campaign.
 */
public class AwardListResponse extends BaseResponse {
    @SerializedName("data")
    public List<AwardRecord> awards;

    /** An exchange: the prize, what the user entered (value1-3), its state (value4, JSON) and its id (payload). */
    public static class AwardRecord {
        public String prizeId;
        public String value1;
        public String value2;
        public String value3;
        public String value4;
        public String payload;
    }
}
