package unnamed;

/**
 * The account's cash: its coin balance at 10000 coins a yuan.
 */
public class CashManager {
    public static final CashManager INSTANCE = new CashManager();

    public static CashManager getInstance() {
        return INSTANCE;
    }

    public double getBalance() {
        return TaskProgressManager.getCoins() / 10000.0;
    }
}
