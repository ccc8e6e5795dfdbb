/*
 * Android Application subclass that, in the app's main process, records first-launch data, starts
 * third-party SDKs once the stored privacy flag is set, and watches activity starts and stops to
 * detect when the app comes to the foreground or goes to the background. A counter of started
 * activities drives session timing, the "app_foreground" and "app_background" broadcasts,
 * retention events and a warm-start splash screen whose display depends on a remote config and a
 * stored timestamp. Attribution callbacks turn conversion data into the shared static DeepLink and
 * post it on EventBus, and an ad tracker listener forwards show and click events to reportAdInfo.
 * The static fields are the state other code reads; instance is set in onCreate, so getInstance
 * returns null before that.
 */
package com.melrilin.punch.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bun.miitmdid.core.JLibrary;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity;
import com.fodlab.probe.ProbeManager;
import com.lanterel.prirato.PriraTo;
import com.novel.pig.free.bang.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.gdt.action.GDTAction;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.mixfull.MixFullAdActivity;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.AdUnitInfo;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.mediation.networkconfig.GDTCustom2_0FeedListConfig;
import com.tornerel.ads.mediation.networkconfig.GDTCustom2_0NativeConfig;
import com.tornerel.ads.mediation.networkconfig.TikTokAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.TikTokGlobalConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.walkfun.cloudmatch.CloudMatch;
import com.web.ibook.entity.SplashConfigBean;
import com.web.ibook.news.activity.NewsWebActivity;
import com.web.ibook.ui.activity.AliAdActivity;
import com.web.ibook.ui.activity.AutoBoostActivity;
import com.web.ibook.ui.activity.AutoBoostDialogActivity;
import com.web.ibook.ui.activity.LockScreenActivity;
import com.web.ibook.ui.activity.LockScreenChipActivity;
import com.web.ibook.ui.activity.LockScreenLaunchActivity;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.NewsListActivity;
import com.web.ibook.ui.activity.NewsUnLockActivity;
import com.web.ibook.ui.activity.RemindActivity;
import com.web.ibook.ui.activity.SplashActivity;
import com.web.ibook.ui.activity.SplashAdActivity;
import com.web.ibook.ui.activity.XMActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AdConfig;
import unnamed.AdEventReporter;
import unnamed.Analytics;
import unnamed.AnalyticsBootstrap;
import unnamed.ApkInstallHelper;
import unnamed.AppContextHolder;
import unnamed.AppStateUtil;
import unnamed.ChannelUtil;
import unnamed.Clock;
import unnamed.ConfigPrefs;
import unnamed.DateUtil;
import unnamed.DeepLink;
import unnamed.EventNames;
import unnamed.FirstLaunchRecord;
import unnamed.JsonHelper;
import unnamed.LogUtil;
import unnamed.OaidHelper;
import unnamed.RemoteConfigManager;
import unnamed.SessionDurationReporter;
import unnamed.StringUtils;
import unnamed.UserProperties;
import org.greenrobot.eventbus.EventBus;

public class App extends Application {
    /**
     * Assigned in onCreate in every process, before the main-process check, so it is non-null in
     * secondary processes as well.
     */
    public static App instance;
    /**
     * Stays null until initWechat runs, which only happens through initSdks, so getWxApi returns
     * null before the privacy flag allows SDK start-up.
     */
    public static IWXAPI wxApi;

    /**
     * Last deep link produced by the attribution callbacks; setDeepLink and updateDeepLink both
     * overwrite it, and there is no history.
     */
    public static DeepLink deepLink;
    /**
     * Filled asynchronously by oaidCallback after initOaid, so readers see null until the helper
     * delivers a value.
     */
    public static String oaid;

    /**
     * Set by trackActivity on each background-to-foreground transition; reportSessionDuration
     * subtracts it from the current time when the app goes to the background.
     */
    public long sessionStartTime = 0L;

    /**
     * Number of activities between onStart and onStop; 0 means no activity is visible, so the 0 to
     * 1 step marks the foreground and the 1 to 0 step marks the background.
     */
    public int activeActivityCount = 0;

    /**
     * False for the first foreground transition of the process, so a cold start never opens the
     * warm splash; every later transition evaluates the splash config.
     */
    public boolean needSplash = false;

