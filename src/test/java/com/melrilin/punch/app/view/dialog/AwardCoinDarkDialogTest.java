/*
 * Robolectric tests of AwardCoinDarkDialog, set up the way three callers build it: a coin notice
 * with a native ad and a double button backed by a reward video, a plain notice with one button,
 * and a sign-in award whose close control shows a close ad. Each test builds a MainActivity, shows
 * the dialog and clicks its buttons. It runs the main looper through idle() so that ad loads and
 * posted callbacks happen before the asserts. logged() confirms ad events by matching analytics
 * log messages.
 */
package com.melrilin.punch.app.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.web.ibook.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.AdConfig;
import unnamed.AdSlotConfig;
import unnamed.Analytics;

@RunWith(RobolectricTestRunner.class)
public class AwardCoinDarkDialogTest {
    /**
     * Runs the tasks waiting on Robolectric's paused main looper. Ad loads and the double callback
     * are posted there, so an assert made before this sees the state as it was before them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only if some message logged under Analytics.TAG equals the text exactly. Ad events are
     * checked as strings such as "ad_close " followed by the unit id.
     */
    static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Analytics.TAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void doubleButtonPlaysTheVideoThenCallsTheCallerBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AwardCoinDarkDialog[] doubled = new AwardCoinDarkDialog[1];
        // as the egg game builds it
        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(activity);
        // The %d is filled with 50, and the coin-text assert below expects that formatted string
        // back from coinView.
        dialog.setCoinText("恭喜获得 %d 金币", 50);
        dialog.setNativeAdId(AdConfig.AdConfigHolder.getNativeAdId());
        dialog.setDoubleButton(AdConfig.AdConfigHolder.getRewardVideoAdId(), "金币翻倍");
        dialog.setBadge("x2", true);
        dialog.setOnDoubleListener(new AwardCoinDarkDialog.OnDoubleListener() {
            // Runs the listener's own onDouble first, then records which dialog called back and
            // dismisses it, so the test can check both the callback and the close.
            @Override public void onDouble(AwardCoinDarkDialog d) {
                super.onDouble(d);
                doubled[0] = d;
                d.dismiss();
            }
        });
        dialog.showOn(activity);
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("恭喜获得 50 金币", dialog.coinView.getText().toString());
        // Expects the native ad to be the only child of adContainer once the looper has idled.
        assertEquals(1, dialog.adContainer.getChildCount());

        // The click starts the reward video. onDouble does not run during the click, only after
        // idling, which the null check and then the same-instance check pin down.
        dialog.getPrimaryButton().performClick();
        assertNull(doubled[0]);
        idle();
        assertSame(dialog, doubled[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondButtonAndCloseWithoutVideo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the idiom quiz's "no times left": one plain button, no double button
        final AwardCoinDarkDialog plain = new AwardCoinDarkDialog(activity);
        plain.setTopIcon(AdSlotConfig.getTopIcon());
        plain.setTitle("今日次数已用完");
        plain.setButton("明日再来", (d, which) -> d.dismiss());
        plain.show(activity);
        // With no double button set, getPrimaryButton gives null and the coin line is hidden. The
        // single setButton action therefore sits on secondButton.
        assertNull(plain.getPrimaryButton());
        assertEquals(View.GONE, plain.coinView.getVisibility());
        plain.secondButton.performClick();
        assertFalse(plain.isShowing());

        // the sign-in award: closing it shows the close ad once that has loaded
        AwardCoinDarkDialog award = new AwardCoinDarkDialog(activity);
        award.setCloseAdUnit(AdConfig.instance.getAwardCloseAdUnit());
        award.setTitleFormat("恭喜获得签到+%d金币", 200);
        award.showIn(activity);
        idle();
        // Closing through award_close is expected to dismiss the dialog and log ad_close for the
        // unit passed to setCloseAdUnit.
        award.findViewById(com.novel.pig.free.bang.R.id.award_close).performClick();
        idle();
        assertFalse(award.isShowing());
        assertTrue(logged("ad_close " + AdConfig.instance.getAwardCloseAdUnit()));
    }
}
