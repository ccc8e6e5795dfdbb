/*
 * Plays the idiom quiz as a user would: setUp logs in on a fresh device id, open launches the quiz
 * from a plain host activity, and answer taps the right character or a wrong one and returns the
 * dialog that follows. Coin checks read this device's account straight from TestServer. The daily
 * tries are kept in preferences, and the quiz's on switch sits in the CloudMatch coin-rule config,
 * which tearDown sets back to an empty value.
 */
package com.melrilin.punch.app.acts.idioms;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.novel.pig.free.bang.R;
import com.walkfun.cloudmatch.CloudMatch;
import com.web.ibook.utils.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import unnamed.PrefsHelper;
import unnamed.TaskProgressManager;

import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuessIdiomActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept for each test because serverCoins looks the account up by it.
     */
    String deviceId;

    @Before
    public void setUp() throws InterruptedException {
        TestServer.start();
        deviceId = UUID.randomUUID().toString();
        PrefsHelper.putString("sp_device_id", deviceId);
        LoginManager.getInstance().login(null);
        waitFor(() -> TaskProgressManager.getTaskProgress() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        CloudMatch.get().put("abtest_e_coin_rule_policy_new", "");
        TestServer.settle();
    }

    int serverCoins() {
        try {
            // Reads the server's coinsByDevice map and this device's coins by reflection; a
            // reflection error fails the test as an AssertionError.
            Object coins = TestServer.read(TestServer.server, "coinsByDevice");
            return (int) TestServer.read(((java.util.Map<?, ?>) coins).get(deviceId), "coins");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the quiz as the task tab's tile does. */
    GuessIdiomActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GuessIdiomActivity.launch(host, "task", "");
        // The intent is taken from the application's shadow, where the launch recorded it.
        return Robolectric.buildActivity(GuessIdiomActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Taps a character of the puzzle: the answer, or another one; returns the dialog that follows. */
    Dialog answer(GuessIdiomActivity activity, boolean right) throws InterruptedException {
        Thread.sleep(600);
        String key = activity.guessIdiomView.getCurCorrectKey();
        Dialog before = ShadowDialog.getLatestDialog();
        for (TextView option : activity.guessIdiomView.charViews) {
            // With right true it taps the first character equal to the key; with false, the first
            // that differs. break keeps it to one tap.
            if (key.contentEquals(option.getText()) == right) {
                option.performClick();
                break;
            }
        }
        // Waits for a new dialog that is showing while the loading dialog is hidden, so the result
        // is returned rather than the loading screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !activity.loadingDialog.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    String puzzle(GuessIdiomActivity activity) {
        StringBuilder text = new StringBuilder();
        // Joins every cell row by row with commas, giving a snapshot to compare.
        for (TextView[] row : activity.guessIdiomView.cells) {
            for (TextView cell : row) {
                text.append(cell.getText()).append(',');
            }
        }
        return text.toString();
    }

    @Test
    public void rightAnswerEarnsCoinsAndCountsTheStreak() throws Exception {
        GuessIdiomActivity activity = open();
        int daily = 50;
        // The 50 daily tries are split across two views, 5 and 0; one answer brings them to 49.
        assertEquals(daily / 10 + "" + daily % 10, "" + activity.tvLeave1.getText() + activity.tvLeave2.getText());

        AwardCoinDarkDialog dialog = (AwardCoinDarkDialog) answer(activity, true);
        int coins = serverCoins();
        // the first answers of the day pay the large range (coin_for_large 50-100)
        assertTrue(coins >= 50 && coins <= 100);
        // The text shows the same coins the server credited.
        assertEquals("恭喜获你获得" + coins + "金币", dialog.coinView.getText().toString());
        assertEquals("连续答对：1题", activity.tvContinueCorrectTimes.getText().toString());
        assertEquals("49", "" + activity.tvLeave1.getText() + activity.tvLeave2.getText());
    }

    @Test
    public void wrongAnswerShowsTheAnswerAfterAVideoAndKeepsThePuzzle() throws Exception {
        GuessIdiomActivity activity = open();
        String key = activity.guessIdiomView.getCurCorrectKey();
        String puzzle = puzzle(activity);
        AwardCoinDarkDialog dialog = (AwardCoinDarkDialog) answer(activity, false);
        assertEquals("回答错误, 继续努力!", dialog.titleView.getText().toString());

        // The double button reveals the answer; closing resets the blank to ? on the same puzzle,
        // and no coins are paid.
        dialog.doubleButton.performClick();
        waitFor(() -> ("本题正确答案: " + key).contentEquals(dialog.titleView.getText()));
        dialog.findViewById(R.id.award_close).performClick();
        waitFor(() -> "?".contentEquals(activity.guessIdiomView.blank.getText()));
        assertEquals(puzzle, puzzle(activity));
        assertEquals(0, serverCoins());
    }

    @Test
    public void everyThirdRightAnswerInARowOpensTheLuckyBox() throws Exception {
        GuessIdiomActivity activity = open();
        answer(activity, true).dismiss();
        answer(activity, true).dismiss();
        int before = serverCoins();
        // The third right answer in a row opens the lucky box.
        Dialog box = answer(activity, true);
        assertTrue(box instanceof GuessIdiomLuckyBoxDialog);
        assertEquals("连续答对：3题", activity.tvContinueCorrectTimes.getText().toString());

        TextView open = box.findViewById(R.id.rule_ok);
        // The third answer's own coins are measured first, so the box's payout can be told apart
        // from them.
        int third = serverCoins() - before;
        open.performClick();
        // the box holds coin_for_redpack: 20-50
        waitFor(() -> serverCoins() - before - third >= 20);
        assertTrue(serverCoins() - before - third <= 50);
    }

    @Test
    public void noTriesLeftUntilTheDailyRefresh() throws Exception {
        // No tries left and a reset time of now, so a right answer only shows the used-up message
        // and pays nothing.
        PrefsHelper.putInt("sp_game_leave_times", 0);
        PrefsHelper.putString("guess_idiom_dateand_time", "" + System.currentTimeMillis());
        GuessIdiomActivity activity = open();
        AwardCoinDarkDialog dialog = (AwardCoinDarkDialog) answer(activity, true);
        assertEquals("很抱歉,您今天的游戏机会已全部用完,\n请明天再来~", dialog.titleView.getText().toString());
        assertEquals(0, serverCoins());

        // the last reset was yesterday: the refresh (00:00) has come and the tries are back
        PrefsHelper.putString("guess_idiom_dateand_time", "" + (System.currentTimeMillis() - 24 * 3600 * 1000L));
        GuessIdiomActivity next = open();
        assertEquals("50", "" + next.tvLeave1.getText() + next.tvLeave2.getText());
    }

    @Test
    public void switchedOffTheQuizCloses() {
        String rules = app.getString(R.string.cloud_config_default_coin_rule);
        // Turning idiom_plot's is_open to false in the default rules makes the quiz close itself
        // at once.
        CloudMatch.get().put("abtest_e_coin_rule_policy_new",
                rules.replace("\"idiom_plot\":{\"_name\":\"猜成语\",\"is_open\":true}", "\"idiom_plot\":{\"_name\":\"猜成语\",\"is_open\":false}"));
        assertTrue(open().isFinishing());
    }
}
