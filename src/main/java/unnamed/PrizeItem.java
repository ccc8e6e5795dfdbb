package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An entry of a campaign's draw table (prize prizeId won at rate percent, or at secondChanceRate
 * percent on a second chance, else prize fallbackPrizeId), and a slot of the wheel (name, icon,
 * currency).
 */
public class PrizeItem implements Serializable {
    @SerializedName("c")
    public String prizeId;
    @SerializedName("d")
    public int rate;
    @SerializedName("e")
    public int secondChanceRate;
    @SerializedName("f")
    public String fallbackPrizeId;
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
