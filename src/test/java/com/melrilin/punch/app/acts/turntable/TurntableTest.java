/*
 * Drives the wheel campaign end to end under Robolectric against the local TestServer. setUp
 * starts the server, stores a new random device id, logs in and waits until task progress and the
 * user are loaded, so each test's coin balance sits under a device key no other test uses. The
 * helpers work the real screens: they open the campaign through its loader, spin, wait for the win
 * toast and open the exchange page. They check results both in views and in the server's private
 * state through TestServer.read or reflection. Tests that patch the shared
 * TurntableHelper.configCache or the server's campaign map restore them in finally blocks, so
 * later tests load unpatched config.
 */
package com.melrilin.punch.app.acts.turntable;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.acts.turntable.activitys.TurntableActivity;
import com.melrilin.punch.app.acts.turntable.activitys.TurntableExchangeActivity;
import com.melrilin.punch.app.acts.turntable.dialog.TurntableCoolingDialog;
import com.melrilin.punch.app.acts.turntable.dialog.TurntableGetLotteryCountDialog;
import com.novel.pig.free.bang.R;
import com.novel.pig.free.bang.wxapi.WXEntryActivity;
import com.web.ibook.utils.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ActNotStartDialog;
import unnamed.AdRewardLoader;
import unnamed.BindWechatManager;
import unnamed.Clock;
import unnamed.CoinManager;
import unnamed.DateUtil;
import unnamed.PrefsHelper;
import unnamed.PrizeInfo;
import unnamed.PrizeItem;
import unnamed.RecordListResponse;
import unnamed.RecordQuery;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.RiskControl;
import unnamed.TaskProgressManager;
import unnamed.TurntableAct;
import unnamed.TurntableHelper;

