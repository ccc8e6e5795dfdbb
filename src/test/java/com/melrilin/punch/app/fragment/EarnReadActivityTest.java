/*
 * Checks the reading-reward page against TestServer. open() writes today's read time and chapter
 * count into the ReadTimeTracker prefs, builds MainActivity and taps the task tab's entry, so
 * EarnReadActivity is built from the intent the app itself starts. Tests tap tier red packets and
 * the chapter reward, then compare the labels and dialogs with the server balance from
 * Games.serverCoins. setUp marks today's sign-in as done, so opening MainActivity doesn't add
 * sign-in coins.
 */
package com.melrilin.punch.app.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.melrilin.punch.app.Games;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.novel.pig.free.bang.R;
import com.web.ibook.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import unnamed.DateUtil;
import unnamed.PrefsHelper;
import unnamed.ReadTimeTracker;
import unnamed.RuleDialog;

import static com.melrilin.punch.app.Games.serverCoins;
import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarnReadActivityTest {
    EarnReadActivity activity;

    @Before
    public void setUp() throws Exception {
        Games.signIn();
        PrefsHelper.putString("sp_sign_in_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    /** Today's reading as the reader would have recorded it; the page opens from the task tab. */
    void open(int minutes, int chapters) {
        PrefsHelper.putString(ReadTimeTracker.KEY_DATE, DateUtil.formatNow(DateUtil.DATE_FORMAT));
        // Stored in milliseconds: 200 minutes is 12,000,000.
        PrefsHelper.putLong(ReadTimeTracker.KEY_TIME, minutes * 60000L);
        PrefsHelper.putInt(ReadTimeTracker.KEY_CHAPTERS, chapters);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.earn_read_gas_earn_tv).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(EarnReadActivity.class, intent).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void claimTier(int redPack, int label) throws Exception {
        activity.findViewById(redPack).performClick();
        // A tier counts as claimed only once its label turns 已完成.
        waitFor(() -> "已完成".equals(text(label)));
    }

    @Test
    public void readingTiersPayAfterAVideoThenAtOnceWithADoubling() throws Exception {
        open(200, 0);
        assertEquals("今日已读200分钟", text(R.id.earn_read_time_tv));
        assertEquals("+200", text(R.id.earn_read_180_min_coin_tv));

        // the day's first tier plays a video, then pays
        claimTier(R.id.earn_read_5_min_redPack_iv, R.id.earn_read_5_min_tv);
        // The 5-minute tier pays 20 coins after its video.
        assertEquals(20, serverCoins());

        // later tiers pay at once and offer doubling by a video
        activity.findViewById(R.id.earn_read_180_min_redPack_iv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog);
        AwardCoinDarkDialog award = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
        assertEquals("读书180分钟奖励+200金币", award.coinView.getText().toString());
        assertEquals("已完成", text(R.id.earn_read_180_min_tv));
        award.doubleButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != award);
        assertEquals("恭喜获得+200金币", ((AwardCoinDarkDialog) ShadowDialog.getLatestDialog()).coinView.getText().toString());
        // 20 + 200 for the 180-minute tier + 200 more from doubling = 420.
        assertEquals(420, serverCoins());

        // each tier is its own task on the server: 120 minutes still pays
        claimTier(R.id.earn_read_120_min_redPack_iv, R.id.earn_read_120_min_tv);
        // The 120-minute tier adds 150: 420 + 150 = 570.
        assertEquals(570, serverCoins());

        // a tier the server already paid today is marked done by its answer
        PrefsHelper.putBoolean("read_5_min_task_is_get", false);
        EarnReadActivity.refreshTaskViews(activity);
        claimTier(R.id.earn_read_5_min_redPack_iv, R.id.earn_read_5_min_tv);
        assertEquals(570, serverCoins());
    }

    @Test
    public void chapterRedPacketThenGoRead() throws Exception {
        open(3, 1);
        // After 3 minutes the 5-minute tier isn't reached, so it reads 去阅读.
        assertEquals("去阅读", text(R.id.earn_read_5_min_tv));
        activity.findViewById(R.id.earn_read_earn_tv).performClick();
        waitFor(() -> "去阅读".equals(text(R.id.earn_read_earn_tv)));
        assertEquals("已经领取一章章节奖励", ShadowToast.getTextOfLatestToast());
        // One chapter pays 20 coins, and the button turns into 去阅读.
        assertEquals(20, serverCoins());
        activity.findViewById(R.id.rule_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RuleDialog);
        activity.findViewById(R.id.read_earn_withDraw_tv).performClick();
        // Withdrawing is refused until WeChat is bound.
        assertEquals("您还未绑定微信, 请先去绑定微信", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.earn_read_earn_tv).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Once the chapter is claimed, the button opens MainActivity on the book-city tab.
        assertEquals(MainActivity.TabIndex.tabBookCity, intent.getIntExtra("showTab", -1));
        // With fromPage set to "Read", tapping the unreached tier finishes the page instead of
        // starting a new one.
        EarnReadActivity.fromPage = "Read";
        activity.findViewById(R.id.earn_read_5_min_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
