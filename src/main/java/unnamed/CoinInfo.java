package unnamed;

/**
 * The coin account's balance (read as coins or coin).
 */
public class CoinInfo {
    public int coins;
    public int coin;
}