import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TurntableTest {
    /**
     * Cast to App for initWechat, and used with shadowOf for its package manager and for the
     * activities it has started.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new UUID every test; serverCoins looks up the server's coin entry under this key.
     */
    String deviceId;

    @Before
    public void setUp() throws InterruptedException {
        TestServer.start();
        deviceId = UUID.randomUUID().toString();
        // The id is written before initWechat and login, so both calls run with it already stored.
        PrefsHelper.putString("sp_device_id", deviceId);
        ((App) app).initWechat();
        LoginManager.getInstance().login(null);
        // Login completes off the test thread, so this polls until both task progress and the user
        // exist; tests would otherwise act on an account that is not loaded yet.
        waitFor(() -> TaskProgressManager.getTaskProgress() != null && TaskProgressManager.getUser() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestServer.settle();
    }

    int serverCoins() throws Exception {
        // Reads the server's own balance map directly rather than the app's cached coins, so
        // assertions see what the server recorded for this device.
        Object coins = TestServer.read(TestServer.server, "coinsByDevice");
        return (int) TestServer.read(((java.util.Map<?, ?>) coins).get(deviceId), "coins");
    }

    void earn(int coins) throws InterruptedException {
        boolean[] done = {false};
        // Pays coins through the same reward call the turntable task uses; only onSuccess is
        // overridden, and the one-element array lets the anonymous callback flag completion back
        // to waitFor.
        AdRewardLoader.claimCoins(null, "lottery_turntable_task", coins, 0, "天天转金币", new ApiCallback<RewardResult>() {
            @Override public void onSuccess(RewardResult result) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** Binds WeChat as the app does: WeChat (installed) opens WXEntryActivity with its code. */
    void bindWeChat() throws InterruptedException {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Registering a package under this name makes WeChat count as installed; initWechat is
        // re-run after the install.
        shadowOf(app.getPackageManager()).installPackage(info);
        ((App) app).initWechat();
        boolean[] done = {false};
        BindWechatManager.bind(null, "turntable", new BindWechatManager.Callback() {
            @Override public void onSuccess() {
                done[0] = true;
            }

            @Override public void onFail(String msg) {
            }
        });
        // bind has started an intent; building WXEntryActivity from that intent completes the
        // round trip, and only then does onSuccess set the flag.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> done[0]);
    }

    /** The period now in its exchange days, as the campaign page's exchange entry finds it. */
    TurntableAct exchangePeriod() throws InterruptedException {
        Object[] found = {null};
        // Takes the first ongoing period; an empty list would throw inside the callback and never
        // set found.
        TurntableHelper.getInstance().getOngoingActivities(app, (error, params) -> found[0] = ((List<?>) params[0]).get(0));
        waitFor(() -> found[0] != null);
        return (TurntableAct) found[0];
    }

    TurntableExchangeActivity openExchange(TurntableAct act) throws InterruptedException {
        // start needs a live Activity to launch from, so a bare one is set up; the intent it fires
        // is then popped and built into the real exchange screen.
        TurntableExchangeActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null, act);
        TurntableExchangeActivity activity = Robolectric.buildActivity(TurntableExchangeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // More than three rows in llAwards is used as the sign that the prize list has been
        // filled.
        waitFor(() -> activity.llAwards.getChildCount() > 3);
        return activity;
    }

    /** The exchange button of the prize. */
    View exchangeButton(TurntableExchangeActivity activity, String prize) {
        // Rows are matched on the exact text of tv_title, and rows without that view are skipped;
        // the returned view is the matching row's iv_ex_1.
        for (int i = 0; i < activity.llAwards.getChildCount(); i++) {
            View item = activity.llAwards.getChildAt(i);
            TextView title = item.findViewById(R.id.tv_title);
            if (title != null && prize.contentEquals(title.getText())) {
                return item.findViewById(R.id.iv_ex_1);
            }
        }
        // Fails the test at once instead of returning null when no row carries that title.
        throw new AssertionError("no prize " + prize);
    }

    PrizeInfo serverPrize(TurntableAct act, String name) throws InterruptedException {
        Object[] found = {null};
        TurntableHelper.getInstance().fetchPrizes(app, act.actId, act.actKey, true, (error, params) -> {
            // Every prize is checked, so if two share the name the later one is kept; the wait
            // only ends once a match is found.
            for (Object prize : (List<?>) params[0]) {
                if (((PrizeInfo) prize).prizeName.equals(name)) {
                    found[0] = prize;
                }
            }
        });
        waitFor(() -> found[0] != null);
        return (PrizeInfo) found[0];
    }

    void awaitToast(String text) throws InterruptedException {
        // Matches the latest toast exactly, so a different toast shown afterwards keeps the wait
        // going.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the campaign page from its start: the period on now is loaded and launched. */
    TurntableActivity openCampaign() throws InterruptedException {
        TurntableActivity.loadAndLaunch(Robolectric.buildActivity(Activity.class).setup().get(), "task", "");
        // loadAndLaunch fetches the current period before starting TurntableActivity, so the test
        // first waits for that start and then for prizeAdapter, which it treats as the page being
        // ready.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        TurntableActivity activity = Robolectric.buildActivity(TurntableActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.prizeAdapter != null);
        return activity;
    }

    /** Taps the wheel's button and lets the wheel turn to its end. */
    void spin(TurntableActivity activity) throws InterruptedException {
        Thread.sleep(600);
        activity.findViewById(R.id.nine_wheel_go).performClick();
    }

    /** Lets the wheel turn to the prize won; returns what the page tells. */
    String awaitWin() throws InterruptedException {
        waitFor(() -> {
            // Each poll advances the paused main looper by 200 ms, so the wheel animation moves
            // forward until the win toast appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            String text = ShadowToast.getTextOfLatestToast();
            return text != null && text.startsWith("恭喜您抽中");
        });
        return ShadowToast.getTextOfLatestToast();
    }

    String todayKey(TurntableAct act) {
        // Day numbers are 1-based: a period that started today gives diffDays 0 and day 1, and one
        // that started yesterday gives day 2. Tests write today's draw count under this key as
        // "actKey,count".
        int day = (int) Clock.diffDays(Clock.now(), DateUtil.parseDate(act.startTime)) + 1;
        return RecordQuery.recordPrefsKey(day, act.actId);
    }

    @Test
    public void drawAPrizeThenSeeItInMyPrizes() throws Exception {
        TurntableActivity activity = openCampaign();
        // A fresh user starts with 12 draws.
        assertEquals("12", activity.summerLotteryChanceTextView.getText().toString());
        spin(activity);
        // the first draws of a day give a phone piece; the wheel stops on its cell (the first: the
        // whole phone is not on the wheel), at the top
        assertEquals("恭喜您抽中手机碎片", awaitWin());
        // The wheel's final angle, taken modulo 360, must be 315 degrees within 0.1, which is
        // where the phone-piece cell sits at the top.
        assertEquals(315f, activity.luckyPanelView.getRotation() % 360, 0.1f);
        // One draw used: 12 becomes 11.
        assertEquals("11", activity.summerLotteryChanceTextView.getText().toString());
        RecordListResponse[] draws = {null};
        CoinManager.getInstance().fetchRecords(app, RecordQuery.countPrefsKey("turntable_1"), 1,
                new ApiCallback<RecordListResponse>() {
                    @Override public void onSuccess(RecordListResponse result) {
                        draws[0] = result;
                    }
                });
        waitFor(() -> draws[0] != null);
        // The server keeps exactly one record of the draw for turntable_1.
        assertEquals(1, draws[0].data.records.size());
        // "my prizes" reads the count that the draw stores on the server's answer
        TurntableAct act = activity.actEntity;
        // The risk count is updated from the server's answer after the toast, so it is polled
        // rather than read once.
        waitFor(() -> RiskControl.getInstance().getRiskCount(act.actId, act.actKey, "phone_piece") == 1);

        activity.findViewById(R.id.summer_reward).performClick();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.rule_text);
        assertEquals("手机碎片 ×1", text.getText().toString());
    }

    @Test
    public void aPrizeOffTheWheelIsToldWithoutASpin() throws Exception {
        TurntableActivity activity = openCampaign();
        // the period's draw table gives the whole phone, which is not on the wheel
        for (TurntableAct act : TurntableHelper.getInstance().configCache.get(activity.actEntity.actId)) {
            for (Map<Integer, Map<Integer, List<PrizeItem>>> day : act.drawTable.values()) {
                for (Map<Integer, List<PrizeItem>> group : day.values()) {
                    for (List<PrizeItem> items : group.values()) {
                        for (PrizeItem item : items) {
                            item.prizeId = "collect_phone_piece";
                            item.rate = item.secondChanceRate = 100;
                        }
                    }
                }
            }
        }
        try {
            spin(activity);
            awaitToast("恭喜您抽中手机");
            // A prize off the wheel still uses a draw: 12 becomes 11.
            assertEquals("11", activity.summerLotteryChanceTextView.getText().toString());
        } finally {
            // Clearing the patched cache makes later tests reload the real config.
            TurntableHelper.getInstance().configCache = null;
        }
    }

    @Test
    public void laterDrawsNeedAVideoThenAPauseAndStopAtTwelve() throws Exception {
        TurntableActivity activity = openCampaign();
        TurntableAct act = activity.actEntity;
        // Stores 3 draws for today, so the next tap is the fourth draw, which asks for a video
        // first; rule_ok accepts it, and after the win the count reads 4.
        PrefsHelper.putString(todayKey(act), act.actKey + ",3");
        spin(activity);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video instanceof TurntableGetLotteryCountDialog);
        video.findViewById(R.id.rule_ok).performClick();
        awaitWin();
        assertEquals(4, TurntableHelper.getInstance().getTodayTimes(act));

        // With 6 done, the next tap shows the cooling dialog instead of drawing.
        PrefsHelper.putString(todayKey(act), act.actKey + ",6");
        spin(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof TurntableCoolingDialog);

        // At 12 the daily limit is reached and only the limit toast appears.
        PrefsHelper.putString(todayKey(act), act.actKey + ",12");
        spin(activity);
        awaitToast("今日抽奖次数已达上限,您不能再抽奖了");
    }

    @Test
    public void aPeriodNotStartedTellsWhenItOpens() throws Exception {
        Object[] next = {null};
        TurntableHelper.getInstance().loadActivityList(app, "turntable_1", (error, params) -> {
            for (Object act : (List<?>) params[0]) {
                // Keeps a period whose start is after now; if several qualify, the last one in
                // list order wins.
                if (DateUtil.parseDate(((TurntableAct) act).startTime).after(Clock.now())) {
                    next[0] = act;
                }
            }
        });
        waitFor(() -> next[0] != null);
        TurntableActivity.launchTurntable(Robolectric.buildActivity(Activity.class).setup().get(), "task", "",
                (TurntableAct) next[0]);
        Robolectric.buildActivity(TurntableActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Launching with a future period shows ActNotStartDialog, and its text names the draw
        // time.
        assertTrue(dialog instanceof ActNotStartDialog && dialog.isShowing());
        TextView text = dialog.findViewById(R.id.rule_text);
        assertTrue(text.getText().toString().contains("抽奖时间："));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTurntableAnsweredWithNoListStillLetsTheCampaignOpen() throws Exception {
        // the server answers turntable_2 with success but no list of periods
        Object campaigns = TestServer.read(TestServer.server, "campaigns");
        // The server's turntables map is private, so it is reached by reflection; put returns the
        // old periods so the finally block can restore them.
        Field field = campaigns.getClass().getDeclaredField("turntables");
        field.setAccessible(true);
        Map<String, Object> turntables = (Map<String, Object>) field.get(campaigns);
        Object periods = turntables.put("turntable_2", null);
        // The cache is cleared before opening so the app really asks the server and gets the empty
        // answer.
        TurntableHelper.getInstance().configCache = null;
        try {
            // Despite turntable_2 failing, the page still opens on turntable_1.
            assertEquals("turntable_1", openCampaign().actEntity.actId);
        } finally {
            turntables.put("turntable_2", periods);
            TurntableHelper.getInstance().configCache = null;
        }
    }

    @Test
    public void exchangeAPrizeForCoins() throws Exception {
        // 1500 coins earned; after the exchange 500 remain, so 10元话费 costs 1000.
        earn(1500);
        bindWeChat();
        TurntableAct act = exchangePeriod();
        // The server's exchanged count before the exchange, so the increase can be checked as
        // given + 1.
        int given = serverPrize(act, "10元话费").exchangedCount;
        // the campaign page's exchange entry opens the period in its exchange days
        openCampaign().clActExchange.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        TurntableExchangeActivity activity = Robolectric.buildActivity(TurntableExchangeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.llAwards.getChildCount() > 3);

        exchangeButton(activity, "10元话费").performClick();
        awaitToast("恭喜您, 成功兑换10元话费!");
        waitFor(() -> TaskProgressManager.getCoins() == 500);
        assertEquals(500, serverCoins());
        assertEquals(given + 1, serverPrize(act, "10元话费").exchangedCount);
        // one exchange a campaign: every other prize is closed now
        assertFalse(exchangeButton(activity, "蓝牙耳机").isClickable());
    }

    @Test
    public void exchangeNeedsWeChatBoundEnoughCoinsAndStock() throws Exception {
        // Runs with no coins earned and WeChat not bound.
        TurntableAct act = exchangePeriod();
        TurntableExchangeActivity activity = openExchange(act);
        exchangeButton(activity, "10元话费").performClick();
        Dialog bindDialog = ShadowDialog.getLatestDialog();
        assertTrue(bindDialog.isShowing());
        // binding fails without WeChat: the loading dialog goes away and the reason shows
        bindDialog.findViewById(R.id.rule_ok).performClick();
        awaitToast(app.getString(R.string.wechat_not_install_hint));
        assertFalse(activity.loadingDialog.isShowing());

        bindWeChat();
        exchangeButton(activity, "蓝牙耳机").performClick();
        // 蓝牙耳机 is refused for the balance, and 5元红包 for stock.
        awaitToast("您的金币余额不足无法兑换奖励");
        exchangeButton(activity, "5元红包").performClick();
        awaitToast("活动太火爆了,奖品已经兑换完了~");
        // the server refuses a prize the balance can't pay before taking stock or recording it
        int given = serverPrize(act, "10元话费").exchangedCount;
        // This toast differs from the page's own balance message, which shows the refusal came
        // from the server; the exchanged count stays unchanged, a freshly opened page still allows
        // the prize, and the balance stays 0.
        exchangeButton(activity, "10元话费").performClick();
        awaitToast("金币余额不足");
        assertEquals(given, serverPrize(act, "10元话费").exchangedCount);
        assertTrue(exchangeButton(openExchange(act), "10元话费").isClickable());
        assertEquals(0, serverCoins());
    }

    @Test
    public void aPrizeByPostTakesTheAddressAndItsCoins() throws Exception {
        // 3000 earned and 0 left afterwards, so the mailed 蓝牙耳机 costs 3000.
        earn(3000);
        bindWeChat();
        TurntableExchangeActivity activity = openExchange(exchangePeriod());
        exchangeButton(activity, "蓝牙耳机").performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ViewGroup fields = form.findViewById(R.id.rule_fields);
        String[] values = {"张三", "13800000000", "北京市海淀区"};
        // Fills the form's first three child fields in order: name, phone, address.
        for (int i = 0; i < values.length; i++) {
            ((TextView) fields.getChildAt(i)).setText(values[i]);
        }
        form.findViewById(R.id.rule_ok).performClick();
        awaitToast("恭喜您, 成功兑换蓝牙耳机!");
        assertEquals(0, serverCoins());
        // its details can be changed now
        waitFor(() -> !form.isShowing());
        // The mailed prize stays clickable so its details can be edited, while every other prize
        // is closed.
        assertTrue(exchangeButton(activity, "蓝牙耳机").isClickable());
        assertFalse(exchangeButton(activity, "10元话费").isClickable());
    }
}
