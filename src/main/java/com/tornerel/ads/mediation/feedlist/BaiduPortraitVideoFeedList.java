/*
 * Loads Baidu portrait video native responses through BaiduNative and exposes them as feed items
 * drawn into the caller's layout. The constructor initialises the SDK and creates the BaiduNative
 * with a listener. That listener's onNativeLoad replaces the cached response list under mLock and
 * reports loaded, and its click callback maps the response back to its Feed. loadAd requests a
 * size taken from the configured express size, or the full screen when that size is unset.
 * getFeedList wraps cached responses into Feeds remembered in mFeedList, and getView fills the
 * layout through the helper with the configured mute flag and reports impressions. destroy
 * releases the BaiduNative.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.BaiduHelper;
import com.tornerel.ads.mediation.helper.BaiduNativeHelper;

import java.util.ArrayList;
import java.util.List;

public class BaiduPortraitVideoFeedList extends BaseFeedList<NativeResponse> {
    public Context mAppContext;
    public BaiduNative mBaiduNative;
    public RequestParameters mRequestParameters;
    /**
     * Latest batch from onNativeLoad; each successful load replaces the previous one.
     */
    public List<NativeResponse> mResponseList = new ArrayList<>();
    /**
     * Guards mResponseList between the load callback and getFeedList.
     */
    public final Object mLock = new Object();
    /**
     * All Feeds created by getFeedList, searched to map a response back to its Feed on click and
     * show; appended to and never cleared.
     */
    public List<Feed<NativeResponse>> mFeedList = new ArrayList<>();

    /**
     * Instantiates a new Baidu portrait video feed list.
     *
     * @param context      the context
     * @param lineItem     the line item
     * @param feedListener the feed listener
     */
    public BaiduPortraitVideoFeedList(Context context, ILineItem lineItem, FeedAdListener feedListener) {
        super(context, lineItem, feedListener);
        String appId = BaiduHelper.getAppId(lineItem.getServerExtras());
        BaiduHelper.init(context, appId);
        mAppContext = context.getApplicationContext();
        // The place id comes from the line item's server extras, read after the SDK has been
        // initialised with the app id.
        mBaiduNative = new BaiduNative(context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()),
                new BaiduNative.VideoCacheListener() {
                    @Override
                    public void onNativeFail(NativeErrorCode nativeErrorCode) {
                        LogUtil.e(TAG, "onNativeFail: " + nativeErrorCode.name());
                        getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(nativeErrorCode));
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        // A null or empty list counts as a failure, so onAdLoaded fires only when
                        // at least one response is cached.
                        if (list != null && !list.isEmpty()) {
                            LogUtil.d(TAG, "onNativeLoad, NativeResponse Size is:" + list.size());
                            synchronized (mLock) {
                                // Clearing and adding under one lock keeps getFeedList from seeing
                                // a mix of the old and new batches.
                                mResponseList.clear();
                                mResponseList.addAll(list);
                            }
                            // Notified after the batch is stored and the lock released, so
                            // getFeedList called from onAdLoaded sees the new responses.
                            getFeedAdListener().onAdLoaded();
                        } else {
                            getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onNativeLoad() But List<NativeResponse> Is Null Or Empty"));
                        }
                    }

                    @Override
                    public void onAdClick(NativeResponse nativeResponse) {
                        LogUtil.d(TAG, "onAdClick");
                        // Clicks are forwarded from this SDK callback; the fill helper's
                        // onAdClicked in getView only logs.
                        Feed<NativeResponse> feed = Feed.findFeed(nativeResponse, mFeedList);
                        getFeedAdListener().onAdClicked(feed);
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        LogUtil.d(TAG, "onVideoDownloadSuccess");
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        LogUtil.e(TAG, "onVideoDownloadFailed");
                    }

                    @Override
                    public void onLpClosed() {
                        LogUtil.d(TAG, "onLpClosed");
                    }
                });
    }

    @Override
    public void destroy() {
        // Of the feed lists shown, only this one releases an SDK object in destroy; the others
        // leave it empty.
        mBaiduNative.destroy();
    }

    public List<Feed<NativeResponse>> getFeedList(CustomFeedList<NativeResponse> customFeedList) {
        // Each call makes new Feeds for every cached response and appends them to mFeedList, so
        // repeated calls add duplicates for the same responses.
        List<Feed<NativeResponse>> feedList = new ArrayList<>();
        synchronized (mLock) {
            for (NativeResponse nativeResponse : mResponseList) {
                Feed<NativeResponse> feed = new Feed<>(customFeedList, nativeResponse);
                feedList.add(feed);
            }
            mFeedList.addAll(feedList);
            return feedList;
        }
    }

    @Override
    public void loadAd(int count) {
        AdSize adSize = getAdConfig().getExpressAdSizeOrDefault();
        LogUtil.d(TAG, "AdConfig AdSize: " + adSize);
        int expressWidth;
        int expressHeight;
        // Use the configured size if set, otherwise fall back to the screen size
        if (adSize.getWidth() > 0 && adSize.getHeight() > 0) {
            expressWidth = adSize.getWidthPx(mAppContext);
            expressHeight = adSize.getHeightPx(mAppContext);
        } else {
            expressWidth = ScreenUtil.getScreenWidth(mAppContext);
            expressHeight = ScreenUtil.getScreenHeight(mAppContext);
        }
        // Logs the pixel size actually requested after the fallback decision.
        LogUtil.d(TAG, "RequestParameters AdSize: " + expressWidth + "*" + expressHeight);
        mRequestParameters = new RequestParameters.Builder()
                .setWidth(expressWidth)
                .setHeight(expressHeight)
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();
        // count is not used; one request per call, answered through the listener given at
        // construction.
        mBaiduNative.makeRequest(mRequestParameters);
    }

    @Override
    public FeedData getFeedData(NativeResponse nativeResponse) {
        return BaiduNativeHelper.getFeedData(nativeResponse);
    }

    @Override
    public FeedType getFeedType(@NonNull NativeResponse nativeResponse) {
        // Every response is reported as VIDEO without inspecting it.
        return FeedType.VIDEO;
    }

    @Override
    public View getView(@NonNull NativeResponse nativeResponse, FeedType feedType,
                        NativeAdLayout nativeAdLayout) {
        // Mute is read on each getView call, so each bound view uses the config current at bind
        // time.
        boolean muted = getAdConfig().isMuted();
        LogUtil.d(TAG, "AdConfig muted: " + muted);
        // The helper fills the layout from the response; its show callback resolves the Feed
        // through mFeedList, so the response should have been wrapped by getFeedList first.
        BaiduNativeHelper.fillPortraitVideoNativeResponse(TAG, nativeAdLayout, nativeResponse, muted,
                new BaiduNativeHelper.FillNativeResponseListener() {
                    @Override
                    public void onAdShown(NativeResponse nativeResponse) {
                        LogUtil.d(TAG, "onAdShown");
                        Feed<NativeResponse> feed = Feed.findFeed(nativeResponse, mFeedList);
                        getFeedAdListener().onAdShown(feed);
                    }

                    @Override
                    public void onAdClicked(NativeResponse nativeResponse) {
                        // Only logs, because clicks are already forwarded by the BaiduNative
                        // listener's onAdClick.
                        LogUtil.d(TAG, "onAdClicked");
                    }
                });
        // The layout's root is returned because that layout is what the helper filled.
        return nativeAdLayout.getRootLayout();
    }
}
