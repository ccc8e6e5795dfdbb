/*
 * Presents a Baidu PatchVideoNative ad as a single-item feed list whose item is a container the
 * SDK renders into. The constructor initialises the SDK, creates an empty RelativeLayout and hands
 * it to the PatchVideoNative together with a listener. loadAd builds request parameters from the
 * configured express size and requests an ad. On load only the video and normal material types are
 * accepted; muting is then applied from the ad config before the feed listener hears the ad
 * loaded. getFeedList wraps the container in a Feed saved as mFeed, which show and click events
 * report, and getView returns the container as is.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.nativevideo.PatchVideoNative;
import com.tornerel.ads.core.api.ad.config.AdSize;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.BaiduHelper;

import java.util.ArrayList;
import java.util.List;

public class BaiduPatchVideoFeedList extends BaseFeedList<ViewGroup> {
    public Context mAppContext;
    public PatchVideoNative mPatchVideoNative;
    public RequestParameters mRequestParameters;
    /**
     * Container passed to the SDK at construction; it is the object every Feed wraps and the view
     * getView returns.
     */
    public RelativeLayout mContainer;
    /**
     * Set by getFeedList; until then show and click events report null.
     */
    public Feed<ViewGroup> mFeed;

    /**
     * Instantiates a new Baidu patch video feed list.
     *
     * @param context      the context
     * @param lineItem     the line item
     * @param feedListener the feed listener
     */
    public BaiduPatchVideoFeedList(Context context, ILineItem lineItem, FeedAdListener feedListener) {
        super(context, lineItem, feedListener);
        String appId = BaiduHelper.getAppId(lineItem.getServerExtras());
        BaiduHelper.init(context, appId);
        mAppContext = context.getApplicationContext();
        // Created before PatchVideoNative because the SDK takes it as a constructor argument.
        mContainer = new RelativeLayout(mAppContext);
        mPatchVideoNative = new PatchVideoNative(context, BaiduHelper.getAdPlaceId(lineItem.getServerExtras()),
                mContainer, new PatchVideoNative.IPatchVideoNativeListener() {
            @Override
            public void onAdFailed(NativeErrorCode nativeErrorCode) {
                LogUtil.e(TAG, "onAdFailed: " + nativeErrorCode.name());
                // The SDK error code is translated to the mediation AdError by the helper.
                getFeedAdListener().onAdFailedToLoad(BaiduHelper.getAdError(nativeErrorCode));
            }

            @Override
            public void onAdLoad(String materialType) {
                LogUtil.d(TAG, "onAdLoad, MaterialType is: " + materialType);
                // Only "video" and "normal" material types are supported
                if ("video".equals(materialType) || "normal".equals(materialType)) {
                    // Mute is applied only here, at load time, so a config change after loading
                    // affects only the next load.
                    boolean muted = getAdConfig().isMuted();
                    LogUtil.d(TAG, "AdConfig muted: " + muted);
                    mPatchVideoNative.setVideoMute(muted);
                    getFeedAdListener().onAdLoaded();
                } else {
                    // Any other type, including null, fails the load; a null type gives the
                    // message "Unsupported MaterialType: null".
                    getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError("Unsupported MaterialType: " + materialType));
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                // mFeed is whatever getFeedList last created.
                getFeedAdListener().onAdShown(mFeed);
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                getFeedAdListener().onAdClicked(mFeed);
            }

            @Override
            public void playCompletion() {
                LogUtil.d(TAG, "playCompletion");
            }

            @Override
            public void playError() {
                LogUtil.d(TAG, "playError");
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public List<Feed<ViewGroup>> getFeedList(CustomFeedList<ViewGroup> customFeedList) {
        List<Feed<ViewGroup>> feedList = new ArrayList<>();
        feedList.add(mFeed = new Feed<>(customFeedList, mContainer));
        return feedList;
    }

    @Override
    public void loadAd(int count) {
        // Unlike the portrait feed list, the configured or default size is used directly, with no
        // screen-size fallback.
        AdSize adSize = getAdConfig().getExpressAdSizeOrDefault();
        LogUtil.d(TAG, "AdConfig AdSize: " + adSize);
        int expressWidth = adSize.getWidthPx(mAppContext);
        int expressHeight = adSize.getHeightPx(mAppContext);

        // Rebuilt on each load, so a changed express size applies to the next request.
        mRequestParameters = new RequestParameters.Builder()
                .setWidth(expressWidth)
                .setHeight(expressHeight)
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();
        // count is not used; one request per call, with results delivered to the listener given at
        // construction.
        mPatchVideoNative.requestAd(mRequestParameters);
    }

    @Override
    public FeedType getFeedType(@NonNull ViewGroup viewGroup) {
        // Every item reports VIDEO, even when the loaded material type was normal.
        return FeedType.VIDEO;
    }

    @Override
    public View getView(@NonNull ViewGroup viewGroup, FeedType feedType,
                        NativeAdLayout nativeAdLayout) {
        // The passed view is mContainer, already filled by the SDK; nativeAdLayout and feedType
        // are not used.
        return viewGroup;
    }
}
