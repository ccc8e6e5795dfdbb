package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A prize as the server holds it: id, name, value, stock, given out, details (JSON).
 */
public class PrizeRecord {
    @SerializedName("c")
    public String prizeId;
    @SerializedName("d")
    public String prizeName;
    @SerializedName("e")
    public String rmbText;
    @SerializedName("f")
    public int totalCount;
    @SerializedName("g")
    public int exchangedCount;
    @SerializedName("h")
    public String detailJson;
}
