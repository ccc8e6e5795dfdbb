package unnamed;

/**
 * Spends coins: a coin task that takes them from the balance.
 */
public class CoinManager2 {
    public static final CoinManager2 INSTANCE = new CoinManager2();

    public static CoinManager2 getInstance() {
        return INSTANCE;
    }

    public void spendCoins(int coins, String taskKey, String title) {
        AdRewardLoader.claim(taskKey, 0, coins, title, new ResultCallback2<RewardResult>() {
            @Override
            public void onSuccess(RewardResult result) {
            }
        });
    }
}
