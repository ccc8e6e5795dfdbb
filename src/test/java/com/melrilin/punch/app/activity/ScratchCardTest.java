/*
 * Tests the scratch-card list and card screens against the server replacement with a signed-in
 * user: one scratch with its doubled reward, the daily card stock with its evening refill, and the
 * exit guide. Games.localTime shifts the default time zone so the list's countdown and refill
 * rules see a chosen hour, and tearDown restores the zone and waits out outstanding requests.
 * Stock and counters live in preferences under sp_scratch_card keys, which tests write directly to
 * set up a day before opening the list.
 */
package com.melrilin.punch.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.melrilin.punch.app.Games;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.acts.base.ActExitGuideDialog;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.novel.pig.free.bang.R;
import com.web.ibook.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import unnamed.AdEvent;
import unnamed.DateUtil;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {
    /**
     * The last AdEvent received while this test is registered on EventBus; the leave test reads
     * its from field.
     */
    AdEvent exitEvent;

    @Subscribe
    public void onAdEvent(AdEvent event) {
        exitEvent = event;
    }

    @Before
    public void setUp() throws InterruptedException {
        // Each test starts signed in so the server holds a coin account for this device that
        // serverCoins can read.
        Games.signIn();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Passing null makes the next TimeZone.getDefault fall back to the system zone, undoing
        // localTime.
        TimeZone.setDefault(null);
        TestServer.settle();
    }

    /** Opens the list as the task tab's tile does. */
    ActivityController<ScratchCardListActivity> openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScratchCardListActivity.class);
        // launch_from is the value the AdEvent reports when the list is left.
        intent.putExtra("from", "daily_task");
        intent.putExtra("launch_from", MainActivity.class.getCanonicalName());
        ActivityController<ScratchCardListActivity> list = Robolectric.buildActivity(ScratchCardListActivity.class, intent).setup();
        // Lets the list's posted work and animations run for 100 ms of looper time before views
        // are read.
        Games.idleFor(100);
        return list;
    }

    static String row(ScratchCardListActivity list, int position) {
        Games.idleFor(100);
        // Only rows already laid out have a view holder, so tests read just the first positions.
        return ((TextView) list.scratchRecycler.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void scratchOneCardFromTheList() throws Exception {
        // Local 14:25 leaves 3 h 35 min to the 18:00 refill, shown as 03:35:00.
        Games.localTime(14, 25);
        ActivityController<ScratchCardListActivity> controller = openList();
        ScratchCardListActivity list = controller.get();
        // the day's 20 cards, the loaded ad second, the countdown to the 18:00 refill
        assertEquals(21, list.adapter.getItemCount());
        assertEquals("No.1 刮开赢金币", row(list, 0));
        assertEquals("广告 · 点击观看精彩视频", row(list, 1));
        assertEquals(View.VISIBLE, list.refreshTimeRl.getVisibility());
        assertEquals("03:35:00", list.refreshTimeTv.getText().toString());

        // Clicking the first card only records an intent for ScratchCardActivity, which the test
        // builds itself.
        list.scratchRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        ScratchCardActivity card = Robolectric.buildActivity(ScratchCardActivity.class, opened).setup().get();
        // The reward comes from the server on another thread, so the test waits for the award
        // dialog.
        card.findViewById(R.id.scratch_cover_tv).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog);
        AwardCoinDarkDialog award = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得 10 金币", award.coinView.getText().toString());
        assertEquals(10, Games.serverCoins());
        assertEquals(1, PrefsHelper.getInt("sp_scratch_card_times", 0));

        // the double video, then the doubled coins; closing returns to the list
        award.getPrimaryButton().performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != award);
        AwardCoinDarkDialog doubled = (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得 10 金币", doubled.coinView.getText().toString());
        // The doubled award credits 10 more, 10 + 10 = 20 on the server, while the dialog again
        // shows 10.
        assertEquals(20, Games.serverCoins());
        doubled.findViewById(R.id.award_close).performClick();
        Games.idleFor(100);
        assertTrue(card.isFinishing());
        // Pausing and resuming reloads the stock: the scratched card is gone, leaving 19 cards
        // plus the ad, 20 rows, with No.2 first.
        controller.pause().resume();
        assertEquals(20, list.adapter.getItemCount());
        assertEquals("No.2 刮开赢金币", row(list, 0));
    }

    @Test
    public void dailyStockRefillAndEmptyState() {
        // yesterday's used-up stock: a new day restores the 20 cards and zeroes the count
        PrefsHelper.putString("sp_scratch_card_date", "2000-01-01");
        PrefsHelper.putString("sp_scratch_card_info", "{\"cardInfo\":[]}");
        PrefsHelper.putInt("sp_scratch_card_times", 20);
        ScratchCardListActivity list = openList().get();
        // Opening the list applies the new day's rules: 20 cards, the count back to 0, and no
        // empty notice.
        assertEquals(20, list.cardInfoList.size());
        assertEquals(0, PrefsHelper.getInt("sp_scratch_card_times", -1));
        assertEquals(View.GONE, list.tipTv.getVisibility());

        // 20 scratched today: the empty notice; at 18:30 the stock comes back once, no countdown
        Games.localTime(18, 30);
        // Dating the stock today rules out the new-day refill, so only the evening rule can bring
        // the cards back.
        PrefsHelper.putString("sp_scratch_card_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
        PrefsHelper.putString("sp_scratch_card_info", "{\"cardInfo\":[]}");
        PrefsHelper.putInt("sp_scratch_card_times", 20);
        list = openList().get();
        assertEquals(20, list.cardInfoList.size());
        assertEquals(View.VISIBLE, list.tipTv.getVisibility());
        assertEquals(View.GONE, list.refreshTimeRl.getVisibility());
        assertEquals(View.VISIBLE, list.finalRefreshTime.getVisibility());
        PrefsHelper.putString("sp_scratch_card_info", "{\"cardInfo\":[]}");
        // Emptying the stock again the same evening keeps it empty at 0 cards.
        assertEquals(0, openList().get().cardInfoList.size());
    }

    @Test
    public void leavingShowsTheGuideOnceADayThenGoesBack() {
        // Registering lets onAdEvent capture the event posted when the list closes; it is
        // unregistered at the end.
        EventBus.getDefault().register(this);
        ScratchCardListActivity list = openList().get();
        // The first leave of the day shows the guide instead of finishing; cancelling closes only
        // the guide.
        list.back.performClick();
        ActExitGuideDialog guide = (ActExitGuideDialog) ShadowDialog.getLatestDialog();
        assertFalse(list.isFinishing());
        guide.findViewById(R.id.iv_cancel).performClick();
        assertFalse(guide.isShowing());
        assertFalse(list.isFinishing());

        // the second leave today: no guide, back to the screen that opened it
        list.back.performClick();
        assertTrue(list.isFinishing());
        // No new screen is started, and the event carries the launch_from value set in openList.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(MainActivity.class.getCanonicalName(), exitEvent.from);

        // tomorrow's guide: "去领取" goes to the task tab
        PrefsHelper.putString("sp_act_exit_guide_day_4", "2000-01-01");
        list = openList().get();
        list.back.performClick();
        // goto_iv starts MainActivity with showTab set to the task tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.goto_iv).performClick();
        Intent main = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.TabIndex.tabTask, main.getIntExtra("showTab", -1));
        EventBus.getDefault().unregister(this);
    }
}
