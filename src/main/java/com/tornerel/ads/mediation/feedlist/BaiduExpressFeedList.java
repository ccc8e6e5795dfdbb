/*
 * Wraps one Baidu H5 template ad view, rendered by the SDK, as a single-item feed list. The
 * constructor initialises the SDK, obtains the view for the line item's place id from the SDK's
 * view manager, and attaches a listener that forwards load, failure, show and click events to the
 * feed listener. loadAd sizes both the view and the request from the configured express ad size.
 * getFeedList wraps the one view in a Feed stored in mFeed, and getView returns the view
 * unchanged. Show and click events report mFeed, which stays null until getFeedList has run.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.BaiduNativeAdPlacement;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.baidu.mobads.BaiduNativeH5AdViewManager;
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

public class BaiduExpressFeedList extends BaseFeedList<BaiduNativeH5AdView> {
    public Context mAppContext;
    /**
     * Last Feed created by getFeedList; show and click events report it.
     */
    public Feed<BaiduNativeH5AdView> mFeed;
    public BaiduNativeH5AdView mH5AdView;

    /**
     * Instantiates a new Baidu express feed list.
     *
     * @param context      the context
     * @param lineItem     the line item
     * @param feedListener the feed listener
     */
    public BaiduExpressFeedList(Context context, ILineItem lineItem, FeedAdListener feedListener) {
        super(context, lineItem, feedListener);
        String appId = BaiduHelper.getAppId(lineItem.getServerExtras());
        BaiduHelper.init(context, appId);
        mAppContext = context.getApplicationContext();
        BaiduNativeAdPlacement placement = new BaiduNativeAdPlacement();
        placement.setApId(BaiduHelper.getAdPlaceId(lineItem.getServerExtras()));
        // Obtained once per instance, so every load and every Feed refer to this same view object.
        mH5AdView = BaiduNativeH5AdViewManager.getInstance().getBaiduNativeH5AdView(context, placement, 0);
        mH5AdView.setEventListener(new BaiduNativeH5AdView.BaiduNativeH5EventListner() {
            @Override
            public void onAdFail(String s) {
                LogUtil.e(TAG, "onAdFail: " + s);
                // The SDK's message string is appended to a generic internal error.
                getFeedAdListener().onAdFailedToLoad(AdError.INTERNAL_ERROR().appendError(s));
            }

            @Override
            public void onAdDataLoaded() {
                LogUtil.d(TAG, "onAdDataLoaded");
                getFeedAdListener().onAdLoaded();
            }

            @Override
            public void onAdShow() {
                LogUtil.d(TAG, "onAdShow");
                // The impression is recorded on the view before the feed listener is told the ad
                // was shown.
                mH5AdView.recordImpression();
                // Before any getFeedList call mFeed is null, so the listener receives null.
                getFeedAdListener().onAdShown(mFeed);
            }

            @Override
            public void onAdClick() {
                LogUtil.d(TAG, "onAdClick");
                getFeedAdListener().onAdClicked(mFeed);
            }
        });
    }

    @Override
    public void destroy() {

    }

    /**
     * Always returns a one-element list, and each call replaces mFeed, so later events report only
     * the newest Feed.
     */
    public List<Feed<BaiduNativeH5AdView>> getFeedList(CustomFeedList<BaiduNativeH5AdView> customFeedList) {
        List<Feed<BaiduNativeH5AdView>> feedList = new ArrayList<>();
        feedList.add(mFeed = new Feed<>(customFeedList, mH5AdView));
        return feedList;
    }

    @Override
    public void loadAd(int count) {
        // The configured express size, or its default, is converted to pixels once and used for
        // both the view's layout params and the request, so the view's area matches the requested
        // size.
        AdSize adSize = getAdConfig().getExpressAdSizeOrDefault();
        LogUtil.d(TAG, "AdConfig AdSize: " + adSize);
        int expressWidth = adSize.getWidthPx(mAppContext);
        int expressHeight = adSize.getHeightPx(mAppContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(expressWidth, expressHeight);
        mH5AdView.setLayoutParams(layoutParams);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(expressWidth)
                .setHeight(expressHeight)
                .downloadAppConfirmPolicy(BaiduHelper.getDownloadAppConfirmPolicy())
                .build();

        // count is not used; one request is made and its outcome arrives through the event
        // listener.
        mH5AdView.makeRequest(requestParameters);
    }

    @Override
    public View getView(@NonNull BaiduNativeH5AdView baiduNativeH5AdView, FeedType feedType,
                        NativeAdLayout nativeAdLayout) {
        // The feed item is the view itself, so nothing is inflated and nativeAdLayout and feedType
        // are ignored.
        return baiduNativeH5AdView;
    }
}
