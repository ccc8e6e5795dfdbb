/*
 * Exercises the daily lucky wheel: open builds the activity and idles so its setup shows. Tests
 * either tap the go button or set the outcome fields (awardCoins, drawType) and call the spin and
 * claim methods directly. The used tries and the day of the last reset live in preferences, which
 * tests edit to reach the last spin or a new day; the server coins are checked after each claim.
 */
package com.melrilin.punch.app.acts.dailyturntable;

import android.app.Dialog;

import com.melrilin.punch.app.Games;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.melrilin.punch.app.view.dialog.FullFLAdDialog;
import com.novel.pig.free.bang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DailyTurntableTest {
    @Before
    public void setUp() throws InterruptedException {
        Games.signIn();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestServer.settle();
    }

    static DailyTurntableActivity open() {
        DailyTurntableActivity wheel = Robolectric.buildActivity(DailyTurntableActivity.class).setup().get();
        // Idling 100 ms lets the posted setup run before the labels are read.
        Games.idleFor(100);
        return wheel;
    }

    @Test
    public void lastSpinsBringAVideoThenTheBoxThenNoTriesLeft() throws Exception {
        DailyTurntableActivity wheel = open();
        assertEquals("剩余次数:10", wheel.leftTimesTv.getText().toString());
        assertEquals("明日 00:00 另赠10 次", wheel.tvRefreshTime.getText().toString());

        // the tenth spin of the day: a video first, then the box that no spin brought yet
        PrefsHelper.putInt("sp_lottery_turntable_used_times", 9);
        wheel.goIv.performClick();
        Games.idleFor(5000);
        assertEquals("剩余次数:0", wheel.leftTimesTv.getText().toString());
        assertEquals(9, PrefsHelper.getInt("sp_lottery_turntable_preshowrv_times", 0));
        DailyTurntableBoxCoinDialog box = (DailyTurntableBoxCoinDialog) ShadowDialog.getLatestDialog();
        box.openTv.performClick();
        // 收下 appears once the server has answered, and the server then holds exactly box.coins.
        TestServer.waitFor(() -> "收下".contentEquals(box.openTv.getText()));
        assertEquals("获得 " + box.coins + " 金币", box.titleTv.getText().toString());
        assertEquals(box.coins, Games.serverCoins());
        box.openTv.performClick();
        Games.idleFor(100);
        assertFalse(wheel.spinning);

        wheel.goIv.performClick();
        Games.idleFor(100);
        // With no tries left the tap only shows a toast, and the box stays the latest dialog.
        assertEquals("次数已用完，请明日 00:00再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(box, ShadowDialog.getLatestDialog());

        // the day after: all spins again
        PrefsHelper.putString("sp_lottery_turntable_date", "0");
        assertEquals("剩余次数:10", open().leftTimesTv.getText().toString());
    }

    @Test
    public void coinAndAdResults() throws Exception {
        DailyTurntableActivity wheel = open();
        // what a coin spin decided: 30 coins on the coin sector
        wheel.awardCoins = 30;
        wheel.drawType = 0;
        // Turns the wheel with the outcome set above, without the go button.
        wheel.dailyTurntableWheelSurfView.startRotate(1);
        Games.idleFor(5000);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog);
        AwardCoinDarkDialog award = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得 30 金币", award.coinView.getText().toString());
        assertEquals("剩余次数:9", wheel.leftTimesTv.getText().toString());
        award.getPrimaryButton().performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != award);
        // Doubling the 30-coin award takes the server from 30 to 60.
        assertEquals(60, Games.serverCoins());
        ShadowDialog.getLatestDialog().findViewById(R.id.award_close).performClick();

        // an ad spin: the full-screen ad loads, the wheel turns, the ad plays and frees the wheel
        wheel.drawType = 1;
        // After 5000 ms the ad dialog exists but no longer shows, and the spin used another try, 9
        // down to 8.
        wheel.loadAdAndSpin();
        Games.idleFor(5000);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof FullFLAdDialog);
        assertFalse(ad.isShowing());
        assertFalse(wheel.spinning);
        assertEquals("剩余次数:8", wheel.leftTimesTv.getText().toString());
    }

    @Test
    public void aCoinClaimAnsweredAfterLeavingStillCounts() throws Exception {
        ActivityController<DailyTurntableActivity> page = Robolectric.buildActivity(DailyTurntableActivity.class).setup();
        DailyTurntableActivity wheel = page.get();
        wheel.awardCoins = 30;
        // the user has left the page when the claim's answer comes
        wheel.exitPage(false);
        page.pause().stop().destroy();
        Throwable[] crash = {null};
        // The global RxJava handler catches errors that would otherwise go unhandled, so one from
        // the late answer lands in crash; finally restores the default.
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        try {
            wheel.claimPrize();
            // The claim still counts a used try and credits the 30 coins.
            TestServer.waitFor(() -> PrefsHelper.getInt("sp_lottery_turntable_used_times", 0) == 1);
            assertNull(crash[0]);
            assertEquals(30, Games.serverCoins());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
