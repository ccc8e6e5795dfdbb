package unnamed;

import java.io.Serializable;

/**
 * An entry of a campaign's draw table (prize c won at d percent, or at e percent on a second
 * chance, else prize f), and a slot of the wheel (name, icon, currency).
 */
public class PrizeItem implements Serializable {
    public String c;
    public int d;
    public int e;
    public String f;
    public String name;
    public String iconUrl;
    public String currency;

    public PrizeItem() {
    }

    public PrizeItem(String name, String iconUrl, String currency) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.currency = currency;
    }
}
