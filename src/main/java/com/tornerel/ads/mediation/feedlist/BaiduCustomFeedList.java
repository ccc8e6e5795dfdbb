/*
 * Adapts Baidu feed-SDK native responses into feed items that the caller's own layout renders. The
 * constructor initialises the SDK and builds a manager, fixed request parameters and one reusable
 * listener. loadAd sends a request, and the listener's onNativeLoad replaces the cached response
 * list and reports loaded. Afterwards isReady prunes and checks that list, getFeedList wraps each
 * cached response in a remembered Feed, and getView binds a response into the given layout,
 * mapping show and click callbacks back to that Feed. mResponseList is only read or changed while
 * holding mLock.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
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

public class BaiduCustomFeedList extends BaseFeedList<NativeResponse> {
    /**
     * Application context kept for the helper's response pruning in isReady.
     */
    public Context mAppContext;
    public BaiduNativeManager mNativeManager;
    public RequestParameters mRequestParameters;
    /**
     * Latest batch delivered by onNativeLoad; each successful load replaces the previous batch
     * rather than appending to it.
     */
    public List<NativeResponse> mResponseList = new ArrayList<>();
    /**
     * Monitor shared by the load callback, isReady and getFeedList for every access to
     * mResponseList.
     */
    public final Object mLock = new Object();
    public BaiduNativeManager.FeedAdListener mAdListener;
    /**
     * Every Feed handed out by getFeedList, searched by the show and click callbacks in getView;
     * it is appended to and never cleared.
     */
    public List<Feed<NativeResponse>> mFeedList = new ArrayList<>();

    /**
     * Instantiates a new Baidu custom feed list.
     *
     * @param context      the context
     * @param lineItem     the line item
     * @param feedListener the feed listener
     */
    public BaiduCustomFeedList(Context context, ILineItem lineItem, FeedAdListener feedListener) {
        super(context, lineItem, feedListener);
        // App id and ad place id both come from the line item's server extras, and the SDK is
        // initialised before the manager is created.
        String appId = BaiduHelper.getAppId(lineItem.getServerExtras());
        BaiduHelper.init(context, appId);
        mAppContext = context.getApplicationContext();
        String adPlaceId = BaiduHelper.getAdPlaceId(lineItem.getServerExtras());
        mNativeManager = new BaiduNativeManager(context, adPlaceId, true);
        mNativeManager.setCacheVideoOnlyWifi(false);
        // Built once here, so every loadAd sends the same fixed 640 by 360 dp size converted
        // through ScreenUtil.dp2px.
        mRequestParameters = new RequestParameters.Builder()
                .setWidth(ScreenUtil.dp2px(context, 640))
                .setHeight(ScreenUtil.dp2px(context, 360))
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();
        // A single listener instance serves every loadAd call on this object.
        mAdListener = new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                LogUtil.e(TAG, "onNativeFail: " + nativeErrorCode.name());
                // The SDK error code is translated to the mediation AdError by the helper before
                // being reported.
                getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(nativeErrorCode));
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list is reported as a failure, so onAdLoaded fires only when at
                // least one response has been cached.
                if (list != null && !list.isEmpty()) {
                    LogUtil.d(TAG, "onNativeLoad, NativeResponse Size is:" + list.size());
                    synchronized (mLock) {
                        // Clear and add happen under one lock, so isReady and getFeedList never
                        // see a mix of the old and new batch.
                        mResponseList.clear();
                        mResponseList.addAll(list);
                    }
                    // Notified after the lock is released and the batch stored, so isReady or
                    // getFeedList called from onAdLoaded see the new responses.
                    getFeedAdListener().onAdLoaded();
                } else {
                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("onNativeLoad() But List Is Empty"));
                }
            }

            @Override
            public void onLpClosed() {
                LogUtil.d(TAG, "onLpClosed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.d(TAG, "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.e(TAG, "onVideoDownloadFailed");
            }
        };
    }

    @Override
    public void destroy() {

    }

    /**
     * Each call creates fresh Feeds for all cached responses; calling twice yields two Feeds per
     * response, and both stay in mFeedList.
     */
    public List<Feed<NativeResponse>> getFeedList(CustomFeedList<NativeResponse> customFeedList) {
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
    public boolean isReady() {
        synchronized (mLock) {
            // The helper receives the live list under the lock, so anything it removes is also
            // gone for later getFeedList calls; readiness means something survived.
            BaiduNativeHelper.removeInvalidResponse(mAppContext, mResponseList);
            return !mResponseList.isEmpty();
        }
    }

    @Override
    public void loadAd(int count) {
        // count is not used; one request goes out with the constructor's fixed parameters and
        // results arrive through mAdListener.
        mNativeManager.loadFeedAd(mRequestParameters, mAdListener);
    }

    @Override
    public FeedData getFeedData(NativeResponse nativeResponse) {
        return BaiduNativeHelper.getFeedData(nativeResponse);
    }

    @Override
    public FeedType getFeedType(@NonNull NativeResponse nativeResponse) {
        return BaiduNativeHelper.getFeedType(nativeResponse);
    }

    @Override
    public View getView(@NonNull NativeResponse nativeResponse, FeedType feedType,
                        NativeAdLayout nativeAdLayout) {
        // The show and click callbacks resolve the response to its Feed via Feed.findFeed over
        // mFeedList before forwarding to the feed listener.
        BaiduNativeHelper.fillCustomNativeResponse(TAG, nativeAdLayout, nativeResponse,
                new BaiduNativeHelper.FillNativeResponseListener() {
                    @Override
                    public void onAdShown(NativeResponse nativeResponse) {
                        Feed<NativeResponse> feed = Feed.findFeed(nativeResponse, mFeedList);
                        getFeedAdListener().onAdShown(feed);
                    }

                    @Override
                    public void onAdClicked(NativeResponse nativeResponse) {
                        Feed<NativeResponse> feed = Feed.findFeed(nativeResponse, mFeedList);
                        getFeedAdListener().onAdClicked(feed);
                    }
                });
        // The layout's root is returned because that layout is what the helper was given to fill.
        return nativeAdLayout.getRootLayout();
    }
}
