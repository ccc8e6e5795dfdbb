/*
 * Robolectric tests of the ad layer, covering rewarded video loading and showing, the
 * show-if-ready calls used by H5 pages, one-shot interstitials, a full-screen ad dialog, and
 * MainActivity acting on AdEvent posts from EventBus. Each test builds a MainActivity, starts ad
 * work, then idles the main looper so load, show and close callbacks run. Their order is checked
 * through the events list, or through analytics log lines matched by logged(). TestServer is
 * settled after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.view.dialog.FullFLAdDialog;
import com.tornerel.ads.core.api.model.ILineItem;
import com.web.ibook.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /**
     * Callback names in the order they arrive; tests compare its toString with sequences such as
     * "[loaded, closed]".
     */
    final List<String> events = new ArrayList<>();

    @After
    public void tearDown() throws InterruptedException {
        TestServer.settle();
    }

    static void idle() {
        // Runs the posted ad callbacks waiting on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Analytics.TAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rewardedVideoLoadsPlaysThenRewardsBeforeClose() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String unit = AdConfig.AdConfigHolder.getRewardVideoAdId();
        // as the reading-reward screen does: load, show once loaded, claim on close
        final RewardAdLoader[] loader = new RewardAdLoader[1];
        loader[0] = new RewardAdLoader(activity, unit, new AdCloseListener() {
            @Override public void onAdLoaded(ILineItem lineItem) {
                events.add("loaded");
                loader[0].showAd();
            }

            @Override public void onAdClosed(ILineItem lineItem) {
                events.add("closed");
            }
        });
        loader[0].loadAd();
        idle();
        // After a single idle the ad has loaded, been shown and closed, and a shown ad is no
        // longer ready.
        assertEquals("[loaded, closed]", events.toString());
        assertFalse(loader[0].isReady());

        // as the H5 page does: show only a ready video, hear reward before close
        events.clear();
        AdEventLogger.AdListener listener = new AdEventLogger.AdListener() {
            @Override public void onShown() {
                events.add("shown");
            }

            @Override public void onRewarded() {
                events.add("rewarded");
            }

            @Override public void onClosed() {
                events.add("closed");
            }
        };
        // Before load has been called for this unit, show returns false and calls no listener.
        assertFalse(AdEventLogger.show(unit, activity, listener));
        AdEventLogger.load(unit, activity);
        idle();
        assertTrue(AdEventLogger.show(unit, activity, listener));
        idle();
        // rewarded must arrive before closed, so a page can grant the reward before it hears the
        // close.
        assertEquals("[shown, rewarded, closed]", events.toString());
    }

    @Test
    public void interstitialShowsOnceAndClosesThroughBothListeners() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String unit = AdConfig.instance.interstitialPosId();
        AdManager.AdLoader loader = AdManager.getInstance().loadAd(activity, unit);
        // The listeners are attached after loadAd returns; the load result still reaches them when
        // the looper idles.
        loader.setLoadListener(success -> events.add("loaded " + success));
        loader.setCloseListener(() -> events.add("loader closed"));
        idle();
        assertTrue(AdManager.getInstance().showAd(activity, unit, new AdManager.AdShowListener() {
            @Override public void onAdClosed() {
                events.add("closed");
            }
        }));
        idle();
        // The show listener hears the close before the loader's own close listener.
        assertEquals("[loaded true, closed, loader closed]", events.toString());
        // a shown ad is used up
        assertFalse(AdManager.getInstance().showAd(activity, unit, new AdManager.AdShowListener()));

        // the turntable's full-screen prize: the dialog covers the screen while the ad plays
        AdManager.AdLoader full = AdManager.getInstance().loadAd(activity, AdSlots.fullScreenSlot(),
                AdRequestFactory.createRequest(activity, AdSlots.fullScreenSlot()));
        idle();
        FullFLAdDialog dialog = new FullFLAdDialog(activity);
        dialog.setAdLoader(full);
        // Setting the loader shows the dialog at once. Once the ad has played and closed on idle,
        // the dialog must be gone and ad_close logged for the full-screen slot.
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(logged("ad_close " + AdSlots.fullScreenSlot()));
    }

    @Test
    public void mainActivityLoadsAndShowsTheReturnAdPostedByAGame() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String unit = AdConfig.instance.getInterstitialAdId();
        // LOAD_AD and then SHOW_AD for the slot name "lottery_entry", each followed by an idle.
        // MainActivity is expected to use the interstitial unit and log both show and close for
        // it.
        EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.LOAD_AD, "lottery_entry"));
        idle();
        EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.SHOW_AD, "lottery_entry"));
        idle();
        assertTrue(logged("ad_show " + unit));
        assertTrue(logged("ad_close " + unit));
        // After destroy the activity must no longer be registered with EventBus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }
}
