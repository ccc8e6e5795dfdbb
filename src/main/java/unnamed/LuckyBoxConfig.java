package unnamed;

import com.melrilin.punch.app.App;
import com.novel.pig.free.bang.R;

import java.util.List;

/**
 * The idiom quiz's lucky box: its picture, its title and the coins in it (the rules'
 * coin_for_redpack range).
 */
public class LuckyBoxConfig {
    public static final LuckyBoxConfig instance = new LuckyBoxConfig();

    public static LuckyBoxConfig getInstance() {
        return instance;
    }

    public int getBoxImage() {
        return R.drawable.idiom_lucky_box;
    }

    public String getBoxTitle() {
        return App.getInstance().getString(R.string.lucky_box_title);
    }

    public int getBoxCoins() {
        List<Integer> range = AppConfigProvider.rule().idiom.coin_for_redpack;
        return RandomUtils.randomInt(range.get(0), range.get(range.size() - 1));
    }
}
