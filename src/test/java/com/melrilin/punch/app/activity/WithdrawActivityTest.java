/*
 * Drives the withdrawal screens through Robolectric against TestServer and checks what the user
 * sees (toasts, dialogs, view visibility) and what the server and the local task progress hold
 * afterwards. Each test gets a fresh device id and a MainActivity host. The public static helpers
 * signIn, serverCoins, click, dialog and dialogText can be reused by other tests. signIn logs in
 * only when no task progress is stored yet, so a test can call it again just to add coins or bind
 * WeChat. The balance and cost assertions all work at 10000 coins per yuan.
 */
package com.melrilin.punch.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.melrilin.punch.app.Games;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.view.CoinEnoughDialog;
import com.melrilin.punch.app.view.CopyWechatDialog;
import com.melrilin.punch.app.view.CoinNotEnoughDialog;
import com.melrilin.punch.app.view.dialog.MessageDialog;
import com.melrilin.punch.app.view.dialog.TipsBindWechatDialog;
import com.novel.pig.free.bang.R;
import com.web.ibook.entity.http2.bean.PrimaryUser;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.WithDrawActivity;
import com.web.ibook.utils.manager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;
import java.util.UUID;

import cn.udesk.UdeskSDKManager;
import unnamed.AdRewardLoader;
import unnamed.DateUtil;
import unnamed.PrefsHelper;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.TaskProgress;
import unnamed.TaskProgressManager;
import unnamed.WatchVideoDialog;
import unnamed.WithdrawEvent;
import unnamed.WithdrawManager;

