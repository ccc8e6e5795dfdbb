package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A campaign of a turntable, as TurntableHelper builds it from the server's act (ActBase) and the
 * details in its "customJsonString". Dates are "yyyy-MM-dd HH:mm:ss".
 */
public class TurntableAct implements Serializable {
    /** The turntable and the campaign's period on it. */
    public String actId;
    public String actKey;
    /** Draws run from startTime to endTime; the campaign's days run to campaignEndTime; prizes are exchanged in the exchange window. */
    public String startTime;
    public String campaignEndTime;
    public String endTime;
    public String exchangeStartTime;
    public String exchangeEndTime;
    public String j, k, l, m, n, o, p;
    public String detail;
    /** Prefix of the image paths below. */
    @SerializedName("url_prefix")
    public String urlPrefix;
    public String bgImageUrl;
    public String wheelBgUrl;
    public String titleImageUrl;
    public String collectTitleUrl;
    public String bgUrl;
    public String titleUrl;
    public String hintUrl;
    public String z, C, D, E, F, G, H, I, J, K, L, M, N, O, Q;
    public String themeColor;
    public String currency;
    public boolean needGetCount;
    public long coolingTime;
    /** The prize given when the one drawn is out of stock. */
    @SerializedName("fallback_prize")
    public String fallbackPrizeId;
    public List<PrizeInfo> prizes;
    /** The draw table: user group (day) → campaign day (round) → draw level → items. */
    @SerializedName("draw_table")
    public Map<Integer, Map<Integer, Map<Integer, List<PrizeItem>>>> drawTable;
}
