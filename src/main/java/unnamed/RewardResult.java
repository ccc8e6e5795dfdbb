package unnamed;

import com.web.ibook.entity.http2.BaseEntity;

/**
 * The coin server's answer to a claim: data holds the coins granted (coin), the claim's id, the
 * claims of this task left today (remaining, -1 for no limit) and the new balance. Screens read the
 * same values under other names (data.coins, data.task.id, result.award.orderId, reward.info.id,
 * ...); link() fills them all from the answer.
 */
public class RewardResult extends BaseEntity<RewardResult.Data> {
    public Data result;
    public Data reward;
    public RedeemCoinInfo redeemCoinInfo;

    public static class Data {
        public int coin;
        public String id;
        public int remaining;
        public int balance;
        public int coins;
        public Ref task;
        public Ref doubleTask;
        public Ref detail;
        public Ref idiom;
        public Ref reward;
        public Ref award;
        public Ref info;
    }

    /** A claim's id, under the names screens read it by. */
    public static class Ref {
        public String id;
        public String key;
        public String rewardId;
        public String orderId;
    }

    public static class RedeemCoinInfo {
        public int coins;
        public int balance;
    }

    public RewardResult link() {
        if (data != null) {
            Ref ref = new Ref();
            ref.id = ref.key = ref.rewardId = ref.orderId = data.id;
            data.coins = data.coin;
            data.task = data.doubleTask = data.detail = data.idiom = data.reward = data.award = data.info = ref;
        }
        result = reward = data;
        return this;
    }
}
