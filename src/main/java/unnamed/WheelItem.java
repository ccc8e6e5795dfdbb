package unnamed;

/**
 * One cell of a prize wheel: its picture and its label.
 */
public class WheelItem {
    public int icon;
    public String text;

    public WheelItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
