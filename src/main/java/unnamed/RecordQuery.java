package unnamed;

/**
 * The keys a campaign's counts and records are kept under, here and on the server.
 */
public class RecordQuery {
    /** The draws made on a turntable (one server record per draw). */
    public static String countPrefsKey(String actId) {
        return "act_draw_" + actId;
    }

    /** The draws made on a campaign day, kept here as "period,count". */
    public static String recordPrefsKey(int day, String actId) {
        return "act_draw_" + actId + "_day_" + day;
    }

    /** The whole prize a piece prize makes up; its stock limits who may win the last piece. */
    public static String riskPrizeId(String prizeId) {
        return "collect_" + prizeId;
    }

    /** How often the user has won a prize (one server record per win). */
    public static String riskPrefsKey(String prizeId, String actId) {
        return "act_win_" + actId + "_" + prizeId;
    }

    /** The coin record of exchanging a prize. */
    public static String key(String prizeId, String actId) {
        return "act_exchange_" + actId + "_" + prizeId;
    }

    /** The records a campaign page reports: its turntable, period and today's draws. */
    public static String build(TurntableAct act) {
        return act.actId + "," + act.actKey + "," + TurntableHelper.getInstance().getTodayTimes(act);
    }
}
