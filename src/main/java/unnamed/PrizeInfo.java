package unnamed;

import java.io.Serializable;

/**
 * A campaign prize: its server record (id, name, value, stock) and the details kept as JSON in detailJson.
 */
public class PrizeInfo implements Serializable {
    public String prizeId;
    public String prizeName;
    public String rmbText;
    public int totalCount;
    public int exchangedCount;
    public String detailJson;
    public String bgUrl;
    public String iconUrl;
    public boolean showInList;
    /** Coins the exchange takes; coinCost, coins the balance must hold for a prize sent by post. */
    public int exchangeCoins;
    public int coinCost;

    @Override
    public String toString() {
        return prizeId + ":" + prizeName;
    }
}
