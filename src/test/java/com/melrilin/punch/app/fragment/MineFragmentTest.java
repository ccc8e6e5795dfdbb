/*
 * Robolectric tests that drive the Mine tab of MainActivity, and the screens it opens, against the
 * in-process TestServer, checking what the UI shows against the server's own records read by
 * reflection. Each test starts the server and stores a fresh random device id in setUp. It then
 * logs in through login, which waits until TaskProgressManager holds both the user and the task
 * progress. Taps go through click, which idles the main looper after each one. Screens the app
 * starts are taken with next, which checks the requested class and builds it from the recorded
 * intent. The invite tests switch device ids to play both inviter and invited friend.
 */
package com.melrilin.punch.app.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.activity.AboutActivity;
import com.melrilin.punch.app.activity.CoinRecordActivity;
import com.melrilin.punch.app.activity.FriendListActivity;
import com.melrilin.punch.app.activity.CommonWebActivity;
import com.melrilin.punch.app.activity.SettingActivity;
import com.melrilin.punch.app.activity.UdeskFeedbackActivity;
import com.melrilin.punch.app.activity.UserInfoActivity;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.novel.pig.free.bang.wxapi.WXEntryActivity;
import com.novel.pig.free.bang.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.walkfun.cloudmatch.CloudMatch;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.web.ibook.entity.http2.bean.PrimaryUser;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.PreferenceChoiceActivity;
import com.web.ibook.ui.activity.SplashActivity;
import com.web.ibook.utils.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AdRewardLoader;
import unnamed.Analytics;
import unnamed.DeviceUtils;
import unnamed.InviteFriendDialog;
import unnamed.PrefKeys;
import unnamed.PrefsHelper;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.TaskProgress;
import unnamed.TaskProgressManager;

