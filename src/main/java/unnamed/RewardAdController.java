/*
 * Runs a rewarded-video request for a host: it shows a cached ad at once, or loads one and races
 * the load against a main-thread timeout. The host is held weakly, so each callback checks that it
 * is still alive before calling it. The timedOut flag is shared by the timeout handler and the SDK
 * listener. Once the timer fires, later SDK outcomes are ignored, and each handled outcome cancels
 * any pending timeout message. requestAd resets the flag, so each new attempt must go through it.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

import java.lang.ref.WeakReference;

public class RewardAdController {


    /**
     * This default is evaluated before the constructor body replaces it, so AdConfig.instance is
     * still read on every construction.
     */
    public String adUnitId = AdConfig.instance.getRewardAdUnitId();

    public int timeoutMessageId = 1;
    public boolean timedOut = false;
    /**
     * 15 * 1000 * 2 gives 30000 ms, so a load has 30 seconds to report back.
     */
    public long timeoutMillis = 15 * 1000 * 2;
    /**
     * Weak, so the controller does not keep the host, and through it the Activity, alive; get()
     * may return null at any time.
     */
    public final WeakReference<RewardAdHost> listenerRef;

    public RewardAdController(String adUnit, RewardAdHost host) {
        adUnitId = adUnit;
        listenerRef = new WeakReference(host);
    }

    // Gives up on the ad when it has not loaded within timeoutMillis.
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Setting timedOut first makes the SDK outcome callbacks that check it return early,
            // so a late load result cannot reach the host after this failure.
            if (msg.what == timeoutMessageId) {
                timedOut = true;
                if (listenerRef != null && listenerRef.get() != null) {
                    Analytics.getInstance().logEvent("stat_reward_singal", " handler send timeout ");
                    listenerRef.get().onDismiss();
                    listenerRef.get().onFailed();
                }
            }
        }
    };


    public final void removeTimeoutMessage() {
        if(timeoutHandler != null && timeoutHandler.hasMessages(timeoutMessageId)){
            timeoutHandler.removeMessages(timeoutMessageId);
        }
    }

    public void requestAd() {
        // Cleared so that callbacks from this new attempt are acted on again.
        timedOut = false;
        if(listenerRef!=null && listenerRef.get() != null){
            // Cancels a timer left from an earlier request so it cannot fire during this one.
            removeTimeoutMessage();
            listenerRef.get().onRequested();
            Analytics.getInstance().logEvent("stat_reward_singal", "request");
            // A cached ad is shown with no timer; the listener is still attached so reward and
            // close events reach the host.
            if (TorneRelAdLoader.isRewardedVideoReady(adUnitId)) {
                TorneRelAdLoader.getRewardedVideo(listenerRef.get().getActivity(), adUnitId).setAdListener(adListener);
                TorneRelAdLoader.showRewardedVideo(listenerRef.get().getActivity(), adUnitId);
            } else {
                TorneRelAdLoader.getRewardedVideo(listenerRef.get().getActivity(), adUnitId).setAdListener(adListener);
                TorneRelAdLoader.loadRewardedVideo(listenerRef.get().getActivity(), adUnitId);
                // Started only on the load path; if no outcome cancels it within timeoutMillis,
                // the handler fails the request.
                timeoutHandler.sendEmptyMessageDelayed(timeoutMessageId, timeoutMillis);
            }
        }
    }

    public RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
        @Override
        public void onAdLoaded() {
            Analytics.getInstance().logEvent("stat_reward_singal", "onLoaded");
            LogUtil.log("RewardSingle", "reward onLoaded:");
            // After a timeout the host has already been failed, so a late load is neither shown
            // nor reported.
            if (timedOut) {
                return;
            }

            if (listenerRef != null && listenerRef.get() != null) {
                // The host gets onDismiss before the ad is shown.
                listenerRef.get().onDismiss();

            }
            removeTimeoutMessage();

            // Any exception from showing becomes onFailed for the host, if it is still alive.
            try {
                TorneRelAdLoader.showRewardedVideo(listenerRef.get().getActivity(), adUnitId);
            } catch (Exception err) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onFailed();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(AdError error) {
            // The timer is removed before the timedOut check, so a failure after a timeout only
            // clears state.
            removeTimeoutMessage();
            if (timedOut) {
                return;
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDismiss();
                listenerRef.get().onFailed();
            }
        }

        @Override
        public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
            Analytics.getInstance().logEvent("stat_reward_singal", "onRewarded");
            // The timer is not touched here; a live host gets onDismiss followed by onRewarded.
            if (timedOut) {
                return;
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDismiss();
                listenerRef.get().onRewarded();
            }
        }

        @Override
        public void onRewardFailed() {
            removeTimeoutMessage();
            if (timedOut) {
                return;
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDismiss();
                listenerRef.get().onFailed();
            }

        }

        // Show, click and video progress events are ignored; the host hears only about load,
        // reward and close outcomes.
        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoCompleted() {

        }

        @Override
        public void onAdClosed() {
            // A close only dismisses; it reports neither success nor failure to the host.
            removeTimeoutMessage();
            if (timedOut) {
                return;
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onDismiss();
            }
        }
    };

    /**
     * Callbacks the controller makes on its host; getActivity supplies the Activity passed to each
     * SDK load and show call.
     */
    public interface RewardAdHost {

        void onRequested();
        void onDismiss();
        void onFailed();
        Activity getActivity();
        void onRewarded();
    }
}
