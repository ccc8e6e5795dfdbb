/*
 * Plays the egg-breaking web game through its JavaScript bridge: open loads the page, fires
 * onPageFinished by hand and takes the activity registered as EggActObj. Tests then send bridge
 * messages the way the page script would and read the last JavaScript the app evaluated. Egg state
 * lives in preferences (the egg list as JSON, the break count and the date), which tests set
 * directly to force the six o'clock refresh and the daily reset. tearDown restores the default
 * time zone after tests that moved the local clock.
 */
package com.melrilin.punch.app.acts.breakegg;

import android.webkit.WebView;
import android.widget.TextView;

import com.melrilin.punch.app.Games;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.acts.breakegg.activity.activity.BreakEggActivity;
import com.melrilin.punch.app.acts.breakegg.activity.dialog.BreakEggSixDialog;
import com.melrilin.punch.app.acts.idioms.GuessIdiomOpenRedPacketDialog;
import com.melrilin.punch.app.model.config.EggInfoPolicy;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.novel.pig.free.bang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.TimeZone;

import unnamed.DateUtil;
import unnamed.JsonHelper;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BreakEggTest {
    BreakEggActivity page;
    /**
     * Shadow of the game's WebView, which exposes the loaded URL, the client, the bridges and the
     * last evaluated script.
     */
    ShadowWebView web;

    @Before
    public void setUp() throws InterruptedException {
        Games.signIn();
    }

    @After
    public void tearDown() throws InterruptedException {
        TimeZone.setDefault(null);
        TestServer.settle();
    }

    /** Opens the game and lets its page load; the page's bridge is the activity. */
    void open() {
        BreakEggActivity activity = Robolectric.buildActivity(BreakEggActivity.class).setup().get();
        WebView view = activity.webView;
        web = shadowOf(view);
        assertEquals("https://www.egg-activity.example/remoteconf_files/egg/index.html", web.getLastLoadedUrl());
        // Robolectric does not finish loading pages, so onPageFinished is called by hand to run
        // the activity's page-ready work.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        page = (BreakEggActivity) web.getJavascriptInterface("EggActObj");
    }

    static int eggsLeft() {
        int left = 0;
        // Counts stored eggs whose isScratch is false; a fresh list gives 20, and each broken egg
        // lowers the count by one.
        for (EggInfoPolicy.EggInfoBean egg : JsonHelper.fromJson(PrefsHelper.getString("sp_break_egg_info", ""),
                EggInfoPolicy.class).eggInfo) {
            left += egg.isScratch ? 0 : 1;
        }
        return left;
    }

    AwardCoinDarkDialog breakEgg(int index) throws InterruptedException {
        // Holds the current dialog so that the wait ends only when a new one appears.
        Object before = ShadowDialog.getLatestDialog();
        page.sendToNative("eggCardClick", "{\"imageIndex\":" + index + "}");
        // An egg click makes the app call gotoEggAction; actionEnd then reports that the animation
        // is over, and the award follows.
        assertEquals("window.gotoEggAction()", web.getLastEvaluatedJavascript());
        page.sendToNative("actionEnd", "{}");
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void breakAnEggThenDoubleItsCoins() throws Exception {
        Games.localTime(10, 0);
        open();
        assertEquals(20, eggsLeft());
        // At 10:00 the timer counts down to the 18:00 refresh.
        assertEquals("window.setTimmer('18:00')", web.getLastEvaluatedJavascript());

        AwardCoinDarkDialog award = breakEgg(3);
        int coins = Games.serverCoins();
        // One egg pays 10 to 50 coins, and the dialog shows the same number the server holds.
        assertTrue(coins >= 10 && coins <= 50);
        assertEquals("恭喜获得 " + coins + " 金币", award.coinView.getText().toString());
        assertEquals(1, PrefsHelper.getInt("sp_break_egg_times", 0));
        assertEquals(19, eggsLeft());

        // The primary button doubles the award: a second dialog shows the same amount and the
        // server total becomes twice it.
        award.getPrimaryButton().performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != award);
        AwardCoinDarkDialog doubled = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得 " + coins + " 金币", doubled.coinView.getText().toString());
        assertEquals(2 * coins, Games.serverCoins());
        doubled.findViewById(R.id.award_close).performClick();
        Games.idleFor(100);
        // Closing the award shows the egg list again, which sends the timer script once more.
        assertEquals("window.setTimmer('18:00')", web.getLastEvaluatedJavascript());

        // the next egg's award closed without doubling also goes back to the egg list
        AwardCoinDarkDialog next = breakEgg(5);
        next.findViewById(R.id.award_close).performClick();
        Games.idleFor(100);
        assertEquals("window.setTimmer('18:00')", web.getLastEvaluatedJavascript());
        assertEquals(18, eggsLeft());
    }

    @Test
    public void eggsComeBackAtSixAndOnANewDay() {
        // At 18:30, with today's date and an empty list stored, opening refills 20 eggs, keeps the
        // break count of 7 and points the timer to 24:00.
        Games.localTime(18, 30);
        String today = DateUtil.formatNow(DateUtil.DATE_FORMAT);
        PrefsHelper.putString("sp_break_egg_date", today);
        PrefsHelper.putString("sp_break_egg_info", "{\"eggInfo\":[]}");
        PrefsHelper.putInt("sp_break_egg_times", 7);
        open();
        assertEquals(20, eggsLeft());
        assertEquals(7, PrefsHelper.getInt("sp_break_egg_times", 0));
        assertEquals("window.setTimmer('24:00')", web.getLastEvaluatedJavascript());
        // once a day only
        PrefsHelper.putString("sp_break_egg_info", "{\"eggInfo\":[]}");
        // A list emptied again on the same evening stays empty.
        open();
        assertEquals(0, eggsLeft());

        // An old date counts as a new day: 20 eggs, a break count of 0 and the refresh flag
        // cleared.
        PrefsHelper.putString("sp_break_egg_date", "2000-01-01");
        open();
        assertEquals(20, eggsLeft());
        assertEquals(0, PrefsHelper.getInt("sp_break_egg_times", -1));
        assertFalse(PrefsHelper.getBoolean("sp_break_egg_is_refresh", true));
    }

    @Test
    public void sixBoxesOpenFourRedPackets() throws Exception {
        open();
        // as the egg game's 10% branch shows it
        BreakEggSixDialog six = new BreakEggSixDialog(page);
        six.show();
        // Returning to the egg list on dismiss is why the timer script shows at the end.
        six.setOnDismissListener(d -> page.showEggList());
        assertEquals("开奖机会4次", six.boxLeftTv.getText().toString());
        for (int i = 0; i < 4; i++) {
            six.boxIvList[i].performClick();
            Games.idleFor(100);
            GuessIdiomOpenRedPacketDialog packet = (GuessIdiomOpenRedPacketDialog) ShadowDialog.getLatestDialog();
            assertEquals(1, ((android.view.ViewGroup) packet.findViewById(R.id.red_packet_ad_container)).getChildCount());
            packet.openTv.performClick();
            // The button turns to 收下 when the claim has answered, and the remaining chances go 3,
            // 2, 1, 0.
            TestServer.waitFor(() -> "收下".contentEquals(packet.openTv.getText()));
            assertEquals(i < 3 ? "开奖机会" + (3 - i) + "次" : "开奖机会0次", ((TextView) six.findViewById(R.id.box_left_times)).getText().toString());
            packet.openTv.performClick();
            Games.idleFor(100);
        }
        int coins = Games.serverCoins();
        // Four packets at 20 to 50 coins each give 80 to 200 coins.
        assertTrue(coins >= 4 * 20 && coins <= 4 * 50);
        assertFalse(six.isShowing());
        assertTrue(web.getLastEvaluatedJavascript().startsWith("window.setTimmer"));
    }
}
