package unnamed;

/**
 * How often the user has won a campaign prize, as CoinManager.updateCount last stored it.
 */
public class RiskControl {
    public static final RiskControl instance = new RiskControl();

    public static RiskControl getInstance() {
        return instance;
    }

    public int getRiskCount(String actId, String periodId, String prizeId) {
        return PrefsHelper.getInt(RecordQuery.riskPrefsKey(prizeId, actId), 0);
    }
}
