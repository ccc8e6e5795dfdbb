package com.melrilin.punch.app.acts.turntable;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.acts.turntable.activitys.TurntableExchangeActivity;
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

import java.util.List;
import java.util.UUID;

import unnamed.AdRewardLoader;
import unnamed.BindWechatManager;
import unnamed.PrefsHelper;
import unnamed.PrizeInfo;
import unnamed.ResultCallback2;
import unnamed.RewardResult;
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
    final Application app = RuntimeEnvironment.getApplication();
    String deviceId;

    @Before
    public void setUp() throws InterruptedException {
        TestServer.start();
        deviceId = UUID.randomUUID().toString();
        PrefsHelper.putString("sp_device_id", deviceId);
        ((App) app).initWechat();
        LoginManager.getInstance().login(null);
        waitFor(() -> TaskProgressManager.getTaskProgress() != null && TaskProgressManager.getUser() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestServer.settle();
    }

    int serverCoins() throws Exception {
        Object coins = TestServer.read(TestServer.server, "coinsByDevice");
        return (int) TestServer.read(((java.util.Map<?, ?>) coins).get(deviceId), "coins");
    }

    void earn(int coins) throws InterruptedException {
        boolean[] done = {false};
        AdRewardLoader.claimCoins(null, "lottery_turntable_task", coins, 0, "天天转金币", new ResultCallback2<RewardResult>() {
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
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> done[0]);
    }

    /** The period now in its exchange days, as the campaign page's exchange entry finds it. */
    TurntableAct exchangePeriod() throws InterruptedException {
        Object[] found = {null};
        TurntableHelper.getInstance().getOngoingActivities(app, (error, params) -> found[0] = ((List<?>) params[0]).get(0));
        waitFor(() -> found[0] != null);
        return (TurntableAct) found[0];
    }

    TurntableExchangeActivity openExchange(TurntableAct act) throws InterruptedException {
        TurntableExchangeActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null, act);
        TurntableExchangeActivity activity = Robolectric.buildActivity(TurntableExchangeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.llAwards.getChildCount() > 3);
        return activity;
    }

    /** The exchange button of the prize. */
    View exchangeButton(TurntableExchangeActivity activity, String prize) {
        for (int i = 0; i < activity.llAwards.getChildCount(); i++) {
            View item = activity.llAwards.getChildAt(i);
            TextView title = item.findViewById(R.id.tv_title);
            if (title != null && prize.contentEquals(title.getText())) {
                return item.findViewById(R.id.iv_ex_1);
            }
        }
        throw new AssertionError("no prize " + prize);
    }

    PrizeInfo serverPrize(TurntableAct act, String name) throws InterruptedException {
        Object[] found = {null};
        TurntableHelper.getInstance().fetchPrizes(app, act.actId, act.actKey, true, (error, params) -> {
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
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exchangeAPrizeForCoins() throws Exception {
        earn(1500);
        bindWeChat();
        TurntableAct act = exchangePeriod();
        int given = serverPrize(act, "10元话费").exchangedCount;
        TurntableExchangeActivity activity = openExchange(act);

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
        TurntableExchangeActivity activity = openExchange(exchangePeriod());
        exchangeButton(activity, "10元话费").performClick();
        Dialog bindDialog = ShadowDialog.getLatestDialog();
        assertTrue(bindDialog.isShowing());
        // binding fails without WeChat: the loading dialog goes away and the reason shows
        bindDialog.findViewById(R.id.rule_ok).performClick();
        awaitToast(app.getString(R.string.wechat_not_install_hint));
        assertFalse(activity.loadingDialog.isShowing());

        bindWeChat();
        exchangeButton(activity, "蓝牙耳机").performClick();
        awaitToast("您的金币余额不足无法兑换奖励");
        exchangeButton(activity, "5元红包").performClick();
        awaitToast("活动太火爆了,奖品已经兑换完了~");
        assertEquals(0, serverCoins());
    }
}
