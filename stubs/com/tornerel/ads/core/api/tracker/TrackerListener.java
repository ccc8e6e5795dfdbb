// Stand-in for the TorneRel ad SDK (not served here): the tracker callbacks.
package com.tornerel.ads.core.api.tracker;

public interface TrackerListener {
    void onAdUnitRequest(AdUnitInfo info);

    void onAdUnitLoaded(AdUnitInfo info);

    void onAdUnitFailedToLoad(AdUnitInfo info);

    void onAdUnitCallShow(AdUnitInfo info);

    void onAdUnitShown(AdUnitInfo info);

    void onAdUnitClicked(AdUnitInfo info);

    void onAdUnitVideoStarted(AdUnitInfo info);

    void onAdUnitVideoCompleted(AdUnitInfo info);

    void onAdUnitSkipped(AdUnitInfo info);

    void onAdUnitRewarded(AdUnitInfo info);

    void onAdUnitRewardFailed(AdUnitInfo info);

    void onAdUnitClosed(AdUnitInfo info);

    void onAdRequest(TrackerInfo info);

    void onAdLoaded(TrackerInfo info);

    void onAdFailedToLoad(TrackerInfo info);

    void onAdShown(TrackerInfo info);

    void onAdCallShow(TrackerInfo info);

    void onVideoStarted(TrackerInfo info);

    void onVideoCompleted(TrackerInfo info);

    void onAdClicked(TrackerInfo info);

    void onAdSkipped(TrackerInfo info);

    void onRewarded(TrackerInfo info);

    void onRewardFailed(TrackerInfo info);

    void onAdClosed(TrackerInfo info);
}
