/*
 * Robolectric tests of the Task tab in MainActivity, covering daily sign-in and its doubling, the
 * seventh-day box, withdrawal progress and its countdown, the withdrawal ticker, activity tiles,
 * new-user tasks and the chapter reward. Games.signIn runs before each test. Tests set prefs
 * before open to choose which sign-in state the tab sees, then check the latest dialog, view texts
 * and the server's balance through serverCoins. Coins are granted up front through AdRewardLoader
 * calls whose callbacks set a flag the test waits on. tearDown settles the TestServer.
 */
package com.melrilin.punch.app.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.Games;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.activity.ScratchCardListActivity;
import com.melrilin.punch.app.acts.idioms.GuessIdiomActivity;
import com.melrilin.punch.app.view.NewSignDialog;
import com.melrilin.punch.app.view.OpenCalDialog;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.melrilin.punch.app.view.dialog.BoxSixDialog;
import com.novel.pig.free.bang.R;
import com.novel.pig.free.bang.wxapi.WXEntryActivity;
import com.prirato.sdk.PriraTo;
import com.sunfusheng.marqueeview.MarqueeView;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.XMActivity;
import com.web.ibook.widget.RecommendTopDialog;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdRewardLoader;
import unnamed.DateUtil;
import unnamed.PrefsHelper;
import unnamed.ReadTimeTracker;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.RuleDialog;
import unnamed.TaskProgressManager;
import unnamed.WithdrawEvent;
import unnamed.WithdrawManager;
import unnamed.WithdrawResult;