import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server keys coin accounts by this id (see serverCoin), so a fresh value per test gives
     * each test a new coin account.
     */
    String deviceId;
    /**
     * Set only by friendCode, so it is null in tests that never call it.
     */
    String inviterDevice;

    @Before
    public void setUp() {
        TestServer.start();
        deviceId = UUID.randomUUID().toString();
        // Stored under the app's device-id key so that login and the coinsByDevice lookup in
        // serverCoin both use this same id.
        PrefsHelper.putString("sp_device_id", deviceId);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestServer.settle();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving the clock, so posted UI
        // updates land before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void login() throws InterruptedException {
        // login(null) answers asynchronously, and tests read both the user and the progress right
        // after, so the wait covers both.
        LoginManager.getInstance().login(null);
        waitFor(() -> TaskProgressManager.getPrimaryUser() != null && TaskProgressManager.getTaskProgress() != null);
    }

    Object serverUser() throws ReflectiveOperationException {
        // Reads the server's private novelsBySession map by reflection and picks the record for
        // the current session token; tests read its name and gender fields.
        Map<?, ?> sessions = (Map<?, ?>) TestServer.read(TestServer.server, "novelsBySession");
        return sessions.get(TaskProgressManager.getPrimaryUser().session_token);
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the next screen the app asked for, as the system would. */
    <T extends Activity> T next(Class<T> screen) {
        // Takes the oldest started intent off the shadow's queue, so each started screen must be
        // taken in order. If nothing was started, the intent is null and getComponent throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen's views and listeners exist when it
        // is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks as a user would: the app's click listeners take one click per frame. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    MainActivity openMine() {
        // The showTab extra opens MainActivity on the Mine tab rather than its default tab.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("showTab", MainActivity.TabIndex.tabMine)).setup().get();
    }

    void installWeChat() {
        // Registering a package named com.tencent.mm makes the shadow package manager report
        // WeChat as installed; initWechat runs afterwards so the app's WeChat API is set up with
        // it present.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(info);
        ((App) app).initWechat();
    }

    Object serverCoin() throws ReflectiveOperationException {
        // Returns the server's coin-account object for the current deviceId, or null if that
        // device has no account yet.
        return ((Map<?, ?>) TestServer.read(TestServer.server, "coinsByDevice")).get(deviceId);
    }

    @Test
    public void mineTabShowsTheAccountFromTheServer() throws Exception {
        login();
        // serverCoin is called twice here; each call looks up the same map entry, so the field is
        // set on the account the test owns.
        serverCoin().getClass().getField("coins").setInt(serverCoin(), 12345);
        // A second login fetches the new balance, because the client's copy from the first login
        // still holds the old one.
        LoginManager.getInstance().login(null);
        waitFor(() -> TaskProgressManager.getCoins() == 12345);

        MainActivity main = openMine();
        assertEquals(TestServer.read(serverUser(), "name"), text(main, R.id.mine_user_name_tv));
        assertEquals("12345", text(main, R.id.mine_current_coin_tv));
        // Worked case: 12345 coins show as 1.23 in cash, which matches coins divided by 10000 at
        // two decimals.
        assertEquals("1.23", text(main, R.id.mine_current_cash_tv));
        assertEquals("未设置", text(main, R.id.mine_preference_tv));
        // With no WeChat binding yet, the bind row is visible and the invite code row is hidden.
        assertTrue(main.findViewById(R.id.mine_bind_wechat_tv).isShown());
        assertFalse(main.findViewById(R.id.mine_invite_code_tv).isShown());
        click(main.findViewById(R.id.mine_small_withdraw_layout));
        // Passes as long as the withdraw tap left any other toast, or none, as the latest.
        assertNotEquals("显示浮窗", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindWeChatFromMineThenCopyTheInviteCode() throws Exception {
        login();
        ((App) app).initWechat();
        MainActivity main = openMine();
        click(main.findViewById(R.id.mine_bind_wechat_tv));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        click(main.findViewById(R.id.mine_bind_wechat_tv));
        // Building WXEntryActivity from the intent the bind tap started stands in for WeChat
        // answering the app. The binding result arrives asynchronously, hence the wait on the
        // invite code row.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> main.findViewById(R.id.mine_invite_code_tv).isShown());
        String code = TaskProgressManager.getTaskProgress().inviteCode;
        // The client's invite code must equal the one on the server's coin account, and the openid
        // checked below must also have reached the server.
        assertEquals(TestServer.read(serverCoin(), "inviteCode"), code);
        assertEquals("我的邀请码:" + code, text(main, R.id.mine_invite_code_tv));
        assertFalse(main.findViewById(R.id.mine_bind_wechat_tv).isShown());
        assertEquals(TaskProgressManager.getPrimaryUser().wechat_openid, TestServer.read(serverCoin(), "wechatOpenId"));

        click(main.findViewById(R.id.mine_invite_code_tv));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The tap copies the bare code as the first clip item, while the toast wraps it in text.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码：" + code + "已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteCodeIsSharedToWeChatOnlyWhenInstalled() throws Exception {
        login();
        ((App) app).initWechat();
        MainActivity main = openMine();
        click(main.findViewById(R.id.mine_earn_coin_layout));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        installWeChat();
        IWXAPI wechat = App.getWxApi();
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // A dynamic proxy wraps the real API. It records every sendReq request and forwards each
        // call unchanged to the original, so sharing still behaves as before. App.wxApi is not put
        // back in this test.
        App.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    return method.invoke(wechat, args);
                });
        click(main.findViewById(R.id.mine_earn_coin_layout));
        click(main.findViewById(R.id.mine_invite_friend_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.invite_share_tv));
        // Two taps share: the earn tile and the invite dialog's share button each send one
        // request.
        assertEquals(2, sent.size());
        String code = TaskProgressManager.getTaskProgress().inviteCode;
        for (SendMessageToWX.Req req : sent) {
            // The cast assumes each shared message carries a WXTextObject; each must contain the
            // invite line with the current code.
            assertTrue(((WXTextObject) req.message.mediaObject).text.contains("我的邀请码：" + code));
        }
    }

    /** Logs in as a new device and returns the invite code of the account before it (inviterDevice's). */
    String friendCode() throws Exception {
        // The first login creates the inviter. clearAll drops the client's state, so the second
        // login under a new device id creates a separate account. The code returned belongs to the
        // first account.
        login();
        inviterDevice = deviceId;
        String code = TaskProgressManager.getTaskProgress().inviteCode;
        TaskProgressManager.clearAll();
        deviceId = UUID.randomUUID().toString();
        PrefsHelper.putString("sp_device_id", deviceId);
        login();
        return code;
    }

    void enterCode(MainActivity main, String code) {
        click(main.findViewById(R.id.mine_invite_friend_layout));
        InviteFriendDialog dialog = (InviteFriendDialog) ShadowDialog.getLatestDialog();
        // The code is typed straight into the dialog's field, then the confirm tap sends it.
        dialog.codeEt.setText(code);
        click(dialog.findViewById(R.id.invite_confirm_tv));
    }

    AwardCoinDarkDialog awardShown(AwardCoinDarkDialog before) throws InterruptedException {
        // Passing the dialog already on screen makes this wait for a newer AwardCoinDarkDialog;
        // null accepts the first one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog && ShadowDialog.getLatestDialog() != before);
        return (AwardCoinDarkDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void friendsInviteCodeEarnsTheRewardAndItsDouble() throws Exception {
        String code = friendCode();
        int coins = TaskProgressManager.getCoins();
        MainActivity main = openMine();
        // The code is entered in lowercase and still accepted, so matching does not depend on
        // case.
        enterCode(main, code.toLowerCase());
        AwardCoinDarkDialog award = awardShown(null);
        assertEquals("恭喜获得+100金币", award.coinView.getText().toString());
        // 2 marks the invite task as finished; the row is then hidden.
        assertEquals(2, PrefsHelper.getInt(PrefKeys.INVITE_TASK_PREF, 0));
        assertEquals(View.GONE, main.findViewById(R.id.mine_invite_friend_layout).getVisibility());

        // The award's primary button grants the same 100 again, so the client and server balances
        // both end at coins + 200.
        click(award.getPrimaryButton());
        AwardCoinDarkDialog doubled = awardShown(award);
        assertEquals("恭喜获得+100金币", doubled.coinView.getText().toString());
        assertEquals(coins + 200, TaskProgressManager.getCoins());
        assertEquals(coins + 200, TestServer.read(serverCoin(), "coins"));

        click(main.findViewById(R.id.coin_record_layout));
        CoinRecordActivity record = next(CoinRecordActivity.class);
        // The coin record page lists the two 100-coin invite entries at its start.
        waitFor(() -> text(record, R.id.page_text).startsWith("输入邀请码奖励  +100\n输入邀请码奖励  +100"));

        // the inviter's friend list names the friend as its novel account is named
        String friend = TaskProgressManager.getPrimaryUser().name;
        // Restoring inviterDevice and logging in again switches back to the inviter's account. Its
        // friend list must then hold exactly one line: the friend's name.
        TaskProgressManager.clearAll();
        PrefsHelper.putString("sp_device_id", inviterDevice);
        login();
        click(openMine().findViewById(R.id.mine_friend_list_layout));
        FriendListActivity list = next(FriendListActivity.class);
        waitFor(() -> text(list, R.id.page_text).equals(friend + "\n"));
    }

    @Test
    public void inviteCodeRefusalsAndAnAlreadyClaimedReward() throws Exception {
        String code = friendCode();
        MainActivity main = openMine();
        // An empty code is refused locally with a toast, and the dialog stays open for another
        // try.
        enterCode(main, "");
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // a refusal that is not final (here: the coin account's token is gone) keeps the task open
        TaskProgress progress = TaskProgressManager.getTaskProgress();
        String token = progress.token;
        // Replacing the saved token makes the server refuse the request as not logged in. The task
        // pref stays 0, and the real token is restored afterwards.
        progress.token = "gone";
        TaskProgressManager.saveTaskProgress(progress);
        enterCode(main, code);
        waitFor(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PrefsHelper.getInt(PrefKeys.INVITE_TASK_PREF, 0));
        progress.token = token;
        TaskProgressManager.saveTaskProgress(progress);

        // Entering one's own code is refused, but this refusal is final, so the task is marked 2.
        enterCode(main, progress.inviteCode);
        waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, PrefsHelper.getInt(PrefKeys.INVITE_TASK_PREF, 0));

        // the reward was claimed before: the accepted code ends the task without an award
        PrefsHelper.putInt(PrefKeys.INVITE_TASK_PREF, 0);
        final boolean[] claimed = {false};
        // The task reward is claimed directly on the server first. The accepted code then finds it
        // already paid, which ends the task (pref 2) with no award dialog.
        AdRewardLoader.claimTaskCoins(null, "new_user_invite_task", 100, 0, "输入邀请码奖励", new ApiCallback<RewardResult>() {
            @Override public void onSuccess(RewardResult result) {
                claimed[0] = true;
            }
        });
        waitFor(() -> claimed[0]);
        enterCode(main, code);
        waitFor(() -> "今日奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, PrefsHelper.getInt(PrefKeys.INVITE_TASK_PREF, 0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AwardCoinDarkDialog);
        // Entering the code a further time is refused as already entered.
        enterCode(main, code);
        waitFor(() -> "已填写过邀请码".equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean logged(String event) {
        // Scans the Robolectric log under Analytics.TAG for an exact message match, so it finds
        // only events logged with that tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Analytics.TAG)) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    static String message() {
        // Reads the message view of the latest dialog, an AlertDialog-style dialog that uses the
        // platform message id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void settingsRows() throws Exception {
        login();
        MainActivity main = openMine();
        click(main.findViewById(R.id.mine_setting_layout));
        SettingActivity setting = next(SettingActivity.class);
        assertTrue(logged("setting_click"));
        assertEquals("v1.0.50", text(setting, R.id.setting_current_version));
        // The account security row stays hidden while the user has no WeChat openid; below, an
        // openid is set and it appears.
        assertEquals(View.GONE, setting.settingSafeLayout.getVisibility());
        // Toggling the switch stores initToggle as true.
        click(setting.toggleBtn);
        assertTrue(PrefsHelper.getBoolean("initToggle", false));
        click(setting.findViewById(R.id.setting_check_layout));
        assertEquals("已经是最新版了", ShadowToast.getTextOfLatestToast());
        click(setting.findViewById(R.id.setting_about_layout));
        next(AboutActivity.class);
        click(setting.findViewById(R.id.setting_user_layout));
        assertEquals(app.getString(R.string.user_page_text), message());
        click(setting.findViewById(R.id.setting_proxy_layout));
        assertEquals(app.getString(R.string.proxy_page_text), message());
        // The settle row opens CommonWebActivity, and the WebView's last loaded URL is checked.
        click(setting.settingSettleLayout);
        CommonWebActivity web = next(CommonWebActivity.class);
        assertEquals("http://static.example/misc-resource/cloud_html/settle_agreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        PrimaryUser user = TaskProgressManager.getPrimaryUser();
        user.wechat_openid = "o-bound";
        // A new SettingActivity is built after saving the openid, so its row visibility reflects
        // the saved user.
        TaskProgressManager.savePrimaryUser(user);
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.settingSafeLayout);
        UserInfoActivity info = next(UserInfoActivity.class);
        assertTrue(text(info, R.id.page_text).startsWith("昵称：" + user.name));
        assertTrue(logged("account_security_click"));
    }

    @Test
    public void customerServiceChatOpensWithTheUsersInfo() throws Exception {
        login();
        // A cloud config with showType 2 hides the feedback row. Putting null then removes the key
        // before the second Mine tab is opened.
        CloudMatch.get().put("feedback_cloud_key", "{\"showType\":2,\"domain\":\"support.example\"}");
        assertFalse(openMine().findViewById(R.id.mine_feedback_layout).isShown());
        CloudMatch.get().put("feedback_cloud_key", null);

        MainActivity main = openMine();
        // The flag is static, so it is reset here to make the activity set up the SDK again even
        // if an earlier test in the same run already did.
        UdeskFeedbackActivity.sdkInitialized = false;
        click(main.findViewById(R.id.mine_feedback_layout));
        UdeskFeedbackActivity feedback = next(UdeskFeedbackActivity.class);
        UdeskSDKManager udesk = UdeskSDKManager.getInstance();
        // The domain checked here is the one from the config set above.
        assertEquals("support.example", udesk.domain);
        assertEquals("YOUR_UDESK_APP_ID", udesk.appId);
        assertEquals("YOUR_UDESK_APP_KEY", udesk.appKey);
        click(feedback.findViewById(R.id.tv_online_service));
        String device = DeviceUtils.getDeviceToken(feedback);
        // The chat token and the sdk_token entry are both the device token, and the nick name is
        // Punch_ followed by the account token.
        assertEquals(device, udesk.chatToken);
        assertEquals(device, udesk.chatConfig.userInfo.get("sdk_token"));
        assertEquals("Punch_" + TaskProgressManager.getAccount().token, udesk.chatConfig.userInfo.get("nick_name"));
    }

    @Test
    public void preferenceChosenFromMineIsSavedAndSent() throws Exception {
        login();
        MainActivity main = openMine();
        click(main.findViewById(R.id.mine_preference_layout));
        PreferenceChoiceActivity choice = next(PreferenceChoiceActivity.class);
        // Opened from Mine, the choice screen hides its skip link; on first run it shows it.
        assertEquals(View.GONE, choice.skipToMainView.getVisibility());

        click(choice.selectFemaleMaleIc);
        // Confirming with nothing chosen toasts and leaves the screen open.
        assertEquals("请选择阅读偏好", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());
        click(choice.maleSelectIv);
        click(choice.selectFemaleMaleIc);
        assertTrue(choice.isFinishing());
        // The male choice is stored as 2. The server's gender follows asynchronously; the lambda
        // wraps the checked reflection exception so it can be used with waitFor.
        assertEquals(2, PrefsHelper.getInt("sp_preference_choice", 0));
        Object user = serverUser();
        waitFor(() -> {
            try {
                return (int) TestServer.read(user, "gender") == 2;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });

        // A new MainActivity is opened so the Mine tab reads the saved preference.
        main = openMine();
        assertEquals("男频", text(main, R.id.mine_preference_tv));
    }

    @Test
    public void firstRunPicksThePreferenceThenSignsInWithItAndGoesToMain() throws Exception {
        // Agreeing to the privacy terms first lets SplashActivity go on to the preference choice.
        unnamed.ConfigPrefs.putBoolean("sp_is_agree_privacy", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        PreferenceChoiceActivity choice = next(PreferenceChoiceActivity.class);
        assertEquals(View.VISIBLE, choice.skipToMainView.getVisibility());
        assertEquals(View.GONE, choice.back.getVisibility());
        click(choice.femaleSelectIv);
        click(choice.selectFemaleMaleIc);
        // The female choice is stored as 1, and the shown flag is set. Because of that flag, the
        // second splash below goes straight to MainActivity.
        assertEquals(1, PrefsHelper.getInt("sp_preference_choice", 0));
        assertTrue(PrefsHelper.getBoolean("sp_preference_choice_show", false));
        next(MainActivity.class);
        // The sign-in happens only after the choice, and the server's user record gets gender 1
        // from it.
        waitFor(() -> TaskProgressManager.getPrimaryUser() != null);
        assertEquals(1, TestServer.read(serverUser(), "gender"));

        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }
}
