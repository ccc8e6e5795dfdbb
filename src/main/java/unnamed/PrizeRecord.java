package unnamed;

/**
 * A prize as the server holds it: id c, name d, value e, stock f, given out g, details h (JSON).
 */
public class PrizeRecord {
    public String c;
    public String d;
    public String e;
    public int f;
    public int g;
    public String h;
}