import static com.melrilin.punch.app.Games.serverCoins;
import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    MainActivity activity;
    /**
     * Kept so tests can pause and resume the same activity to make the tab reload, or destroy it.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Games.signIn();
    }

    @After
    public void tearDown() throws Exception {
        TestServer.settle();
    }

    void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A tap; ButterKnife's click listeners take the next one after the main looper ran. */
    void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(int id) {
        tap(activity.findViewById(id));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dailySignInClaimsOnceADayAndDoublesThroughAVideo() throws Exception {
        open();
        // With no sign-in date saved, opening the tab claims day 1 on its own, and the dialog
        // appears once the server answers.
        waitFor(() -> dialog() instanceof NewSignDialog);
        NewSignDialog sign = (NewSignDialog) dialog();
        assertEquals("第1天签到成功", sign.titleView.getText().toString());
        assertEquals("+10金币", sign.coinView.getText().toString());
        assertEquals(10, serverCoins());
        assertEquals("可翻倍", text(R.id.one_sign_day_tv));

        // the dialog's double button starts a video; on day 1 closing it asks for the calendar
        sign.doubleButton.performClick();
        waitFor(() -> dialog() instanceof OpenCalDialog);
        // closing it also played the loaded video without reward: the strip's tap loads another,
        // the next tap plays it and grants the doubling
        View lottie = activity.findViewById(R.id.one_lottie_view);
        tap(lottie);
        assertEquals("视频正在加载中, 请稍等", ShadowToast.getTextOfLatestToast());
        tap(lottie);
        waitFor(() -> dialog().getClass() == AwardCoinDarkDialog.class);
        assertEquals("恭喜获得签到+200金币", ((AwardCoinDarkDialog) dialog()).coinView.getText().toString());
        // Worked case: 10 coins for the sign-in plus 200 for the doubling gives 210.
        assertEquals(210, serverCoins());

        tap(lottie);
        // Doubling works once a day; a third tap only toasts.
        assertEquals("今日签到已翻倍，明天再来吧~", ShadowToast.getTextOfLatestToast());

        // the day's claim is on the server: a lost sign-in date is answered "already claimed"
        PrefsHelper.putString("sp_sign_in_date", "");
        PrefsHelper.putInt("sp_sign_in_continue_days", 0);
        // Pause and resume make the tab sign in again with the emptied prefs. The server answers
        // that today is already claimed, the day count returns to 1, and the balance stays 210.
        controller.pause().resume();
        waitFor(() -> "已领".equals(text(R.id.one_sign_day_tv)));
        assertEquals(1, PrefsHelper.getInt("sp_sign_in_continue_days", 0));
        assertEquals(210, serverCoins());
    }

    @Test
    public void daySevenOpensTheBox() throws Exception {
        // A stored count of 6 makes this sign-in day seven. That opens the box worth 100 and
        // resets the count to 0.
        PrefsHelper.putInt("sp_sign_in_continue_days", 6);
        open();
        waitFor(() -> dialog() instanceof BoxSixDialog);
        assertEquals("+100金币", ((BoxSixDialog) dialog()).coinView.getText().toString());
        assertEquals(100, serverCoins());
        assertEquals(0, PrefsHelper.getInt("sp_sign_in_continue_days", -1));
    }

    /** Today's sign-in is done, so opening the tab claims nothing. */
    void signedToday() {
        // Uses the same date format the app compares with, so the tab treats today as already
        // signed.
        PrefsHelper.putString("sp_sign_in_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
    }

    void claim(int coins) throws Exception {
        boolean[] done = {false};
        // Grants coins on the server under the turntable task id and blocks until the success
        // callback runs.
        AdRewardLoader.claimCoins(null, "lottery_turntable_task", coins, 0, "天天转金币", new ApiCallback<RewardResult>() {
            @Override public void onSuccess(RewardResult result) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withdrawProgressCountsDownAndFollowsWithdrawals() throws Exception {
        signedToday();
        claim(300);
        open();
        // 300 coins against the 1000 target: 700 still missing and progress 300/1000 = 30.
        waitFor(() -> text(R.id.coin_tip).equals("仅差700金币即可提现"));
        ProgressBar bar = activity.findViewById(R.id.progressbar);
        assertEquals(30, bar.getProgress());
        String countdown = text(R.id.time_tip);
        // The countdown reads HH:MM:SS followed by the expiry text.
        assertTrue(countdown, countdown.matches("\\d\\d:\\d\\d:\\d\\d后现金将失效"));
        // idleFor moves the looper clock one second, enough for the countdown text to change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(countdown, text(R.id.time_tip));
        // a view made again keeps one tick a second
        TaskFragment task = (TaskFragment) activity.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TabIndex.tabTask);
        // Detaching and attaching rebuild the tab's view. One second later remainingMillis must
        // drop by exactly 1000, so only one ticker runs.
        activity.getSupportFragmentManager().beginTransaction().detach(task).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(task).commitNow();
        long left = task.remainingMillis;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(left - 1000, task.remainingMillis);

        claim(700);
        // With 1000 coins, the WithdrawEvent makes the tab reload and show 100%.
        EventBus.getDefault().post(new WithdrawEvent());
        waitFor(() -> text(R.id.coin_tip).equals("完成100%"));
        assertEquals("今日您有一次提现\n机会未使用", text(R.id.money2));
        WithdrawManager.markDailyWithdrawn();
        EventBus.getDefault().post(new WithdrawEvent());
        // After markDailyWithdrawn, the next event updates the text without waiting on the server.
        assertEquals("恭喜您提现成功!", text(R.id.money2));
        tap(R.id.rule);
        assertTrue(dialog() instanceof RuleDialog);
        tap(R.id.go_tixian);
        // Without a WeChat binding, the withdraw button only toasts.
        assertEquals("您还未绑定微信, 请先去绑定微信", ShadowToast.getTextOfLatestToast());

        // the tab stops hearing withdrawals with its view
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TabIndex.tabTask);
        controller.pause().stop().destroy();
        // Once the activity is destroyed, the tab must be unregistered from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(tab));
    }

    /** A withdrawal of this user on the server: it names the user in the ticker. */
    void withdraw() throws Exception {
        // 1000 coins are claimed first, then a small withdrawal is requested and the test waits
        // for it to succeed.
        claim(1000);
        boolean[] done = {false};
        AdRewardLoader.requestWithdraw(null, "withdraw_small_amount_for_5", "5元提现", "", new ApiCallback<WithdrawResult>() {
            @Override public void onSuccess(WithdrawResult result) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    @Test
    public void tickerNamesTheServersWithdrawals() throws Exception {
        signedToday();
        withdraw();
        // The ticker names the user by userId behind the user prefix.
        String user = "用户" + TaskProgressManager.getTaskProgress().userId;
        open();
        MarqueeView tip = activity.findViewById(R.id.tip);
        waitFor(() -> tip.getChildCount() > 0);
        TestServer.settle();
        int found = 0;
        for (int i = 0; i < tip.getChildCount(); i++) {
            String line = ((TextView) tip.getChildAt(i)).getText().toString();
            // Each line must give 5 to 10 minutes ago and 1 to 5 as the amount.
            assertTrue(line, line.matches(".+在([5-9]|10)分钟前成功提现[1-5]元"));
            found += line.startsWith(user + "在") ? 1 : 0;
        }
        // Exactly one line belongs to this user's own withdrawal.
        assertEquals(1, found);
    }

    @Test
    public void leavingTheTabBeforeItsAnswersKeepsTheSignInAndShowsNothing() throws Exception {
        withdraw();
        // an answer's crash reaches the main thread's handler, as on a phone
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Crashes are collected instead of thrown, and the original handler is put back in
        // finally.
        main.setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            // the server answers the tab's first requests only after the user tapped 我的
            synchronized (TestServer.server) {
                open();
                // Holding the server's lock keeps its answers back until the Mine tab is tapped,
                // so they arrive after the user has left the task tab.
                activity.findViewById(R.id.main_tab_bar).findViewWithTag(MainActivity.TabIndex.tabMine).performClick();
            }
            // Today's date in the prefs shows the sign-in answer was handled.
            waitFor(() -> DateUtil.formatNow(DateUtil.DATE_FORMAT).equals(PrefsHelper.getString("sp_sign_in_date", "")));
            TestServer.settle();
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        // No crash may come from the late answers. The sign-in is kept at one day with status 0,
        // and no sign-in dialog is shown.
        assertEquals("[]", crashes.toString());
        assertEquals(1, PrefsHelper.getInt("sp_sign_in_continue_days", 0));
        assertEquals(0, PrefsHelper.getInt("sp_sign_in_status", -1));
        assertFalse(dialog() instanceof NewSignDialog);
    }

    @Test
    public void activityTilesOpenTheirTargets() throws Exception {
        signedToday();
        open();
        // the sign-in loaded both scenes: a tap shows one, the next tap loads it again
        tap(R.id.plan_iv_1);
        assertEquals("second_enter", PriraTo.shownScene);
        tap(R.id.plan_iv_1);
        assertEquals("活动加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        tap(R.id.plan_iv_5);
        assertEquals("main_enter", PriraTo.shownScene);

        tap(R.id.plan_iv_2);
        // Each started call takes the next intent that was started, so the taps are checked in the
        // order they ran.
        assertEquals(GuessIdiomActivity.class.getName(), started().getComponent().getClassName());
        tap(R.id.plan_iv_4);
        Intent cat = started();
        assertEquals(XMActivity.class.getName(), cat.getComponent().getClassName());
        // The XMActivity tile passes its place id as an extra.
        assertEquals("2677", cat.getStringExtra("place_id"));
        tap(R.id.plan_iv_6);
        Intent card = started();
        assertEquals(ScratchCardListActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("daily_task", card.getStringExtra("from"));
        tap(R.id.plan_iv_3);
        // This tile's activity has not started yet, so it only toasts how long until it begins.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("距离活动开始还有"));
    }

    TextView row(int id) {
        return activity.findViewById(id);
    }

    void claimRow(int id, String title) throws Exception {
        // The row must read as claimable; the click waits for an award with the given title and
        // then the row is hidden.
        assertEquals("立即领", row(id).getText().toString());
        row(id).performClick();
        waitFor(() -> dialog() instanceof AwardCoinDarkDialog && title.equals(((AwardCoinDarkDialog) dialog()).coinView.getText().toString()));
        assertFalse(row(id).isShown());
    }

    @Test
    public void newUserTasksGoFromTodoToClaimed() throws Exception {
        signedToday();
        open();
        claimRow(R.id.newUser_welfare_tv, "新人礼包+188金币");

        // WeChat: bind first (WeChat answers through WXEntryActivity), then claim
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        ((App) RuntimeEnvironment.getApplication()).initWechat();
        assertEquals("去绑定", row(R.id.newUser_wechat_tv).getText().toString());
        row(R.id.newUser_wechat_tv).performClick();
        // The bind tap started WXEntryActivity's intent; building it plays WeChat's answer, after
        // which the row turns claimable.
        Robolectric.buildActivity(WXEntryActivity.class, started()).setup();
        waitFor(() -> "立即领".contentEquals(row(R.id.newUser_wechat_tv).getText()));
        claimRow(R.id.newUser_wechat_tv, "微信绑定奖励+200金币");

        // shelf: the tap asks for the book city, which this build lacks, so the main screen opens on the task
        // tab; a book put on the shelf makes it claimable
        row(R.id.newUser_join_shell_tv).performClick();
        MainActivity shelf = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        assertTrue(shelf.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TaskFragment);
        // Marking the join-shell pref as 1, then pausing and resuming, makes the row claimable.
        PrefsHelper.putInt("sp_task_user_join_shell", 1);
        controller.pause().resume();
        claimRow(R.id.newUser_join_shell_tv, "首次加入书架奖励+100金币");

        // calendar: the tap asks for the permission; once granted the row can be claimed
        row(R.id.newUser_calendar_tv).performClick();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Granting both calendar permissions, then resuming, makes the calendar row claimable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        controller.pause().resume();
        claimRow(R.id.newUser_calendar_tv, "开启日历提醒奖励+100金币");
        // Worked case: 188 + 200 + 100 + 100 = 588.
        assertEquals(588, serverCoins());

        // a task the server already paid (the prefs were lost) is marked done by its answer
        PrefsHelper.putInt("SP_task_user_welfare", 0);
        controller.pause().resume();
        row(R.id.newUser_welfare_tv).performClick();
        waitFor(() -> PrefsHelper.getInt("SP_task_user_welfare", 0) == 2);
        assertFalse(row(R.id.newUser_welfare_tv).isShown());
        assertEquals(588, serverCoins());
    }

    @Test
    public void chapterRedPacketAfterAVideoAndTheRankingWhenNoneIsLeft() throws Exception {
        signedToday();
        // Today's date and one read chapter in ReadTimeTracker's prefs make a +20 chapter reward
        // claimable.
        PrefsHelper.putString(ReadTimeTracker.KEY_DATE, DateUtil.formatNow(DateUtil.DATE_FORMAT));
        PrefsHelper.putInt(ReadTimeTracker.KEY_CHAPTERS, 1);
        open();
        TextView earn = activity.findViewById(R.id.earn_read_earn_tv);
        assertEquals("+20", earn.getText().toString());
        earn.performClick();
        waitFor(() -> "去阅读".contentEquals(earn.getText()));
        assertEquals("已经领取一章章节奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(20, serverCoins());

        // nothing left to claim: "go read" offers the ranking, drawn before its books are in
        earn.performClick();
        // The dialog's window is measured and laid out at 480 by 800 so it is drawn before its
        // books arrive.
        View window = dialog().getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        waitFor(() -> dialog() instanceof RecommendTopDialog && ((RecommendTopDialog) dialog()).adapter.getData().size() == 3);
        RecommendTopDialog ranking = (RecommendTopDialog) dialog();
        List<String> top = Arrays.asList("万古神帝", "星河剑主", "荒域行者", "都市风云录", "长街旧事", "九天玄录");
        // The three books shown are consecutive in the ranking: the first sits at index 0 to 3,
        // and the third is two places after it.
        int first = top.indexOf(ranking.adapter.getData().get(0).getName());
        assertTrue(first >= 0 && first < 4);
        assertEquals(top.get(first + 2), ranking.adapter.getData().get(2).getName());
        // A click on the item at position 1 starts a screen whose book_id extra is that item's id.
        ranking.adapter.getOnItemClickListener().onItemClick(ranking.adapter, ranking.recyclerView, 1);
        assertEquals(ranking.adapter.getData().get(1).getId(), started().getStringExtra("book_id"));
        ranking.notInterestedIv.performClick();
        // The not-interested icon opens the book city tab and closes the dialog.
        assertEquals(MainActivity.TabIndex.tabBookCity, started().getIntExtra("showTab", -1));
        assertFalse(ranking.isShowing());
    }
}
