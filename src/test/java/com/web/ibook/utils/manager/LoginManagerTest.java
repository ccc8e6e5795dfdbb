/*
 * Tests logging in and WeChat binding against TestServer, which starts before each test and is
 * settled after it. Each test also stores a fresh random device id under sp_device_id, so it
 * begins as a new device. A login fills two stored accounts: the novel-side PrimaryUser and the
 * coin-side TaskProgress, both read through TaskProgressManager. Tests then change stored tokens,
 * timestamps or ids and log in again to check refresh, re-login and cross-account sync. Binding is
 * driven by installing a package named com.tencent.mm, calling BindWechatManager.bind and
 * launching the WXEntryActivity intent it starts. Async results are awaited by polling with
 * waitFor.
 */
package com.web.ibook.utils.manager;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.TestServer;
import com.novel.pig.free.bang.wxapi.WXEntryActivity;
import com.web.ibook.entity.http2.bean.PrimaryUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import unnamed.AdRewardLoader;
import unnamed.ApiFactory;
import unnamed.BindWechatManager;
import unnamed.CoinManager;
import unnamed.PrefsHelper;
import unnamed.RewardResult;
import unnamed.ApiCallback;
import unnamed.TaskProgress;
import unnamed.TaskProgressManager;

import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * The Robolectric application; installWeChat casts it to App to rerun the WeChat setup.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records each show and hide the login makes on the loading view, in order. Tests check that
     * both occurred, or count hides to know how many logins have ended.
     */
    final List<String> loading = new ArrayList<>();
    final AdRewardLoader.LoadingView view = new AdRewardLoader.LoadingView() {
        @Override public void show(String msg) {
            loading.add("show");
        }

        @Override public void hide() {
            loading.add("hide");
        }
    };
    String deviceId;
    /**
     * Null until a bind finishes, then "ok" on success or the failure message; bind() waits on
     * this.
     */
    String bindResult;
    final BindWechatManager.Callback recorder = new BindWechatManager.Callback() {
        @Override public void onSuccess() {
            bindResult = "ok";
        }

        @Override public void onFail(String msg) {
            bindResult = msg;
        }
    };

    @Before
    public void setUp() {
        TestServer.start();
        deviceId = UUID.randomUUID().toString();
        PrefsHelper.putString("sp_device_id", deviceId);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Settles the server first, then removes the ApiFactory override from loginAnswersNoUser
        // and the RxJava error handler, so neither carries into the next test.
        TestServer.settle();
        ApiFactory.instance = null;
        RxJavaPlugins.setErrorHandler(null);
    }

    PrimaryUser user() {
        return TaskProgressManager.getPrimaryUser();
    }

    TaskProgress coinUser() {
        return TaskProgressManager.getTaskProgress();
    }

    void login() throws InterruptedException {
        LoginManager.getInstance().login(view);
        // Waits for both accounts because the coin account is stored separately from the novel
        // user.
        waitFor(() -> user() != null && coinUser() != null);
    }

    /** Binds WeChat as the Mine tab does: WeChat opens WXEntryActivity with its code. */
    Intent bind() throws InterruptedException {
        // Cleared first so that the wait below ends on this bind's result, not an earlier one.
        bindResult = null;
        BindWechatManager.bind(null, "mine", recorder);
        // When WeChat is not installed, no activity is started and the intent is null. The
        // callback is then expected to report failure on its own, so launching WXEntryActivity is
        // skipped.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent != null) {
            Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        }
        waitFor(() -> bindResult != null);
        return intent;
    }

    /**
     * Registers a com.tencent.mm package with the shadow package manager, then reruns the app's
     * WeChat setup so it sees the install.
     */
    void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(info);
        ((App) app).initWechat();
    }

    @Test
    public void firstLoginStoresBothAccounts() throws Exception {
        login();
        assertNotNull(user().session_token);
        assertNotNull(user().refresh_token);
        assertEquals(deviceId, coinUser().deviceId);
        // The coin user id is also expected to be handed to the PriraTo SDK.
        assertEquals(coinUser().userId, com.prirato.sdk.PriraTo.userId);
        assertTrue(loading.contains("show") && loading.contains("hide"));
    }

    @Test
    public void loginAgainRefreshesTheCoinAccountAndKeepsAFreshToken() throws Exception {
        login();
        final boolean[] claimed = {false};
        // Claims 30 coins on the turntable task so the server holds a balance. Zeroing the stored
        // copy afterwards lets the next login prove it reloads coins from the server.
        AdRewardLoader.claimCoins(null, "lottery_turntable_task", 30, 0, "天天转金币", new ApiCallback<RewardResult>() {
            @Override public void onSuccess(RewardResult result) {
                claimed[0] = true;
            }
        });
        waitFor(() -> claimed[0]);
        TaskProgress stale = coinUser();
        stale.coins = 0;
        TaskProgressManager.saveTaskProgress(stale);
        // Marks the token as refreshed just now, so this login should keep the same session token.
        PrefsHelper.putLong("SAVE_REFRESH_TOKEN_TIME", System.currentTimeMillis());
        String token = user().session_token;

        LoginManager.getInstance().login(view);
        waitFor(() -> coinUser().coins == 30);
        assertEquals(token, user().session_token);
        assertEquals(coinUser().userId, CoinManager.getInstance().userId);
    }

    @Test
    public void tokenIsRefreshedAfterSevenDays() throws Exception {
        login();
        String old = user().session_token;
        // 8 * 86400000 ms is eight days, past the seven days in the test name, so the next login
        // is expected to refresh the token.
        PrefsHelper.putLong("SAVE_REFRESH_TOKEN_TIME", System.currentTimeMillis() - 8 * 86400000L);

        LoginManager.getInstance().login(view);
        waitFor(() -> !old.equals(user().session_token));
        // The new token must be saved under BOOK_SESSION_TOKEN and the refresh time reset to
        // within the last minute. The server must know the new session and no longer the old one.
        assertEquals(user().session_token, PrefsHelper.getString("BOOK_SESSION_TOKEN", ""));
        assertTrue(PrefsHelper.getLong("SAVE_REFRESH_TOKEN_TIME", 0L) > System.currentTimeMillis() - 60000);
        Map<?, ?> sessions = (Map<?, ?>) TestServer.read(TestServer.server, "novelsBySession");
        assertTrue(sessions.containsKey(user().session_token));
        assertTrue(!sessions.containsKey(old));
    }

    @Test
    public void refusedRefreshLogsInAnew() throws Exception {
        login();
        PrimaryUser user = user();
        String old = user.session_token;
        String coinUserId = coinUser().userId;
        // The server does not know this refresh token, so refreshing fails. Login is then expected
        // to open a new session while keeping the same coin user id.
        user.refresh_token = "unknown";
        TaskProgressManager.savePrimaryUser(user);

        LoginManager.getInstance().login(view);
        waitFor(() -> user() != null && !old.equals(user().session_token) && coinUser() != null);
        assertEquals(coinUserId, coinUser().userId);
    }

    @Test
    public void bindWeChatFromACode() throws Exception {
        login();
        installWeChat();
        bind();
        assertEquals("ok", bindResult);
        String openId = user().wechat_openid;
        assertNotNull(openId);
        assertEquals(openId, coinUser().wechatOpenId);
        Map<?, ?> coins = (Map<?, ?>) TestServer.read(TestServer.server, "coinsByDevice");
        assertEquals(openId, TestServer.read(coins.get(deviceId), "wechatOpenId"));
    }

    @Test
    public void bindIsRefusedWithoutWeChatOrWithAUsedCode() throws Exception {
        login();
        ((App) app).initWechat();
        bind();
        assertEquals("请先安装微信", bindResult);

        installWeChat();
        Intent first = bind();
        bindResult = null;
        BindWechatManager.bind(null, "mine", recorder);
        Robolectric.buildActivity(WXEntryActivity.class, first).setup();
        waitFor(() -> bindResult != null);
        assertEquals("微信授权码无效", bindResult);
    }

    @Test
    public void weChatIsSyncedToANewNovelAccount() throws Exception {
        login();
        installWeChat();
        bind();
        String openId = user().wechat_openid;
        String old = user().session_token;
        // the app's data is gone (a reinstall on the same device): the novel account is made anew
        TaskProgressManager.clearAll();

        LoginManager.getInstance().login(view);
        // The new novel account is expected to regain the WeChat openid from the coin account and
        // to point at it through fission_user_id.
        waitFor(() -> user() != null && openId.equals(user().wechat_openid));
        assertNotEquals(old, user().session_token);
        assertEquals(coinUser().userId, user().fission_user_id);
    }

    @Test
    public void pushLabelOnSignIn() throws Exception {
        login();
        PushLabelManager.pushLabel("sign_in");
        // labels is the server's own list for this session, so waitFor polls it until the
        // asynchronous label push lands.
        Map<?, ?> sessions = (Map<?, ?>) TestServer.read(TestServer.server, "novelsBySession");
        List<?> labels = (List<?>) TestServer.read(sessions.get(user().session_token), "labels");
        waitFor(() -> labels.contains("sign_in"));
    }

    /** From here on the server answers a login with success but no user. */
    void loginAnswersNoUser() {
        // Replaces the factory's services with ones whose client adds an interceptor. Requests to
        // /user/login get a body with code 0 and no user; every other path gets the real response.
        ApiFactory.instance = new ApiFactory() {
            @Override public <T> T create(Class<T> service) {
                OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
                    okhttp3.Response answer = chain.proceed(chain.request());
                    if (!chain.request().url().encodedPath().equals("/user/login")) {
                        return answer;
                    }
                    // Closes the real response before swapping in the new body, so its connection
                    // is released.
                    answer.close();
                    return answer.newBuilder().body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":0,\"msg\":\"ok\"}")).build();
                }).build();
                return retrofit.newBuilder().client(client).build().create(service);
            }
        };
    }

    @Test
    public void loginAnsweredWithNoUserKeepsWhatIsStored() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors RxJava would send to its default handler, so the end of the test can
        // assert there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        loginAnswersNoUser();
        LoginManager.getInstance().login(view);
        // A hide shows the login ended, and with no user in the answer nothing is stored.
        waitFor(() -> loading.contains("hide"));
        assertNull(user());

        // the novel account names another coin user: the coin login logs the novel account in again
        PrimaryUser other = new PrimaryUser();
        other.fission_user_id = "1";
        TaskProgressManager.savePrimaryUser(other);
        loading.clear();
        LoginManager.getInstance().login(view);
        // The list was cleared above, so two hides mean both the coin login and the novel login it
        // starts again have ended.
        waitFor(() -> Collections.frequency(loading, "hide") == 2);
        assertNotNull(coinUser());
        assertEquals("1", user().fission_user_id);
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void bindNamingAnotherCoinUserDropsTheOldOne() throws Exception {
        login();
        // a new novel account is tied to the device's coin user
        TaskProgressManager.clearAll();
        login();
        installWeChat();
        TaskProgress stale = coinUser();
        // Forces a coin user id that differs from the device's real coin user. The bind answer
        // then names another coin user, and the old stored one is expected to be dropped before
        // onSuccess runs.
        stale.userId = "1";
        TaskProgressManager.saveTaskProgress(stale);
        String[] atSuccess = {null};
        BindWechatManager.bind(null, "mine", new BindWechatManager.Callback() {
            @Override public void onSuccess() {
                atSuccess[0] = coinUser() == null ? "none" : coinUser().userId;
            }

            @Override public void onFail(String msg) {
                atSuccess[0] = msg;
            }
        });
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> atSuccess[0] != null);
        // "none" shows no coin account was stored when onSuccess ran. One is then expected to
        // reappear, matching the novel user's fission id and WeChat openid.
        assertEquals("none", atSuccess[0]);
        waitFor(() -> coinUser() != null);
        assertEquals(user().fission_user_id, coinUser().userId);
        assertEquals(user().wechat_openid, coinUser().wechatOpenId);
    }
}
