package unnamed;

/**
 * The coin account, as the coin server answers it. Screens read the balance as coins, coinBalance
 * or earnedCoins and the bound WeChat as wechatInfo; link() fills those from the answer.
 */
public class TaskProgress extends UserProgress {
    public String userId;
    public String deviceId;
    public String token;
    public String wechatOpenId;
    public String wechatAppId;
    public String inviteCode;
    /** Set only in the answer that made the account. */
    public String tag;
    public int coinBalance;
    public int earnedCoins;
    public String wechatInfo;

    public TaskProgress link() {
        coinBalance = coins;
        earnedCoins = coins;
        wechatInfo = wechatOpenId;
        return this;
    }
}
