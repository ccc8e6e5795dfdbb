/*
 * Coordinates sign-in for two linked accounts stored by TaskProgressManager: a primary user, which
 * holds the session and refresh tokens, WeChat ids and fission ids, and a coin user, which holds
 * task progress, a user id, a device id and WeChat ids. login picks a path from which of the two
 * are cached: it creates a primary user, hands over to loginWithCoin, or checks consistency,
 * refreshes the token and then logs in the coin side. BookService responses are observed on the
 * main thread. Several callbacks save or clear one of the users and then call login again, so one
 * call can pass through several of its branches. eventCallback forwards SDK events to Analytics
 * once loginWithCoin registers it.
 */
package com.web.ibook.utils.manager;

import android.text.TextUtils;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.App;
import com.prirato.sdk.PriraTo;
import com.prirato.sdk.core.EventCallback;
import com.web.ibook.api.BookService;
import com.web.ibook.entity.http2.BaseEntity;
import com.web.ibook.entity.http2.LoginEntity;
import com.web.ibook.entity.http2.NBObserver;
import com.web.ibook.entity.http2.bean.PrimaryUser;
import com.web.ibook.entity.http2.bean.SessionToken;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdRewardLoader;
import unnamed.Analytics;
import unnamed.ApiFactory;
import unnamed.BindResultHolder;
import unnamed.CoinManager;
import unnamed.DeviceUtils;
import unnamed.FirstLaunchRecord;
import unnamed.JsonHelper;
import unnamed.LogUtil;
import unnamed.PrefsHelper;
import unnamed.ReportUtils;
import unnamed.ResponseMapper;
import unnamed.ApiCallback;
import unnamed.SceneManager;
import unnamed.SchedulerProvider;
import unnamed.StringUtils;
import unnamed.TaskConfigManager;
import unnamed.TaskProgress;
import unnamed.TaskProgressManager;
import io.reactivex.disposables.Disposable;

