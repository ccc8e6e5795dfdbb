package unnamed;

/**
 * A count record the server keeps under a key: its two values and when it was made.
 */
public class RecordItem {
    public int a;
    public int b;
    public long time;
}
