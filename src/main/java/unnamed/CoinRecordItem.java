package unnamed;

/**
 * An entry of the coin account's record: what changed the balance (title) and by how much (coin).
 */
public class CoinRecordItem {
    public String title;
    public int coin;
}