public class LoginManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    public static volatile LoginManager instance;
    /**
     * Written by setLoggedIn and, through setLoggedInFor, by the login failure callbacks and by a
     * null coin-user result.
     */
    public boolean loggedIn = false;
    /**
     * Registered with PriraTo in both branches of loginWithCoin; each overload forwards to
     * Analytics.
     */
    public EventCallback eventCallback = new EventCallback() {
        @Override
        public void onEvent(String event) {
            Analytics.getInstance().trackEvent(event);
        }

        @Override
        public void onEventJson(String eventJson, String extra) {
            // The JSON string is tracked with an empty middle argument and the extra passed
            // through.
            Analytics.getInstance().trackEventJson(eventJson, "", extra);
        }

        @Override
        public void onEvent(String event, String extra) {
            // The two-string overload goes through the same JSON tracking call as onEventJson,
            // with the plain event name in the JSON position.
            Analytics.getInstance().trackEventJson(event, "", extra);
        }

        @Override
        public void onEvent(String event, Map<String, Object> extra) {
            // A null map or a null value makes toString throw; the exception is printed, and that
            // event is not tracked at all.
            try {
                Map<String, String> params = new HashMap<>();
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    params.put(entry.getKey(), entry.getValue().toString());
                }
                Analytics.getInstance().trackEventMap(event, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Static helper the anonymous callbacks use to set the flag; it returns the value it wrote.
     */
    public static boolean setLoggedInFor(LoginManager manager, boolean loggedIn) {
        manager.loggedIn = loggedIn;
        return loggedIn;
    }

    public static EventCallback getEventCallbackFor(LoginManager manager) {
        return manager.eventCallback;
    }

    /**
     * Double-checked locking: the unsynchronized read handles the common case, and the second
     * check inside the lock stops two threads from both constructing an instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }
    /**
     * 微信绑定
     */
    public void bindWechat(final AdRewardLoader.LoadingView loadingView, String bindCode, final BindResultHolder.BindCallback callback) {
        // Binds a WeChat code to this device's account, then reconciles the returned primary user
        // with the cached coin user. The loading view is hidden in both outcomes, and the callback
        // is told the result.
        LogUtil.i("RxHttpManager2_Login", "syncWechat");
        // The coin user is read once, before the request, and that same snapshot is compared and
        // updated in the callback.
        final TaskProgress coinUser = TaskProgressManager.getTaskProgress();
        BookService.BindParams bindParams = new BookService.BindParams();
        bindParams.package_name = "com.novel.pig.free.bang";
        bindParams.version_code = "100050";
        bindParams.device_id = DeviceUtils.getDeviceId(App.getInstance());
        bindParams.bindcode = bindCode;
        // The timestamp is in seconds, not milliseconds.
        bindParams.ts = System.currentTimeMillis() / 1000;
        loadingView.show("加载中");
        ApiFactory.getInstance().create(BookService.class).bindWechat(bindParams)
                .observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(new NBObserver<LoginEntity, PrimaryUser>(null) {
                    @Override
                    public void onSuccess(PrimaryUser primaryUser) {
                        loadingView.hide();
                        if (primaryUser != null) {
                            LogUtil.i("RxHttpManager2_Login", "bindWechat onSuccess");
                            // The returned primary user is saved before any comparison, so it
                            // replaces the cached one even when the ids differ.
                            TaskProgressManager.savePrimaryUser(primaryUser);
                            // The ids are compared only when both are non-empty; if either is
                            // missing, the code goes straight to the WeChat copy.
                            if (!TextUtils.isEmpty(primaryUser.fission_user_id) && !TextUtils.isEmpty(coinUser.userId)) {
                                if (!primaryUser.fission_user_id.equals(coinUser.userId)) {
                                    LogUtil.e("RxHttpManager2_Login", "bindWechat fission_user_id 不等于 coinUser.id");
                                    //进入自动登录
                                    TaskProgressManager.clearCoinUser();
                                    // With the coin user cleared and the primary user saved, login
                                    // takes its primary-only branch into loginWithCoin, which
                                    // loads a new coin user. The callback then reports success
                                    // without waiting for that.
                                    login(loadingView);
                                    // 重新登录会取回赚菜用户，不再写回旧用户
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                    // Returning here skips copying WeChat ids onto the coin user
                                    // that was just cleared.
                                    return;
                                }
                            }
                            // The coin user ends up with the primary user's WeChat openid and
                            // appid, either because it had none or because its own differed; it is
                            // saved only when something changed.
                            if (TextUtils.isEmpty(coinUser.wechatOpenId)) {
                                // 本地赚菜用户无微信，写入小说账号的微信信息
                                coinUser.wechatOpenId = primaryUser.wechat_openid;
                                coinUser.wechatAppId = primaryUser.wechat_appid;
                                TaskProgressManager.saveTaskProgress(coinUser);
                            } else {
                                if (!primaryUser.wechat_openid.equals(coinUser.wechatOpenId)) {
                                    // 微信不一致，用小说账号的微信信息覆盖
                                    coinUser.wechatOpenId = primaryUser.wechat_openid;
                                    coinUser.wechatAppId = primaryUser.wechat_appid;
                                    TaskProgressManager.saveTaskProgress(coinUser);
                                }
                            }
                        }
                        // Success is reported even when the server returned no primary user.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        loadingView.hide();
                        LogUtil.e("RxHttpManager2_Login", "bindWechat onFailed:" + msg);
                        if (callback != null) {
                            callback.onError(msg);
                        }
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        LogUtil.e("RxHttpManager2_Login", "syncWechat subscribe:");
                    }
                });
    }

    /**
     * 同步微信用户
     */
    public void syncWechatUser() {
        // Asks the server to sync WeChat data for the cached coin user's id and saves any primary
        // user it returns. Failures are only logged, and no caller is notified.
        LogUtil.i("RxHttpManager2_Login", "syncWechat");
        final TaskProgress coinUser = TaskProgressManager.getTaskProgress();
        BookService.LoginParams loginParams = new BookService.LoginParams();
        loginParams.package_name = "com.novel.pig.free.bang";
        loginParams.version_code = "100050";
        loginParams.fission_user_id = coinUser.userId;
        loginParams.ts = System.currentTimeMillis() / 1000;
        ApiFactory.getInstance().create(BookService.class).syncWechat(loginParams)
                .map(new ResponseMapper())
                .observeOn(SchedulerProvider.getInstance().mainThread())
                .subscribe(new NBObserver<LoginEntity, PrimaryUser>(null) {
                    @Override
                    public void onSuccess(PrimaryUser primaryUser) {
                        if (primaryUser != null) {
                            LogUtil.i("RxHttpManager2_Login", "syncWechat onSuccess");
                            TaskProgressManager.savePrimaryUser(primaryUser);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtil.e("RxHttpManager2_Login", "syncWechat onFailed:" + msg);
                    }

                    @Override
                    public void subscribe(Disposable d) {
                        LogUtil.e("RxHttpManager2_Login", "syncWechat subscribe:");
                    }
                });
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean getLoggedIn() {
        return this.loggedIn;
    }

    /**
     * 检查PrimaryUser和CoinUser合法性
     */
    public final void checkUserConsistency(PrimaryUser primaryUser, TaskProgress coinUser) {
        // Diagnostic only: it logs each mismatch between the two users and changes nothing. Any
        // exception, for example from a null argument, is caught and logged.
        LogUtil.i("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser");
        try {
            if (!TextUtils.isEmpty(primaryUser.fission_user_id) && !TextUtils.isEmpty(coinUser.userId)) {
                if (!primaryUser.fission_user_id.equals(coinUser.userId)) {
                    LogUtil.e("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser primaryUser.fission_user_id 不等于 coinUser.id");
                }
            }
            if (!TextUtils.isEmpty(primaryUser.fission_device_id) && !TextUtils.isEmpty(coinUser.deviceId)) {
                if (!primaryUser.fission_device_id.equals(coinUser.deviceId)) {
                    LogUtil.e("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser primaryUser.fission_device_id 不等于 coinUser.deviceId");
                }
            }
            // The first three branches cover every case where either openid is empty, so the
            // equals check in the last branch runs only when both are present.
            if (TextUtils.isEmpty(primaryUser.wechat_openid) && !TextUtils.isEmpty(coinUser.wechatOpenId)) {
                LogUtil.e("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser primaryUser.wechatOpenId == null");
            } else if (!TextUtils.isEmpty(primaryUser.wechat_openid) && TextUtils.isEmpty(coinUser.wechatOpenId)) {
                LogUtil.e("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser coinUser.wechatOpenId == null");
            } else if (TextUtils.isEmpty(primaryUser.wechat_openid) && TextUtils.isEmpty(coinUser.wechatOpenId)) {
                LogUtil.e("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser primaryUser.wechatOpenId == null && coinUser.wechatOpenId == null");
            } else if (!primaryUser.wechat_openid.equals(coinUser.wechatOpenId)) {
                LogUtil.e("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser primaryUser.wechat_openid != coinUser.wechatOpenId");
            }
            LogUtil.i("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser finish");
        } catch (Exception e) {
            LogUtil.e("RxHttpManager2_Login", "checkPrimaryUserAndCoinUser error");
        }
    }

    /**
     * 登录
     */
    public void login(final AdRewardLoader.LoadingView loadingView) {
        // Chooses one of four paths from whether a primary user and a coin user are cached.
        LogUtil.i("RxHttpManager2_Login", "tryToLogin");
        final PrimaryUser primaryUser = TaskProgressManager.getPrimaryUser();
        final TaskProgress coinUser = TaskProgressManager.getTaskProgress();
        // New device with neither user: a primary user is created from the device id, package,
        // version and stored gender choice.
        if (null == primaryUser && null == coinUser) {
            // 全新设备和用户
            BookService.LoginParams loginParams = new BookService.LoginParams();
            loginParams.device_id = DeviceUtils.getDeviceId(App.getInstance());
            loginParams.package_name = "com.novel.pig.free.bang";
            loginParams.version_code = "100050";
            // The gender comes from the "sp_preference_choice" preference and is 0 when it was
            // never set.
            loginParams.gender = PrefsHelper.getInt("sp_preference_choice", 0);
            loginParams.ts = System.currentTimeMillis() / 1000;
            ApiFactory.getInstance().create(BookService.class).loginAuth(loginParams)
                    .map(new ResponseMapper())
                    .observeOn(SchedulerProvider.getInstance().mainThread())
                    .subscribe(new NBObserver<LoginEntity, PrimaryUser>(loadingView) {
                        @Override
                        public void onSuccess(PrimaryUser primaryUser) {
                            LogUtil.i("RxHttpManager2_Login", "tryToLogin onSuccess primaryUser == null && coinUser == null  :" + primaryUser);
                            // After saving, login runs again and now finds a primary user with no
                            // coin user, so it moves on to loginWithCoin.
                            if (primaryUser != null) {
                                //更新用户信息
                                TaskProgressManager.savePrimaryUser(primaryUser);
                                // 保存后重新走登录流程
                                login(loadingView);
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            // A failed login still sets the flag to true.
                            setLoggedInFor(LoginManager.this, true);
                            LogUtil.e("RxHttpManager2_Login", "tryToLogin onFailed primaryUser == null && coinUser == null  :");
                        }

                        @Override
                        public void subscribe(Disposable d) {

                        }
                    });
        } else if (primaryUser != null && coinUser == null) {
            // Only a primary user is cached, so it goes straight to the coin login, which creates
            // or restores the coin side.
            loginWithCoin(loadingView);
        } else if (primaryUser == null && coinUser != null) {
            // Only a coin user is cached: the request also carries the coin user's id and openid
            // when they are non-empty, so the server can link the new primary user to them.
            BookService.LoginParams loginParams = new BookService.LoginParams();
            loginParams.device_id = DeviceUtils.getDeviceId(App.getInstance());
            loginParams.gender = PrefsHelper.getInt("sp_preference_choice", 0);
            loginParams.package_name = "com.novel.pig.free.bang";
            loginParams.version_code = "100050";
            if (!TextUtils.isEmpty(coinUser.userId)) {
                loginParams.fission_user_id = coinUser.userId;
            }
            if (!TextUtils.isEmpty(coinUser.wechatOpenId)) {
                loginParams.wechat_openid = coinUser.wechatOpenId;
            }
            loginParams.ts = System.currentTimeMillis() / 1000;
            ApiFactory.getInstance().create(BookService.class).loginAuth(loginParams)
                    .observeOn(SchedulerProvider.getInstance().mainThread())
                    .subscribe(new NBObserver<LoginEntity, PrimaryUser>(loadingView) {
                        @Override
                        public void onSuccess(PrimaryUser newPrimaryUser) {
                            LogUtil.i("RxHttpManager2_Login", "tryToLogin onSuccess primaryUser == null && coinUser != null  :");
                            try {
                                // A null result makes toString throw inside this try; the
                                // exception is swallowed, so the log line never stops the flow
                                // below.
                                String coinUserJson = JsonHelper.toJson(coinUser);
                                LogUtil.i("RxHttpManager2_Login", "PrimaryUser:" + newPrimaryUser.toString() + "---coinUser:" + coinUserJson);
                            } catch (Exception e) {

                            }
                            if (null != newPrimaryUser) {
                                //更新用户信息
                                TaskProgressManager.savePrimaryUser(newPrimaryUser);
                                // The cached coin user's id is bound right after the new primary
                                // user is saved.
                                CoinManager.getInstance().bindUser(coinUser.userId);
                                //用户登录合法性校验
                                if (!TextUtils.isEmpty(newPrimaryUser.fission_device_id)) {
                                    // If the server's device id differs from the coin user's, the
                                    // coin user is cleared and login runs again. It now finds only
                                    // the primary user and goes to loginWithCoin.
                                    if (!newPrimaryUser.fission_device_id.equals(coinUser.deviceId)) {
                                        LogUtil.i("RxHttpManager2_Login", "tryToLogin onSuccess primaryUser == null && coinUser != null ### fission_device_id != coinUser.deviceId");
                                        // 设备对应不上，清理本地赚菜用户后重新登录
                                        TaskProgressManager.clearCoinUser();
                                        login(loadingView);
                                    }
                                }
                                if (primaryUser != null) {
                                    if (TextUtils.isEmpty(primaryUser.wechat_openid) && !TextUtils.isEmpty(coinUser.wechatOpenId)) {
                                        //小说无微信，赚菜有微信
                                        LogUtil.e("RxHttpManager2_Login", "tryToLogin onSuccess primaryUser == null && coinUser != null 小说无微信，网赚有微信 目前没同步");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            setLoggedInFor(LoginManager.this, true);
                            LogUtil.e("RxHttpManager2_Login", "tryToLogin onFailed primaryUser == null && coinUser != null  :");
                        }

                        @Override
                        public void subscribe(Disposable d) {

                        }
                    });
        } else if (primaryUser != null && coinUser != null) {
            // Both users are cached: mismatches are logged, the token is refreshed if it is seven
            // or more days old, and the coin login starts. The refresh is asynchronous, so the
            // coin login does not wait for it.
            checkUserConsistency(primaryUser, coinUser);
            // 如果保存在本地的时间超过7天重新获取token
            refreshTokenIfExpired(loadingView, primaryUser);
            // 登录 赚菜
            loginWithCoin(loadingView);
        }
    }

    /**
     * 登录 赚菜
     */
    public final void loginWithCoin(final AdRewardLoader.LoadingView loadingView) {
        // With a cached coin user, it binds the id, initializes PriraTo, registers the event
        // callback and refreshes task info. Without one, it loads a new coin user with an award
        // based on how long ago the app was first launched.
        LogUtil.i("RxHttpManager2_Login", "tryToCoinLogin");
        final TaskProgress coinUser = TaskProgressManager.getTaskProgress();
        if (coinUser != null) {
            //缓存不为空
            CoinManager.getInstance().bindUser(coinUser.userId);
            PriraTo.init(App.getInstance(), App.getInstance().getString(R.string.wesdk_app_id), coinUser.userId, coinUser.deviceId);
            PriraTo.registerEventCallback(eventCallback);
            updateSavedUserInfo(loadingView);
        } else {
            long firstLaunchTime = FirstLaunchRecord.getFirstLaunchTime();
            long sinceFirstLaunch = System.currentTimeMillis() - FirstLaunchRecord.getFirstLaunchTime();
            // Elapsed milliseconds divided by 86,400,000 gives days, and that is multiplied by
            // 10000. For example, 1.5 days gives 15000, and with a max of 10000 the award is
            // capped at 10000 and the max > ageAward flag is false.
            int ageAward = (int) (sinceFirstLaunch / 86400000F * 10000);
            int max = TaskConfigManager.getInstance().getMaxCount();
            int userAward = Math.min(ageAward, max);
            // A negative elapsed time, for example a first-launch time after the current clock,
            // would give a negative award, so it is clamped to 0.
            if (userAward <= 0) {
                userAward = 0;
            }
            AdRewardLoader.loadUserInfo(loadingView, userAward, firstLaunchTime, max > ageAward, new ApiCallback<TaskProgress>() {
                @Override
                public void onSuccess(TaskProgress coinUser) {
                    // A null coin user ends the flow with only the flag set to true.
                    if (null == coinUser) {
                        setLoggedInFor(LoginManager.this, true);
                    } else {
                        LogUtil.i("RxHttpManager2_Login", "tryToCoinLogin onSuccess");
                        try {
                            HashMap<String, String> eventEntity = new HashMap<>();
                            // The "source" and "user" entries both carry the coin user's id.
                            eventEntity.put("source", coinUser.userId);
                            eventEntity.put("user", coinUser.userId);
                            eventEntity.put("device", coinUser.deviceId);
                            Analytics.getInstance().trackEventMap("user_info_report", eventEntity);
                            ReportUtils.bindUser(App.getInstance(), coinUser.userId);
                            // The login report is sent only when the coin user's tag passes
                            // StringUtils.isValid.
                            if (StringUtils.isValid(coinUser.tag)) {
                                ReportUtils.reportLogin(App.getInstance());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PriraTo.init(App.getInstance(), App.getInstance().getString(R.string.wesdk_app_id), coinUser.userId, coinUser.deviceId);
                        PriraTo.registerEventCallback(getEventCallbackFor(LoginManager.this));
                        SceneManager.getInstance().loadMainEnter(App.getInstance());
                        SceneManager.getInstance().loadSecondEnter(App.getInstance());
                        SceneManager.getInstance().loadExitDialog(App.getInstance(), new SceneManager.LoadCallback() {
                            @Override
                            public void onLoaded() {

                            }
                        });
                        // The coin user is saved before the primary user is read, so the checks
                        // below see the stored pair.
                        TaskProgressManager.saveTaskProgress(coinUser);
                        PrimaryUser primaryUser = TaskProgressManager.getPrimaryUser();
                        if (primaryUser != null) {
                            // If the primary user has no WeChat openid but the coin user does, the
                            // WeChat sync runs, and the return skips the id comparison for this
                            // pass.
                            if (TextUtils.isEmpty(primaryUser.wechat_openid) && !TextUtils.isEmpty(coinUser.wechatOpenId)) {
                                //小说无微信，赚菜有微信，同步微信信息
                                syncWechatUser();
                                return;
                            }
                            if (!TextUtils.isEmpty(primaryUser.fission_user_id) && !TextUtils.isEmpty(coinUser.userId)) {
                                // When the fission ids differ, a new primary user is requested for
                                // the coin user's id and saved. login is not called again from
                                // here.
                                if (!coinUser.userId.equals(primaryUser.fission_user_id)) {
                                    // fission_user_id 不一致，重新登录小说
                                    BookService.LoginParams loginParams = new BookService.LoginParams();
                                    loginParams.device_id = DeviceUtils.getDeviceId(App.getInstance());
                                    loginParams.package_name = "com.novel.pig.free.bang";
                                    loginParams.version_code = "100050";
                                    loginParams.fission_user_id = coinUser.userId;
                                    loginParams.gender = PrefsHelper.getInt("sp_preference_choice", 0);
                                    loginParams.ts = System.currentTimeMillis() / 1000;
                                    ApiFactory.getInstance().create(BookService.class).loginAuth(loginParams)
                                            .map(new ResponseMapper())
                                            .observeOn(SchedulerProvider.getInstance().mainThread())
                                            .subscribe(new NBObserver<LoginEntity, PrimaryUser>(loadingView) {
                                                @Override
                                                public void onSuccess(PrimaryUser primaryUser) {
                                                    LogUtil.i("RxHttpManager2_Login", "onSuccess  注销之后fission_user_id不一致 重新登录小说 注销之后fission_user_id不一致:" + primaryUser);
                                                    if (primaryUser != null) {
                                                        TaskProgressManager.savePrimaryUser(primaryUser);
                                                    }
                                                }

                                                @Override
                                                public void onFailed(int code, String msg) {
                                                    LogUtil.e("RxHttpManager2_Login", "onFailed   注销之后fission_user_id不一致 重新登录小说 注销之后fission_user_id不一致:");
                                                }

                                                @Override
                                                public void subscribe(Disposable d) {

                                                }
                                            });
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    setLoggedInFor(LoginManager.this, true);
                }
            });
        }
    }

    /**
     * 如果保存在本地的时间超过7天重新获取token
     */
    public final void refreshTokenIfExpired(final AdRewardLoader.LoadingView loadingView, final PrimaryUser primaryUser) {
        // The stored timestamp defaults to 0, so if no refresh was ever recorded, the elapsed time
        // equals the current epoch time and a refresh always happens.
        long saveRefreshTokenTime = PrefsHelper.getLong("SAVE_REFRESH_TOKEN_TIME", 0L);
        long refreshTokenTime = System.currentTimeMillis() - saveRefreshTokenTime;
        // 604,800,000 ms is 7 × 24 × 3600 × 1000, which is seven days.
        if (refreshTokenTime >= 604800000L) {
            refreshSessionToken(loadingView, primaryUser);
        }
    }

    /**
     * 刷新 session token
     */
    public void refreshSessionToken(final AdRewardLoader.LoadingView loadingView, PrimaryUser primaryUser) {
        // Without a primary user or a refresh token, no request is made.
        if (primaryUser == null || TextUtils.isEmpty(primaryUser.refresh_token)) {
            return;
        }
        ApiFactory.getInstance().create(BookService.class).refreshToken(new BookService.RefreshParams(primaryUser.refresh_token))
                .observeOn(SchedulerProvider.getInstance().mainThread())
                .map(new ResponseMapper(1))
                .subscribe(new NBObserver<BaseEntity<SessionToken>, SessionToken>(loadingView) {

                    @Override
                    public void subscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SessionToken sessionToken) {
                        if (sessionToken != null) {
                            if (!TextUtils.isEmpty(sessionToken.session_token)) {
                                // The new token is written to its own preference and to the stored
                                // primary user. The timestamp is reset so the next expiry check
                                // waits another seven days.
                                PrefsHelper.putString("BOOK_SESSION_TOKEN", sessionToken.session_token);
                                // The stored primary user is re-read here instead of using the one
                                // passed in.
                                PrimaryUser primaryUser = TaskProgressManager.getPrimaryUser();
                                primaryUser.session_token = sessionToken.session_token;
                                TaskProgressManager.savePrimaryUser(primaryUser);
                                PrefsHelper.putLong("SAVE_REFRESH_TOKEN_TIME", System.currentTimeMillis());
                                LogUtil.i("RxHttpManager2_Login", "refreshToken onSuccess  session_token:" + sessionToken.session_token);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtil.i("RxHttpManager2_Login", "refreshToken onFailed ：" + msg);
                        //刷新失败则清除本地数据重新登录
                        TaskProgressManager.clearCoinUser();
                        TaskProgressManager.clearAll();
                        LoginManager.getInstance().login(loadingView);
                    }
                });
    }

    /**
     * 同步赚菜任务信息
     */
    public final void updateSavedUserInfo(AdRewardLoader.LoadingView loadingView) {
        // Refreshes the cached coin user's task info and, on success, saves it and sends the same
        // user report as loginWithCoin. A failure is ignored.
        LogUtil.i("RxHttpManager2_Login", "updateMySavedUserInfo");
        AdRewardLoader.refreshUserInfo(loadingView, false, new ApiCallback<TaskProgress>() {
            @Override
            public void onSuccess(TaskProgress coinUser) {
                if (coinUser != null) {
                    TaskProgressManager.saveTaskProgress(coinUser);
                    LogUtil.i("RxHttpManager2_Login", "updateMySavedUserInfo onSuccess");
                    try {
                        HashMap<String, String> eventEntity = new HashMap<>();
                        eventEntity.put("source", coinUser.userId);
                        eventEntity.put("user", coinUser.userId);
                        eventEntity.put("device", coinUser.deviceId);
                        Analytics.getInstance().trackEventMap("user_info_report", eventEntity);
                        ReportUtils.bindUser(App.getInstance(), coinUser.userId);
                        if (StringUtils.isValid(coinUser.tag)) {
                            ReportUtils.reportLogin(App.getInstance());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

}
