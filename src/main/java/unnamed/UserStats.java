package unnamed;

import java.util.Calendar;

/**
 * The clock of the small-withdraw rounds. WithdrawManager.getDayThreshold compares getDays() with the
 * round hours 9, 12 and 19 to name the next round ("下一轮%d:00开启"), so it is the hour of the day.
 */
public class UserStats {
    public static int getDays() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
