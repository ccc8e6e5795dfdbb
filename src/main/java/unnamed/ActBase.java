package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A campaign as the server lists it: the turntable and its period, the dates of its draws, its days
 * and its exchange window, and details (JSON with "customJsonString").
 */
public class ActBase {
    @SerializedName("c")
    public String actId;
    @SerializedName("d")
    public String actKey;
    @SerializedName("e")
    public String startTime;
    @SerializedName("f")
    public String campaignEndTime;
    @SerializedName("g")
    public String endTime;
    @SerializedName("h")
    public String exchangeStartTime;
    @SerializedName("i")
    public String exchangeEndTime;
    public String j, k, l, m, n, o, p;
    @SerializedName("q")
    public String detail;
}