    /**
     * Registered only in the main process; all session, broadcast and splash logic runs from
     * onActivityStarted and onActivityStopped.
     */
    public ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // Only the 0 to 1 transition runs session tracking, the foreground broadcast and the
            // splash decision; any other start just increments the counter in the else branch.
            if (activeActivityCount == 0) { // 从无到有才上报
                activeActivityCount++;
                onSessionStarted();
                // Sets sessionStartTime and sends the retention or special-screen analytics for
                // the activity that brought the app forward.
                trackActivity(activity);
                //发送App前台广播
                App.getInstance().sendBroadcast(new Intent("app_foreground"));
                // The first transition after process start only sets the flag, so the splash logic
                // below runs from the second foreground transition on.
                if(!needSplash) {
                    needSplash = true;
                }
                else {


                    // Remote config JSON for the warm splash; a parse exception is swallowed, and
                    // a null result is replaced with a default-constructed bean, so bad or missing
                    // config never throws here.
                    String config_json_new = RemoteConfigManager.getInstance().getCloudConfig("splash_config_36");

                    LogUtil.log("splash_config","splash_config:" + config_json_new);

                    SplashConfigBean splashConfigBean = null;

                    try{

                        splashConfigBean = JsonHelper.fromJson(config_json_new,SplashConfigBean.class);
                    }
                    catch (Exception e)
                    {

                    }

                    if(splashConfigBean == null)

                    {

                        splashConfigBean = new SplashConfigBean();
                    }

                    long now_time = System.currentTimeMillis();

                    // Timestamp of the last warm splash that was launched; 0 means none was stored
                    // yet.
                    long warm_time = ConfigPrefs.getLong("WARM_BOOT_TIME", 0L);

                    // Seeding the timestamp with now makes interval_now 0 on the first evaluation,
                    // so the interval test below skips the splash on that pass.
                    if(warm_time == 0) {

                        ConfigPrefs.putLong("WARM_BOOT_TIME", now_time);

                        warm_time=now_time;

                    }

                    // Install time, used to hold back the warm splash for the first enable_day
                    // days after install.
                    long launcher_time = FirstLaunchRecord.getInstallTime();

                    long interval_now = now_time-warm_time;

                    long dis_install = now_time - launcher_time;

                    LogUtil.log("splash_config","interval_now:" + interval_now/1000 + "s--splashConfigBean.enable:" + splashConfigBean.enable + "---install_dis:" + dis_install/(1000*24*3600) + "day");

                    // Any one condition skips the splash. Example: interval 300 and the last
                    // splash 200 s ago give interval_now 200000, which is at most 300000, so it
                    // returns. With enable_day 1, an install age under 86,400,000 ms also returns.
                    if (!splashConfigBean.enable || interval_now <= splashConfigBean.interval*1000 || dis_install <= splashConfigBean.enable_day*24*60*60*1000 )

                    {

                        return;
                    }
                    else
                    {
                        // Matching is by simple class name, so a class with the same simple name
                        // in any package also counts; these screens coming to the foreground never
                        // open the warm splash.
                        if (activity.getClass().getSimpleName().equals(LockScreenLaunchActivity.class.getSimpleName()) || activity.getClass().getSimpleName().equals(NewsUnLockActivity.class.getSimpleName())
                                || activity.getClass().getSimpleName().equals(NewsWebActivity.class.getSimpleName()) || activity.getClass().getSimpleName().equals(NewsListActivity.class.getSimpleName())
                                //已经是splash了,不弹
                                || activity.getClass().getSimpleName().equals(SplashAdActivity.class.getSimpleName())
                                //屏保、清理
                                || activity.getClass().getSimpleName().equals(AutoBoostDialogActivity.class.getSimpleName()) || activity.getClass().getSimpleName().equals(AutoBoostActivity.class.getSimpleName())
                                || activity.getClass().getSimpleName().equals(RemindActivity.class.getSimpleName()) || activity.getClass().getSimpleName().equals(LockScreenChipActivity.class.getSimpleName())
                                //广告页
                                || activity.getClass().getSimpleName().equals(AliAdActivity.class.getSimpleName())
                                || activity.getClass().getSimpleName().equals(TTFullScreenVideoActivity.class.getSimpleName())
                                || activity.getClass().getSimpleName().equals(MixFullAdActivity.class.getSimpleName())
                                || activity.getClass().getSimpleName().equals(XMActivity.class.getSimpleName())
                        )

                        {

                            return;
                        }
                        else if (splashConfigBean.filter_lockact && activity.getClass().getSimpleName().equals(LockScreenActivity.class.getSimpleName())){

                            LogUtil.log("splash_config","return  by lockscreen");

                            return;
                        }
                        else if (!activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName()))//自己的,也要跳过
                        {

                            // The timestamp advances only when a splash is actually launched, so
                            // skipped transitions do not restart the interval.
                            ConfigPrefs.putLong("WARM_BOOT_TIME", now_time);

                            LogUtil.log("splash_config","start splash by :" + activity.getClass().getSimpleName());

                            Intent intent = new Intent(activity, SplashActivity.class);

                            // Needed because startActivity here is called on the Application
                            // context, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(intent);

                        }

                    }

                }

            } else {
                activeActivityCount++;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }


        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }


        @Override
        public void onActivityStopped(Activity activity) {
            // Reaching 0 means the last started activity has stopped, which is treated as the app
            // going to the background.
            activeActivityCount--;
            if (activeActivityCount == 0) {  // 从有到无回上报
                onSessionStopped();
                // 发送App后台广播
                App.getInstance().sendBroadcast(new Intent("app_background"));
                // Reports the time since sessionStartTime, which trackActivity set on the matching
                // foreground transition.
                reportSessionDuration();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        // Empty hook called on every foreground transition; anything added here runs before
        // trackActivity.
        public final void onSessionStarted(){

        }

        // Empty hook called on every background transition, before the background broadcast.
        public void onSessionStopped(){

        }
    };
    /**
     * Receives the OAID from OaidHelper and stores it in the static field through setOaid; it also
     * logs the value at error level.
     */
    public OaidHelper.Callback oaidCallback = new OaidHelper.Callback() {
        @Override
        public void onOaidReceived(@NonNull String oaid) {
            Log.e("_OAID_", oaid);
            setOaid(oaid);
        }
    };

    /**
     * Same effect as updateDeepLink without returning the value.
     */
    public static void setDeepLink(DeepLink link){
        deepLink = link;
    }

    /**
     * getDeepLink and getCurrentDeepLink return the same field.
     */
    public static DeepLink getDeepLink(){
        return deepLink;
    }

    public static DeepLink getCurrentDeepLink(){
        return deepLink;
    }

    /**
     * Used by the attribution callbacks; returns the new value, which is then posted on EventBus.
     */
    public static DeepLink updateDeepLink(DeepLink link){
        deepLink = link;
        return deepLink;
    }

    public static App getInstance(){
        return instance;
    }
    public boolean sdkInitialized = false;


    /**
     * Delegates to ChannelUtil, whose init runs at the end of initSdks.
     */
    public static String getAppChannel(){
        return ChannelUtil.getChannel();
    }

    public static String getOaid() {
        return oaid;
    }
    /**
     * Overwrites the static field and returns the stored value.
     */
    public static String setOaid(String oaid) {
        App.oaid = oaid;
        return App.oaid;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        try {
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        // Only the process whose name equals the package name does first-launch bookkeeping, SDK
        // start-up and lifecycle tracking; other processes only set instance and init
        // AppStateUtil.
        super.onCreate();
        instance = this;
        AppStateUtil.init(this);
        final String processName = getCurrentProcessName();
        if (getApplicationContext().getPackageName().equals(processName)) {
            ConfigPrefs.getBoolean("sp_first_launch", true);
            // The flag is written false on every main-process start.
            ConfigPrefs.putBoolean("sp_first_launch", false);
            // The first-launch time is written once, while it is empty; reportRetention counts
            // days from it.
            if (StringUtils.isEmpty(ConfigPrefs.getString("sp_first_launched_time", ""))) {
                ConfigPrefs.putString("sp_first_launched_time", DateUtil.getNowTime());
            }
            AppContextHolder.init(this);
            // Registration comes after SDK start-up, so the first activity start already sees
            // initialized analytics when consent was given earlier.
            initSdkIfAgreed();

            registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Scans running processes for this pid and returns its name, or "" when no entry matches,
     * which onCreate treats as a non-main process.
     */
    public final String getCurrentProcessName() {
        String processName = "";
        //返回当前程序的进程ID
        final int pid = android.os.Process.myPid();
        //返回的所有正在运行的进程的信息，通过分析的信息与当前进程的ID相比较
        //如果进程ID相同我们就让它的包名赋值给processName.
        for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) getApplicationContext()
            .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
            }
        }
        return processName;
    }

    // SDKs are only initialized once the privacy agreement has been accepted
    public final void initSdkIfAgreed() {
        // The flag defaults to false, so on a fresh install nothing is initialized here.
        if (ConfigPrefs.getBoolean("sp_is_agree_privacy", false)) {
            initSdks();
        }
    }

    /**
     * Registers the app id with the WeChat API, and registers it again whenever the refresh
     * broadcast arrives; the receiver sits on the Application context for the life of the process.
     */
    public final void initWechat() {
        final String wxAppId = getString(R.string.wx_appid);
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        wxApi.registerApp(wxAppId);

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp(wxAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public final void initTorneRelAds() {
        // Must run before PriraTo.init below, which reads the user id back through
        // AdConfig.instance.
        AdConfig.setup(AppStateUtil.getInstance().adUserId);

        TorneRelAds.getDefault().setGdprConsent(true);

        // Global network configs are set before init so they apply from the first request:
        // downloaded APK file names go to ApkInstallHelper, and the native and feed-list configs
        // share identical video options.
        TorneRelAds.getDefault().setGlobalNetworkConfigs(NetworkConfigs.Builder()
            .addConfig(TikTokGlobalConfig.Builder()
                .setAppDownloadListener(new TikTokAppDownloadListener() {
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        super.onDownloadFinished(totalBytes, fileName, appName);
                        LogUtil.log("onDownloadFinished filepath = " + fileName + "--l:" + totalBytes + "--appName:" + appName);
                        ApkInstallHelper.addDownloadedApk(fileName);
                    }
                })
                .build())
            .addConfig(GDTCustom2_0NativeConfig.Builder()
                .setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .setEnableDetailPage(true)
                    .setDetailPageMuted(false)
                    .setEnableUserControl(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .build())
                .build())
            .addConfig(GDTCustom2_0FeedListConfig.Builder()
                .setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .setEnableDetailPage(true)
                    .setDetailPageMuted(false)
                    .setEnableUserControl(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .build())
                .build())
            .build());
        TorneRelAds.getDefault().setLogEnable(false);
        // Initialized after the configs, then the tracker listener is registered.
        TorneRelAds.getDefault().init(App.this, getString(R.string.wesdk_app_id));
        initTracker();

        PriraTo.init(getApplicationContext(),
                getString(R.string.wesdk_app_id),
                AdConfig.instance.getUserId()
        );
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public void setSdkInitialized(boolean sdkInitialized) {
        this.sdkInitialized = sdkInitialized;
    }

    public void initSdks() {
        // The flag is set before any SDK starts, so a second call returns at once, and an SDK that
        // throws part-way is not retried on a later call.
        if (getInstance().isSdkInitialized()) {
            return;
        }
        getInstance().setSdkInitialized(true);

        // Start-up order: attribution, analytics, WeChat, ads and tracker, DMP, content SDK,
        // Clock, Bugly, OAID, channel.
        initAppsFlyer();

        initAnalytics();

        initWechat();

        initTorneRelAds();

        initTencentDmp();

        // The init listener only logs whether content SDK initialization succeeded.
        DPSdk.init(this,new DPSdkConfig.Builder().debug(false).needInitAppLog(false).partner("ktq_sdk").secureKey("YOUR_DP_SECURE_KEY").appId("YOUR_DP_APP_ID")
            .initListener(new DPSdkConfig.InitListener() {
                @Override
                public void onInitComplete(boolean result) {
                    Log.e("DPHolder", "init result=" + result);
                }
            })
            .build());
        Clock.init();
        // Upgrade checks run automatically every 10 * 60 * 1000 = 600,000 ms (10 minutes), may
        // download on 4G, and the upgrade UI may only show on MainActivity.
        Bugly.init(getApplicationContext(), getString(R.string.bugly_app_id), false);
        Beta.autoCheckUpgrade = true;
        Beta.autoDownloadOn4g = true;
        Beta.upgradeCheckPeriod = 10 * 60 * 1000; // 检查更新的周期
        Beta.canShowUpgradeActs.add(MainActivity.class);

        // OAID arrives later through oaidCallback, so code run right after initSdks may still see
        // a null oaid.
        initOaid();

        initReserved();

        CloudMatch.get().init(this, AppStateUtil.APP_KEY, getString(R.string.cloud_match_alias));
        ChannelUtil.init();
    }

    public final void initAppsFlyer() {
        if (TextUtils.isEmpty("YOUR_APPSFLYER_DEV_KEY")) {
            return;
        }
        ConfigPrefs.getString("sp_af_status", "");
        // The listener turns conversion data into analytics events, user properties and a
        // DeepLink; a "bookid" key takes precedence over "adgroup_name".
        AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                if (data != null) {
                    String afStatus = null;
                    if (data.containsKey("af_status")) {
                        afStatus = (String) data.get("af_status");
                    }
                    String mediaSource = null;
                    if (data.containsKey("media_source")) {
                        mediaSource = (String) data.get("media_source");
                    }
                    // The status is lower-cased, logged as an event only when it differs from the
                    // stored value, and always set as a user property.
                    if (!TextUtils.isEmpty(afStatus)) {
                        afStatus = afStatus.toLowerCase(Locale.getDefault());
                        if(!afStatus.equals(ConfigPrefs.getString("sp_af_status", null))) {
                            ConfigPrefs.putString("sp_af_status", afStatus);
                            Analytics.getInstance().logEventWithParam("af_status", "af_attribution", afStatus);
                        }
                        UserProperties.set("afStatus", afStatus);
                    }
                    // Same change-only event rule as af_status, stored under its own key.
                    if (!TextUtils.isEmpty(mediaSource)) {
                        mediaSource = mediaSource.toLowerCase(Locale.getDefault());
                        if(!mediaSource.equals(ConfigPrefs.getString("sp_media_source", null))) {
                            ConfigPrefs.putString("sp_media_source", mediaSource);
                            Analytics.getInstance().logEventWithParam("af_media_source", "af_attribution", mediaSource);
                        }
                        UserProperties.set("mediaSource", mediaSource);
                    }

                    if (data != null && data.size() > 0) {
                        final Set<String> attributeKeys = data.keySet();
                        for (String attributeKey : attributeKeys) {
                            Log.d("APPSFLYER_TAG", "onInstallConversionDataLoaded attribute: " + attributeKey + " = " + data.get(attributeKey));
                        }
                    }

                    // A non-empty bookid becomes a DeepLink with source "af" and is posted on
                    // EventBus for subscribers.
                    if (data.containsKey("bookid")) {
                        String bookid = (String) data.get("bookid");
                        if(!TextUtils.isEmpty(bookid)) {
                            Analytics.getInstance().logEvent("AF_GET_DEEPLINK");
                            updateDeepLink(new DeepLink(bookid, "af"));

                            EventBus.getDefault().post(getDeepLink());
                            Log.d("APPSFLYER_TAG", "onInstallConversionDataLoaded post sDeepLink");
                        }

                    } else if(data.containsKey("adgroup_name")){
                        String adGroupName = (String) data.get("adgroup_name");
                        if(!TextUtils.isEmpty(adGroupName) && adGroupName.contains("###")) {
                            // Example: "123###summer" splits to ["123", "summer"], and "123"
                            // becomes the book id; "123###" splits to ["123"] because Java drops
                            // trailing empty strings, so the length check ignores it.
                            String[] strs = adGroupName.split("###");
                            if(strs != null && strs.length >1) {
                                if(!TextUtils.isEmpty(strs[0])) {
                                    Analytics.getInstance().logEvent("AF_GET_DEEPLINK_ADGROUP_ID");
                                    updateDeepLink(new DeepLink(strs[0], "af"));
                                    EventBus.getDefault().post(getDeepLink());
                                    Log.d("APPSFLYER_TAG", "onInstallConversionDataLoaded post sDeepLink");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                // Same deep-link rules as the conversion callback, except that the bookid path
                // logs no analytics event here.
                if (conversionData != null && conversionData.size() > 0) {
                    final Set<String> attributeKeys = conversionData.keySet();
                    for (String attributeKey : attributeKeys) {
                        Log.d("APPSFLYER_TAG", "onAppOpenAttribution attribute: " + attributeKey + " = " + conversionData.get(attributeKey));
                    }

                    if (conversionData.containsKey("bookid")){
                        String bookid = conversionData.get("bookid");
                        if(!TextUtils.isEmpty(bookid)) {
                            updateDeepLink(new DeepLink(bookid, "af"));
                            EventBus.getDefault().post(getDeepLink());
                            Log.d("APPSFLYER_TAG", "onAppOpenAttribution post sDeepLink");
                        }

                    } else if(conversionData.containsKey("adgroup_name")){
                        String adGroupName = conversionData.get("adgroup_name");
                        if(!TextUtils.isEmpty(adGroupName) && adGroupName.contains("###")) {
                            String[] strs = adGroupName.split("###");
                            if(strs != null && strs.length >1) {
                                if(!TextUtils.isEmpty(strs[0])) {
                                    Analytics.getInstance().logEvent("AF_GET_DEEPLINK_ADGROUP_ID");
                                    updateDeepLink(new DeepLink(strs[0], "af"));
                                    EventBus.getDefault().post(getDeepLink());
                                    Log.d("APPSFLYER_TAG", "onAppOpenAttribution post sDeepLink");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        };

        // The out-of-store channel is passed on only when non-empty.
        if(!StringUtils.isEmpty(AppStateUtil.getInstance().outOfStoreChannel)) {
            AppsFlyerLib.getInstance().setOutOfStore(AppStateUtil.getInstance().outOfStoreChannel);
        }

        // Collection settings are applied before init and startTracking so they cover the first
        // tracking request.
        AppsFlyerLib.getInstance().setCollectOaid(true);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setCollectIMEI(true);
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", appsFlyerConversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
    }

    public final void initTracker(){
        // Of all callbacks, only onAdCallShow and onAdClicked do work; they forward to
        // reportAdInfo with distinct event names and swallow any exception.
        TorneRelAdsTracker.getInstance().registerListener(new TrackerListener() {
            @Override
            public void onAdUnitRequest(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitLoaded(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitFailedToLoad(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitCallShow(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitShown(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitClicked(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitVideoStarted(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitVideoCompleted(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitSkipped(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitRewarded(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitRewardFailed(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdUnitClosed(AdUnitInfo adUnitInfo) {

            }

            @Override
            public void onAdRequest(TrackerInfo trackerInfo) {
            }

            @Override
            public void onAdLoaded(TrackerInfo trackerInfo) {

            }

            @Override
            public void onAdFailedToLoad(TrackerInfo trackerInfo) {

            }

            @Override
            public void onAdShown(TrackerInfo trackerInfo) {
            }

            @Override
            public void onAdCallShow(TrackerInfo trackerInfo) {
                if(trackerInfo != null) {
                    try {
                        reportTrackerEvent(App.this, "shusuo_tracker_ad_info_show", trackerInfo);
                    }
                    catch (Exception e) {}
                }
            }

            @Override
            public void onVideoStarted(TrackerInfo trackerInfo) {

            }

            @Override
            public void onVideoCompleted(TrackerInfo trackerInfo) {

            }

            @Override
            public void onAdClicked(TrackerInfo trackerInfo) {
                if(trackerInfo != null) {
                    try {
                        reportTrackerEvent(App.this, "shusuo_tracker_ad_info_click", trackerInfo);
                    }
                    catch (Exception e) {}
                }
            }

            @Override
            public void onAdSkipped(TrackerInfo trackerInfo) {

            }

            @Override
            public void onRewarded(TrackerInfo trackerInfo) {

            }

            @Override
            public void onRewardFailed(TrackerInfo trackerInfo) {

            }

            @Override
            public void onAdClosed(TrackerInfo trackerInfo) {

            }
        });

        // The probe manager starts after the listener and has reporting switched on.
        ProbeManager.getInstance().init(getApplicationContext());
        ProbeManager.getInstance().setReportStatus(true);
    }
    /**
     * Reports how many whole days passed since the last recorded launch date, at most once per
     * calendar day. The first call only stores today's date.
     */
    public final void reportDailyRetention(Activity activity){
        try {
            String lastDate = ConfigPrefs.getString("sp_last_launched_time", "");
            String nowDate = DateUtil.formatNow(DateUtil.DAY_FORMAT);
            LogUtil.log("reportEveryDay" ,"reportEveryDay lastLauncher:" + lastDate + "---now:" + nowDate);
            if(!TextUtils.isEmpty(lastDate)) {
                // Same formatted day: already handled today.
                if(lastDate.equals(nowDate)) {
                    return;
                }
                else {

                    Date lastDateTime = DateUtil.DAY_FORMAT.parse(lastDate);
                    Date nowDateTime = DateUtil.DAY_FORMAT.parse(nowDate);

                    long lastTime = lastDateTime.getTime();
                    long nowTime = nowDateTime.getTime();
                    // Whole days between the two dates; 86,400,000 ms fits in int. Example: last
                    // date three days ago gives dayInterval 3, sent as day "3".
                    long dayInterval = ((nowTime - lastTime) / (1000 * 3600 * 24));

                    LogUtil.log("reportEveryDay" ,"dayInterval:" + dayInterval);


                    // If the device date moved backwards, dayInterval is negative, so nothing is
                    // stored or reported and the older date stays.
                    if(dayInterval >= 1) {

                        ConfigPrefs.putString("sp_last_launched_time", nowDate);
                        Map<String, String> values = new HashMap<>();
                        values.put("day", "" + dayInterval);

                        LogUtil.log("reportEveryDay" ,"！！！reportEveryDay");

                        Analytics.getInstance().logEventWithParams("retention_report_day", values);
                    }
                }
            }
            else{
                ConfigPrefs.putString("sp_last_launched_time", nowDate);
            }
        }
        catch (Exception e) {}

    }
    public final void reportRetention(Activity activity){
        try{
            // Both values are whole days since 1970-01-01, from DateUtil.getTimeDiff divided by
            // 86,400,000 ms. Example: first launch on day 19000 and now day 19002 give
            // retentionDay 2.
            long firstDay = DateUtil.getTimeDiff(ConfigPrefs.getString("sp_first_launched_time", ""), "1970-01-01 00:00:00", 1) / (1000 * 3600 * 24);
            long nowDay = DateUtil.getTimeDiff(DateUtil.getNowTime(), "1970-01-01 00:00:00", 1) / (1000 * 3600 * 24);
            long retentionDay = nowDay - firstDay;
            // Reported once: the stored flag is set before logging, so later calls skip even if
            // logging throws.
            if(retentionDay >= 1 && !ConfigPrefs.getBoolean("sp_retention_reported", false)) {

                ConfigPrefs.putBoolean("sp_retention_reported", true);
                Map<String, String> values = new HashMap<>();
                values.put("day", "" + retentionDay);

                Analytics.getInstance().logEventWithParams("retention_report", values);

                if(activity != null) {
                    try {
                        Analytics.getInstance().logEventWithValue("retention_report_activity", "" + activity.getClass().getCanonicalName());
                    } catch (Exception ee) { }
                }
            }

            // The daily report runs on every call, whether or not the one-time report fired.
            reportDailyRetention(activity);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void initOaid() {
        try{
            // Any exception from the OAID helper is ignored, and oaid stays null.
            new OaidHelper(oaidCallback).fetch(getApplicationContext());
        }
        catch (Exception e){
        }
    }

    public final void initReserved() {
    }

    public static void setReservedFlag(boolean isReserved) {
    }

    public static void setReserved(boolean isReserved, int type) {
    }

    /**
     * Builds network, unit, type and advertiser parameters and passes them to AdEventReporter; an
     * empty event name or null info sends nothing, and exceptions are swallowed.
     */
    public final void reportAdInfo(String adEvent, TrackerInfo info){
        if(!TextUtils.isEmpty(adEvent) && info != null) {

            LogUtil.log("App" ,"report2Shushuo reportTrackerInfo:" + info.toString());

            try {

                Map<String, String> values = new HashMap<>();
                values.put("network", String.valueOf(info.getNetworkId()));
                values.put("unit", info.getAdUnitId());
                values.put("type", String.valueOf(info.getAdType()));
                AdContentInfo adContentInfo = info.getAdContentInfo();
                if(adContentInfo != null) {
                    String adAdvertiser = "";
                    // For this network, app ads try title, then advertiser, then body; non-app ads
                    // try advertiser, then body, then title. Other networks try advertiser, then
                    // title, then body.
                    if(info.getNetworkId() == Network.TOUTIAO.getNetworkId()) { // 穿山甲
                        if(adContentInfo.getIsApp()== AdContentInfo.IsApp.YES) {
                            adAdvertiser = adContentInfo.getTitle();
                            if(TextUtils.isEmpty(adAdvertiser)) {
                                adAdvertiser = adContentInfo.getAdvertiser();
                            }
                            if(TextUtils.isEmpty(adAdvertiser)) {
                                adAdvertiser = adContentInfo.getBody();
                            }
                        }
                        else {
                            adAdvertiser = adContentInfo.getAdvertiser();
                            if(TextUtils.isEmpty(adAdvertiser)) {
                                adAdvertiser = adContentInfo.getBody();
                            }
                            if(TextUtils.isEmpty(adAdvertiser)) {
                                adAdvertiser = adContentInfo.getTitle();
                            }
                        }
                    }
                    else {
                        adAdvertiser = adContentInfo.getAdvertiser();
                        if(TextUtils.isEmpty(adAdvertiser)) {
                            adAdvertiser = adContentInfo.getTitle();
                        }
                        if(TextUtils.isEmpty(adAdvertiser)) {
                            adAdvertiser = adContentInfo.getBody();
                        }
                    }
                    // If every source is empty, "null" is sent as literal text; with no content
                    // info, the advertiser key is left out.
                    if(!TextUtils.isEmpty(adAdvertiser)) {
                        values.put("advertiser", adAdvertiser);
                    }
                    else {
                        values.put("advertiser", "null");
                    }
                }
                AdEventReporter.report(App.getInstance(), adEvent, values);
            }
            catch (Exception ex){}
        }
    }

    public final void initAnalytics(){
        // The bootstrap runs before the Analytics instance is initialized.
        AnalyticsBootstrap.init();
        Analytics.getInstance().init();
    }

    public final void initTencentDmp(){
        // Initializes the DMP action SDK only when AppStateUtil reports isOverseas true, using its
        // stored action-set id and secret key.
        if(AppStateUtil.getInstance().isOverseas) {
            Log.i("DMP", "initTencentDMP");
            GDTAction.init(this,
                AppStateUtil.getInstance().dmpUserActionSetId,
                AppStateUtil.getInstance().dmpAppSecretKey,
                AppStateUtil.APP_KEY);
        }
    }

    /**
     * Duration in ms from the last foreground transition; if no foreground transition set
     * sessionStartTime, it is measured from 0.
     */
    public final void reportSessionDuration() {
        // 上报用户单次使用时长
        SessionDurationReporter.report(System.currentTimeMillis() - sessionStartTime);
    }

    /**
     * Special screens matched with instanceof (so subclasses match too) only log their class name.
     * Other activities run the retention reports. Both paths then reset the session start time.
     */
    public final void trackActivity(Activity activity) {

        // Unlike the splash filter, this list has no full-screen video or mix-full ad activities,
        // so those run reportRetention.
        if(activity instanceof LockScreenActivity
                || activity instanceof LockScreenLaunchActivity
                || activity instanceof NewsUnLockActivity
                || activity instanceof NewsWebActivity
                || activity instanceof NewsListActivity
                || activity instanceof SplashAdActivity
                || activity instanceof AutoBoostDialogActivity
                || activity instanceof AutoBoostActivity
                || activity instanceof RemindActivity
                || activity instanceof LockScreenChipActivity
                || activity instanceof AliAdActivity
                || activity instanceof XMActivity
        ){
            try{Analytics.getInstance().logEventWithValue(EventNames.SPECIAL_ACTIVITY_START, "" + activity.getClass().getCanonicalName());} catch (Exception e){}

        }
        else {

            reportRetention(activity);
        }

        sessionStartTime = System.currentTimeMillis();
    }

    /**
     * Static bridge that calls reportAdInfo on the given App.
     */
    public static void reportTrackerEvent(App app, String adEvent, TrackerInfo trackInfo) {
        app.reportAdInfo(adEvent, trackInfo);
    }

}
