/*
 * Robolectric tests of start-up behaviour: privacy consent gating the SDK start, warm-start splash
 * rules, foreground and background broadcasts, attribution deep links posted on the event bus, and
 * ad reporting along with APK download records. setUp takes the App singleton, and settle lets
 * TestServer finish after each test. The helpers drain the main looper, search the Analytics log
 * tag for an event prefix, and accept the consent dialog from a fresh SplashActivity. The test
 * instance itself collects DeepLink events while it is registered.
 */
package com.melrilin.punch.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.mediation.networkconfig.TikTokGlobalConfig;
import com.walkfun.cloudmatch.CloudMatch;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.PreferenceChoiceActivity;
import com.web.ibook.ui.activity.SplashActivity;
import com.web.ibook.news.activity.NewsWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEventLogger;
import unnamed.ApkInstallHelper;
import unnamed.ConfigPrefs;
import unnamed.DeepLink;
import unnamed.FirstLaunchRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    App app;
    final List<DeepLink> links = new ArrayList<>();

    @org.junit.Before
    public void setUp() {
        app = App.getInstance();
    }

    @org.junit.After
    public void settle() throws InterruptedException {
        TestServer.settle();
    }

    @Subscribe
    public void onDeepLink(DeepLink link) {
        links.add(link);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Matches by prefix, so an event logged with extra text after its name still counts.
            if (item.msg.startsWith(event)) {
                return true;
            }
        }
        return false;
    }

    void agree() {
        // The cast relies on the latest dialog after SplashActivity setup being an AlertDialog;
        // its positive button is pressed and the looper drained before returning.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void freshInstallWaitsForConsentThenStartsSdksOnce() {
        assertFalse(app.isSdkInitialized());
        assertFalse(TorneRelAds.getDefault().isInitialized() && app.isSdkInitialized());
        assertFalse(ConfigPrefs.getString("sp_first_launched_time", "").isEmpty());

        agree();
        assertTrue(app.isSdkInitialized());
        assertTrue(ConfigPrefs.getBoolean("sp_is_agree_privacy", false));
        assertEquals(PreferenceChoiceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second initSdkIfAgreed after consent must add no tracker listeners, showing that the
        // SDKs are started only once.
        int trackers = TorneRelAdsTracker.getInstance().getListeners().size();
        app.initSdkIfAgreed();
        assertEquals(trackers, TorneRelAdsTracker.getInstance().getListeners().size());
    }

    @Test
    public void declinedConsentStartsNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(app.isSdkInitialized());
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Brings the app from the back to the front with the given screen, then to the back again. */
    String warmStart(Class<? extends Activity> screen) {
        // Clearing the queue first means that only an activity started by this screen is returned.
        shadowOf(app).clearNextStartedActivities();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Pausing and stopping puts the app back in the background for the next call.
        c.pause().stop();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void warmStartShowsSplashOnlyWhenIntervalAndInstallAgeAllow() {
        long day = 24 * 60 * 60 * 1000L;
        // The splash is enabled, with interval 60 (the assertions treat it as seconds) and
        // enable_day 30; first launch is set 31 days back.
        CloudMatch.get().put("splash_config_36", "{\"enable\":true,\"interval\":60,\"enable_day\":30}");
        ConfigPrefs.putLong(FirstLaunchRecord.KEY, System.currentTimeMillis() - 31 * day);

        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // 10 seconds since the last warm boot is under the 60-second interval, so no splash
        // starts.
        ConfigPrefs.putLong("WARM_BOOT_TIME", System.currentTimeMillis() - 10_000);
        assertNull(warmStart(MainActivity.class));

        ConfigPrefs.putLong("WARM_BOOT_TIME", System.currentTimeMillis() - 120_000);
        // At 120 seconds, returning on NewsWebActivity starts nothing, while the next return on
        // MainActivity starts SplashActivity.
        assertNull(warmStart(NewsWebActivity.class));
        assertEquals(SplashActivity.class.getName(), warmStart(MainActivity.class));

        ConfigPrefs.putLong("WARM_BOOT_TIME", System.currentTimeMillis() - 120_000);
        // 29 days since first launch is below enable_day 30, so the splash is withheld even though
        // the interval has passed.
        ConfigPrefs.putLong(FirstLaunchRecord.KEY, System.currentTimeMillis() - 29 * day);
        assertNull(warmStart(MainActivity.class));
        // Clearing the cloud key keeps this splash config from reaching later tests.
        CloudMatch.get().put("splash_config_36", "");
    }

    @Test
    public void foregroundAndBackgroundAreBroadcast() {
        final List<String> seen = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction());
            }
        };
        // One receiver hears both actions, and the list records their order.
        IntentFilter filter = new IntentFilter("app_foreground");
        filter.addAction("app_background");
        app.registerReceiver(receiver, filter);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        // Idle delivers the queued broadcasts before they are counted.
        idle();
        assertEquals(2, seen.size());
        assertEquals("app_foreground", seen.get(0));
        assertEquals("app_background", seen.get(1));
        // Going to the background also logs how long the app stayed in front.
        assertTrue(logged("session_duration"));
    }

    @Test
    public void attributionDeepLinkIsPosted() {
        agree();
        // Registering after agree means only DeepLinks from the two later splash starts are
        // collected; unregistering in finally keeps the test from staying subscribed if a step
        // throws.
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("punch://open?adgroup_name=77%23%23%23spring"))).setup();
            idle();
            Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("punch://open?bookid=42"))).setup();
            idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, links.size());
        assertEquals("77", links.get(0).bookId);
        assertEquals("42", links.get(1).bookId);
        assertEquals("af", App.getDeepLink().source);
        assertEquals("organic", ConfigPrefs.getString("sp_af_status", ""));
    }

    @Test
    public void shownAdIsReportedAndFinishedApkDownloadIsRecorded() {
        agree();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // load is followed by idle so the test ad is ready before show is asserted.
        AdEventLogger.load("unit_test_rv", activity);
        idle();
        assertTrue(AdEventLogger.show("unit_test_rv", activity, new AdEventLogger.AdListener()));
        assertTrue(logged("shusuo_tracker_ad_info_show"));

        String path = app.getFilesDir() + "/game.apk";
        // Fires the TikTok config's download-finished callback directly for game.apk in the app's
        // files dir; ApkInstallHelper must then list that path.
        TorneRelAds.getDefault().getGlobalNetworkConfigs().getConfig(TikTokGlobalConfig.class)
                .getAppDownloadListener().onDownloadFinished(1024, path, "game");
        assertTrue(ApkInstallHelper.getDownloadedFiles().containsKey(path));
    }
}
