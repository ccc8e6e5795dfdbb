package unnamed;

/**
 * The coin server's answer to doubling a claim: data.coin is the coins added.
 */
public class DoubleRewardResult extends RewardResult {
}
