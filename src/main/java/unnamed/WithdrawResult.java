package unnamed;

/**
 * The coin server's answer to a withdrawal: data.coin is the coins taken, data.balance what is left.
 */
public class WithdrawResult extends RewardResult {
}