import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    /**
     * Counts WithdrawEvent posts received while registered; tests wait for it to reach 1 to know a
     * withdrawal went through.
     */
    int withdrawEvents;
    /**
     * Activity that launches the withdrawal page; the started intents are recorded on it.
     */
    Activity host;

    @Subscribe
    public void onWithdraw(WithdrawEvent event) {
        withdrawEvents++;
    }

    @Before
    public void setUp() {
        TestServer.start();
        // A random device id gives each test its own coin account, since serverCoins looks the
        // coins up by this id.
        PrefsHelper.putString("sp_device_id", UUID.randomUUID().toString());
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws InterruptedException {
        EventBus.getDefault().unregister(this);
        TestServer.settle();
    }

    /** Signs in as the app does, binds WeChat to both accounts if asked and earns coins on the server. */
    public static void signIn(boolean wechat, int coins) throws InterruptedException {
        // Login runs only when no task progress is stored, so later calls reuse the same account
        // and only bind WeChat or add coins.
        if (TaskProgressManager.getTaskProgress() == null) {
            LoginManager.getInstance().login(null);
            // Both the primary user and the task progress must exist before the openid can be
            // written into them.
            waitFor(() -> TaskProgressManager.getPrimaryUser() != null && TaskProgressManager.getTaskProgress() != null);
            TestServer.settle();
        }
        // The same openid is written into the primary user and the task progress, and each is
        // saved back.
        if (wechat) {
            PrimaryUser user = TaskProgressManager.getPrimaryUser();
            user.wechat_openid = "o-test";
            TaskProgressManager.savePrimaryUser(user);
            TaskProgress progress = TaskProgressManager.getTaskProgress();
            progress.wechatOpenId = "o-test";
            TaskProgressManager.saveTaskProgress(progress);
        }
        if (coins > 0) {
            // A one-element array lets the anonymous callback set the flag that waitFor polls;
            // only onSuccess sets it, so a failed claim never does.
            final boolean[] done = {false};
            // The server balance rises by the coins passed, e.g. 123456 coins later shows as
            // ¥12.35.
            AdRewardLoader.claimCoins(null, "lottery_turntable_task", coins, 0, "test", new ApiCallback<RewardResult>() {
                @Override public void onSuccess(RewardResult result) {
                    done[0] = true;
                }
            });
            waitFor(() -> done[0]);
        }
    }

    public static int serverCoins() throws ReflectiveOperationException {
        java.util.Map<?, ?> coins = (java.util.Map<?, ?>) TestServer.read(TestServer.server, "coinsByDevice");
        // Takes this device's entry from the server's coinsByDevice map by reflection and reads
        // its coins field.
        return (int) TestServer.read(coins.get(PrefsHelper.getString("sp_device_id", "")), "coins");
    }

    public static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, so assertions see the resulting
        // toasts, dialogs and started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogText() {
        // Assumes the latest dialog is a MessageDialog and joins its title and message with one
        // space.
        return ((MessageDialog) dialog()).titleTv.getText() + " " + ((MessageDialog) dialog()).messageTv.getText();
    }

    /** Opens the page as the mine tab does and returns it. */
    WithdrawActivity open(boolean small) {
        WithdrawActivity.launch(host, "mine", small);
        // Robolectric records the intent instead of starting the page, so the page is built from
        // that intent and keeps the extras that launch added.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
    }

    @Test
    public void openPageLogsInThenAsksForWeChatThenShowsBalance() throws Exception {
        // With no task progress stored, the launch only shows a toast and starts the login; the
        // test then waits for that login to finish.
        WithdrawActivity.launch(host, "mine", false);
        assertEquals("您还未登录, 正在登录中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        waitFor(() -> TaskProgressManager.getTaskProgress() != null);
        TestServer.settle();

        // Once logged in but without a WeChat openid, the launch shows the bind tip instead of the
        // page.
        WithdrawActivity.launch(host, "mine", false);
        assertTrue(dialog() instanceof TipsBindWechatDialog);
        assertNull(shadowOf(host).getNextStartedActivity());

        signIn(true, 123456);
        WithdrawActivity page = open(false);
        // 123456 coins is 12.3456 yuan, shown rounded as ¥12.35; the 0.3 option is hidden because
        // small is false.
        assertEquals("¥12.35", page.withdrawTotalMoney.getText().toString());
        assertFalse(page.isFinishing());
        assertEquals(View.GONE, page.withDraw03.getVisibility());
        assertEquals(View.GONE, page.withDrawBottomLayout.getVisibility());

        // the agreement link and the feedback icon open their screens
        Spanned agreement = (Spanned) page.withdrawAgreeUrl.getText();
        // The first clickable span is clicked directly, as a tap on the link would do.
        agreement.getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(page.withdrawAgreeUrl);
        assertEquals(CommonWebActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        click(page.feedback);
        assertEquals(UdeskFeedbackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("support.example", UdeskSDKManager.getInstance().domain);
    }

    @Test
    public void withdrawTwentyChecksAgreementAndBalanceThenSends() throws Exception {
        signIn(true, 250000);
        WithdrawActivity page = open(false);
        assertEquals(View.VISIBLE, page.withDrawBottomLayout.getVisibility());

        // 30 yuan costs 300000 coins, more than the 250000 held, so a low-balance dialog shows at
        // once and the withdraw button only shows a toast.
        click(page.withDraw30);
        assertEquals("30", page.withDrawMoneyTextView.getText().toString());
        assertTrue(dialogText().contains("余额不足"));
        click(page.findViewById(R.id.with_draw_draw));
        assertEquals("金币余额不足，无法提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        click(page.withDraw20);
        // The agreement starts ticked, so this tap unticks it and the withdrawal is refused; the
        // next tap ticks it again.
        click(page.read);
        click(page.findViewById(R.id.with_draw_draw));
        assertEquals("请先同意用户服务协议,隐私政策以及结算协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        click(page.read);
        click(page.findViewById(R.id.with_draw_draw));
        Intent check = shadowOf(page).getNextStartedActivity();
        assertEquals("no_limit_20", check.getStringExtra("scene"));
        // The confirm screen is built from the intent that has scene no_limit_20.
        WithDrawCheckActivity confirm = Robolectric.buildActivity(WithDrawCheckActivity.class, check).setup().get();
        assertEquals("¥20", ((TextView) confirm.findViewById(R.id.check_amount)).getText().toString());
        click(confirm.findViewById(R.id.check_sure));
        waitFor(() -> withdrawEvents == 1);
        assertEquals("提现成功 预计24小时内到账微信零钱", dialogText());
        // 250000 minus 200000 for 20 yuan leaves 50000, both on the server and locally.
        assertEquals(50000, serverCoins());
        assertEquals(50000, TaskProgressManager.getCoins());

        // a second 20 is refused by the server: the balance no longer holds it
        click(confirm.findViewById(R.id.check_sure));
        // settle waits for the server's refusal to arrive before the toast is read.
        TestServer.settle();
        assertEquals("金币余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(50000, serverCoins());
    }

    /** Picks an option, taps withdraw, watches the video. */
    void watchAndWithdraw(WithdrawActivity page, View option) {
        click(option);
        click(page.findViewById(R.id.with_draw_draw));
        // Assumes the dialog that follows the withdraw tap is a WatchVideoDialog.
        click(((WatchVideoDialog) dialog()).watchButton);
    }

    @Test
    public void smallWithdrawalsAfterVideoAreOnceOnly() throws Exception {
        signIn(true, 20000);
        WithdrawActivity page = open(true);
        assertEquals(View.VISIBLE, page.withDraw03.getVisibility());
        watchAndWithdraw(page, page.withDraw03);
        // 0.3 yuan costs 3000 coins, so 20000 drops to 17000.
        waitFor(() -> PrefsHelper.getBoolean("is_get_small_amount", false));
        assertEquals("提现成功 预计24小时内到账微信零钱", dialogText());
        assertEquals(17000, serverCoins());
        // the 0.3 option is not offered again on this page
        assertEquals(View.GONE, page.withDraw03.getVisibility());

        watchAndWithdraw(page, page.withDraw1);
        waitFor(() -> PrefsHelper.getBoolean("has_withdraw_1_yuan", false));
        // 1 yuan costs 10000, so 17000 drops to 7000.
        assertEquals(7000, serverCoins());
        assertEquals(View.GONE, page.withDraw1.getVisibility());

        // the server answers the once-only code for a second 1 yuan, which sets the flag again
        PrefsHelper.putBoolean("has_withdraw_1_yuan", false);
        // A fresh page is needed because the old one has hidden the 1 yuan option.
        page = open(false);
        watchAndWithdraw(page, page.withDraw1);
        waitFor(() -> PrefsHelper.getBoolean("has_withdraw_1_yuan", false));
        assertEquals("提现失败 请稍后再试", dialogText());
        assertEquals(7000, serverCoins());
    }

    @Test
    public void dailyFiveChecksServerCoinsThenWithdrawsOnceADay() throws Exception {
        signIn(true, 800);
        WithdrawActivity page = open(false);
        click(page.fiveWithdrawIv);
        waitFor(() -> dialog() instanceof CoinNotEnoughDialog);
        // 800 coins are 200 short, so the 5 yuan tile needs 1000.
        assertTrue(((CoinNotEnoughDialog) dialog()).coinNumberTv.getText().toString().contains("仅差200金币"));

        // Adding 1200 makes 2000; coinEnough turns true once the server check answers.
        signIn(false, 1200);
        WithdrawActivity rich = open(false);
        click(rich.fiveWithdrawIv);
        waitFor(() -> rich.coinEnough);
        assertEquals(View.VISIBLE, rich.withDrawBottomLayout.getVisibility());
        click(rich.findViewById(R.id.with_draw_draw));
        // The ok button confirms; a success posts a WithdrawEvent and ends on CopyWechatDialog.
        click(((MessageDialog) dialog()).okTv);
        waitFor(() -> withdrawEvents == 1 && dialog() instanceof CopyWechatDialog);
        assertTrue(WithdrawManager.isDailyWithdrawn());
        // the task report takes the 1000 coins the withdrawal costs
        waitFor(() -> TaskProgressManager.getCoins() == 1000);
        assertEquals(1000, serverCoins());

        click(rich.findViewById(R.id.with_draw_draw));
        assertEquals("今日已提现，请明日再来", ShadowToast.getTextOfLatestToast());

        // the next day (the flag's day set one back, as a clock moved on would see it) the 5 yuan goes
        // through its coin check and confirm again
        PrefsHelper.putString("sp_tixian_daily_date", DateUtil.format(System.currentTimeMillis() - 24 * 60 * 60 * 1000L, DateUtil.DATE_FORMAT));
        signIn(false, 200);
        WithdrawActivity nextDay = open(false);
        click(nextDay.fiveWithdrawIv);
        waitFor(() -> nextDay.coinEnough);
        click(nextDay.findViewById(R.id.with_draw_draw));
        assertTrue(dialog() instanceof MessageDialog);
    }

    @Test
    public void coinEnoughDialogCountsDownToMidnight() {
        Games.localTime(12, 0);
        try {
            CoinEnoughDialog enough = new CoinEnoughDialog(host);
            enough.show();
            String left = enough.mTimeTv.getText().toString();
            // From noon the countdown reads just under twelve hours; the text itself is the
            // failure message.
            assertTrue(left, left.startsWith("11:59:"));
        } finally {
            // Restores the JVM default time zone even when the assertion fails.
            TimeZone.setDefault(null);
        }
    }

    @Test
    public void olderScreenPicksTilesAndTipsOnLowBalance() throws Exception {
        signIn(true, 250000);
        WithDrawActivity old = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        // 250000 coins show as 25.0 on the older screen.
        assertEquals("25.0", old.tvMoney.getText().toString());
        click(old.findViewById(R.id.tv_money_task));
        // The first withdraw tap opens no dialog and logs click_withdraw with 25.0 under the
        // Analytics tag.
        assertNull(dialog());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("click_withdraw 提现成功标记完善 25.0")));

        click(old.linearLayout20);
        // linearLayout20 selects 30.0, more than the 25.0 held, so the next tap shows the low-cash
        // dialog.
        assertEquals(30.0, old.selectedAmount, 0);
        click(old.findViewById(R.id.tv_money_task));
        assertEquals("现金不足 现金余额不足，继续阅读赚更多现金吧", dialogText());
    }
}
