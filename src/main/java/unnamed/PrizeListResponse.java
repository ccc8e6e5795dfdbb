package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's prizes of a campaign.
 */
public class PrizeListResponse extends BaseResponse {
    @SerializedName("data")
    public List<PrizeRecord> prizes;
}
