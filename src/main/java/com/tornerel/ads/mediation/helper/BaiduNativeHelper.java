/*
 * Turns an ad SDK's NativeResponse into the core ad layer's objects. It copies a response's text,
 * URLs and media kind into NativeData or FeedData records, and binds a response onto a
 * NativeAdLayout for display. getFeedType is the one classification that drives the content type,
 * the choice of media view and the click wiring. Both fill methods set the text fields, build a
 * media view and a logo strip, then attach an InteractionChecker that routes clicks and visibility
 * changes to the response and to the caller's FillNativeResponseListener. The custom path lets the
 * SDK report exposure, while the portrait-video path records impressions itself.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedPortraitVideoView;
import com.baidu.mobads.component.IFeedPortraitListener;
import com.baidu.mobads.component.XNativeView;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.ad.interaction.SimpleImpressionListener;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.tracker.contentinfo.NativeData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and keeps no state, so calls are independent of each other.
 */
public class BaiduNativeHelper {

    /**
     * Returns a new record each call, filled through fillAdContentInfo, like getFeedData below.
     */
    public static NativeData getNativeData(NativeResponse nativeResponse) {
        NativeData nativeData = new NativeData();
        fillAdContentInfo(nativeData, nativeResponse);
        return nativeData;
    }

    public static FeedData getFeedData(NativeResponse nativeResponse) {
        FeedData feedData = new FeedData();
        fillAdContentInfo(feedData, nativeResponse);
        return feedData;
    }

    /**
     * Mutates the caller's list in place; unavailable entries are gathered first and removed
     * afterwards, because removing inside the for-each would throw
     * ConcurrentModificationException.
     */
    public static void removeInvalidResponse(Context context, List<NativeResponse> nativeResponseList) {
        List<NativeResponse> removeList = new ArrayList<>();
        for (NativeResponse nativeResponse : nativeResponseList) {
            if (!nativeResponse.isAdAvailable(context)) {
                removeList.add(nativeResponse);
            }
        }
        nativeResponseList.removeAll(removeList);
    }

    /**
     * Writes every field from the response, including nulls, except the image URL, which may be
     * left untouched.
     */
    public static void fillAdContentInfo(AdContentInfo contentInfo, NativeResponse nativeResponse) {
        contentInfo.setTitle(nativeResponse.getTitle());
        contentInfo.setBody(nativeResponse.getDesc());
        contentInfo.setAdvertiser(nativeResponse.getBrandName());
        contentInfo.setPkgName(nativeResponse.getAppPackage());
        contentInfo.setIsApp(nativeResponse.isDownloadApp() ? AdContentInfo.IsApp.YES : AdContentInfo.IsApp.NO);
        contentInfo.setContentType(getContentType(nativeResponse));
        contentInfo.setIconUrl(nativeResponse.getIconUrl());
        // Prefers the single image URL and falls back to the first multi-picture URL; if both are
        // missing or empty, setImageUrl is not called at all.
        String imageUrl = nativeResponse.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            contentInfo.setImageUrl(imageUrl);
        } else {
            List<String> imageUrlList = nativeResponse.getMultiPicUrls();
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                contentInfo.setImageUrl(imageUrlList.get(0));
            }
        }
        contentInfo.setVideoUrl(nativeResponse.getVideoUrl());
    }

    /**
     * Maps the FeedType from getFeedType one to one; LARGE_IMAGE and any unlisted value both fall
     * to LARGE_IMAGE.
     */
    public static AdContentInfo.ContentType getContentType(NativeResponse nativeResponse) {
        FeedType feedType = getFeedType(nativeResponse);
        switch (feedType) {
            case SMALL_IMAGE:
                return AdContentInfo.ContentType.SMALL_IMAGE;
            case SMALL_IMAGE_VERTICAL:
                return AdContentInfo.ContentType.SMALL_IMAGE_VERTICAL;
            case GROUP_IMAGE:
                return AdContentInfo.ContentType.GROUP_IMAGE;
            case VIDEO:
                return AdContentInfo.ContentType.VIDEO;
            case UNKNOWN:
                return AdContentInfo.ContentType.UNKNOWN;
            case LARGE_IMAGE:
            default:
                return AdContentInfo.ContentType.LARGE_IMAGE;
        }
    }

    public static FeedType getFeedType(NativeResponse nativeResponse) {
        NativeResponse.MaterialType materialType = nativeResponse.getMaterialType();
        switch (materialType) {
            case NORMAL:
                List<String> multiPicUrls = nativeResponse.getMultiPicUrls();
                // Fewer than three picture URLs (null, empty, one or two) means a large image; for
                // example two URLs give LARGE_IMAGE, while three or more give GROUP_IMAGE.
                if (multiPicUrls == null || multiPicUrls.isEmpty() || multiPicUrls.size() < 3) {
                    return FeedType.LARGE_IMAGE;
                } else {
                    return FeedType.GROUP_IMAGE;
                }
            case VIDEO:
                return FeedType.VIDEO;
            // HTML material is reported as UNKNOWN, which getContentType passes through unchanged.
            case HTML:
                return FeedType.UNKNOWN;
            default:
                return FeedType.LARGE_IMAGE;
        }
    }

    /**
     * The layout's root view must already exist, since its Context builds the media and logo
     * views; the listener is called from SDK callbacks, so it must not be null.
     */
    public static void fillCustomNativeResponse(final String TAG, final NativeAdLayout nativeAdLayout, final NativeResponse nativeResponse, final FillNativeResponseListener fillNativeResponseListener) {
        LogUtil.d(TAG, "materialType: " + nativeResponse.getMaterialType().name());
        LogUtil.d(TAG, "AdMaterialType: " + nativeResponse.getAdMaterialType());

        nativeAdLayout.setTitle(nativeResponse.getTitle());
        nativeAdLayout.setBody(nativeResponse.getDesc());
        nativeAdLayout.setAdvertiser(nativeResponse.getBrandName());
        // The label depends on download state and is recomputed in onADStatusChanged so progress
        // text stays current.
        nativeAdLayout.setCallToAction(getCallToAction(nativeResponse));
        nativeAdLayout.setIcon(nativeResponse.getIconUrl());

        Context context = nativeAdLayout.getRootLayout().getContext();
        FeedType feedType = getFeedType(nativeResponse);
        if (nativeAdLayout.hasMediaViewLayout()) {
            // Group images are handed over as a URL list; every other type, video included, gets
            // an XNativeView bound to the response.
            if (feedType == FeedType.GROUP_IMAGE) {
                nativeAdLayout.setMediaGroupImageList(nativeResponse.getMultiPicUrls());
            } else {
                XNativeView nativeView = new XNativeView(context);
                nativeView.setNativeItem(nativeResponse);
                nativeAdLayout.setMediaView(nativeView);
            }
        }

        if (nativeAdLayout.hasAdChoicesLayout()) {
            nativeAdLayout.setAdChoicesView(generateLogoLayout(context, nativeResponse));
        }

        // Exposure and click events reach the caller only through this SDK listener; the
        // InteractionChecker's onImpression below does nothing.
        nativeResponse.registerViewForInteraction(
                nativeAdLayout.getRootLayout(),
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        LogUtil.d(TAG, "onADExposed");
                        fillNativeResponseListener.onAdShown(nativeResponse);
                    }

                    @Override
                    public void onADStatusChanged() {
                        LogUtil.d(TAG, "onADStatusChanged");
                        // Recomputes the label, e.g. moving from a progress percentage to the
                        // install label once the status changes.
                        nativeAdLayout.setCallToAction(getCallToAction(nativeResponse));
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.d(TAG, "onAdClick");
                        fillNativeResponseListener.onAdClicked(nativeResponse);
                    }
                });

        List<View> clickableViewList = nativeAdLayout.getInteractiveViewList();
        // For video the media container is taken out of the clickable list, so taps on it are not
        // forwarded to handleClick.
        if (feedType == FeedType.VIDEO) {
            clickableViewList.remove(nativeAdLayout.getMediaViewLayout());
        }
        InteractionChecker interactionChecker = new InteractionChecker(context);
        interactionChecker.checkClick(clickableViewList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeResponse.handleClick(v);
            }
        });
        // Pauses an XNativeView when the layout is hidden and renders then resumes it when
        // visible; any other media view is ignored.
        interactionChecker.checkImpression(nativeAdLayout.getRootLayout(), new SimpleImpressionListener() {
            @Override
            public void onHiden() {
                View mediaView = nativeAdLayout.getMediaView();
                if (mediaView instanceof XNativeView) {
                    ((XNativeView) mediaView).pause();
                }
            }

            @Override
            public void onVisible() {
                View mediaView = nativeAdLayout.getMediaView();
                if (mediaView instanceof XNativeView) {
                    XNativeView nativeView = (XNativeView) mediaView;
                    nativeView.render();
                    nativeView.resume();
                }
            }

            @Override
            public void onImpression() {
            }
        });
    }

    /**
     * The response must be an XAdNativeResponse, because the cast below throws ClassCastException
     * otherwise.
     */
    public static void fillPortraitVideoNativeResponse(final String TAG,
                                                       final NativeAdLayout nativeAdLayout,
                                                       final NativeResponse nativeResponse,
                                                       final boolean muted,
                                                       final FillNativeResponseListener fillNativeResponseListener) {
        nativeAdLayout.setTitle(nativeResponse.getTitle());
        nativeAdLayout.setBody(nativeResponse.getDesc());
        nativeAdLayout.setAdvertiser(nativeResponse.getBrandName());
        nativeAdLayout.setCallToAction(getCallToAction(nativeResponse));
        nativeAdLayout.setIcon(nativeResponse.getIconUrl());

        Context context = nativeAdLayout.getRootLayout().getContext();

        if (nativeAdLayout.hasMediaViewLayout()) {
            FeedPortraitVideoView videoView = new FeedPortraitVideoView(context);
            videoView.setAdData((XAdNativeResponse) nativeResponse);
            videoView.setVideoMute(muted);
            // Makes the video surface itself clickable, in addition to the interactive views wired
            // below.
            videoView.setCanClickVideo(true);
            // Playback events are only logged and do not reach the caller's listener.
            videoView.setFeedPortraitListener(new IFeedPortraitListener() {
                @Override
                public void playCompletion() {
                    LogUtil.d(TAG, "playCompletion");
                }

                @Override
                public void playError() {
                    LogUtil.d(TAG, "playError");
                }

                @Override
                public void playRenderingStart() {
                    LogUtil.d(TAG, "playRenderingStart");
                }

            });
            nativeAdLayout.setMediaView(videoView);
        }

        if (nativeAdLayout.hasAdChoicesLayout()) {
            nativeAdLayout.setAdChoicesView(generateLogoLayout(context, nativeResponse));
        }

        List<View> clickableViewList = nativeAdLayout.getInteractiveViewList();
        InteractionChecker interactionChecker = new InteractionChecker(context);
        // Unlike the custom path, the click is reported to the caller right after handleClick,
        // since no SDK interaction listener is registered here.
        interactionChecker.checkClick(clickableViewList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeResponse.handleClick(v);
                fillNativeResponseListener.onAdClicked(nativeResponse);
            }
        });

        interactionChecker.checkImpression(nativeAdLayout.getRootLayout(), new SimpleImpressionListener() {
            @Override
            public void onImpression() {
                // Impressions are recorded manually against the root layout, then reported to the
                // caller.
                nativeResponse.recordImpression(nativeAdLayout.getRootLayout());
                fillNativeResponseListener.onAdShown(nativeResponse);
            }

            @Override
            public void onHiden() {
                View mediaView = nativeAdLayout.getMediaView();
                if (mediaView instanceof FeedPortraitVideoView) {
                    ((FeedPortraitVideoView) mediaView).pause();
                }
            }

            @Override
            public void onVisible() {
                View mediaView = nativeAdLayout.getMediaView();
                if (mediaView instanceof FeedPortraitVideoView) {
                    FeedPortraitVideoView feedPortraitVideoView = (FeedPortraitVideoView) mediaView;
                    // Starts playback only when not already playing, so repeated visibility
                    // callbacks do not restart the video.
                    if (!feedPortraitVideoView.isPlaying()) {
                        feedPortraitVideoView.play();
                        feedPortraitVideoView.resume();
                    }
                }
            }
        });
    }

    /**
     * Receives the response back so one listener can serve several ads.
     */
    public interface FillNativeResponseListener {

        void onAdClicked(NativeResponse nativeResponse);

        void onAdShown(NativeResponse nativeResponse);

    }

    /**
     * Builds a horizontal, vertically centered strip: an 18 by 18 dp image from getBaiduLogoUrl
     * followed by a 36 by 18 dp image from getAdLogoUrl.
     */
    public static View generateLogoLayout(Context context, NativeResponse nativeResponse) {
        ImageView baiduImageView = new ImageView(context);
        NativeAdLayout.loadImage(nativeResponse.getBaiduLogoUrl(), baiduImageView);
        ImageView adImageView = new ImageView(context);
        NativeAdLayout.loadImage(nativeResponse.getAdLogoUrl(), adImageView);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(baiduImageView, ScreenUtil.dp2px(context, 18), ScreenUtil.dp2px(context, 18));
        linearLayout.addView(adImageView, ScreenUtil.dp2px(context, 36), ScreenUtil.dp2px(context, 18));
        return linearLayout;
    }

    /**
     * A null response or a non-download ad gets the details label. For download ads, a status from
     * 0 to 100 gives the progress label with a percentage, e.g. 42 yields the prefix plus " 42%";
     * 101 to 104 each map to their own label, and any other value, negative or above 104, gives
     * the default download label.
     */
    public static String getCallToAction(NativeResponse nativeResponse) {
        if (nativeResponse != null && nativeResponse.isDownloadApp()) {
            int downloadStatus = nativeResponse.getDownloadStatus();
            if (downloadStatus >= 0 && downloadStatus <= 100) {
                return "下载中 " + downloadStatus + "%";
            } else if (downloadStatus == 101) {
                return "立即安装";
            } else if (downloadStatus == 102) {
                return "继续下载";
            } else if (downloadStatus == 103) {
                return "立即打开";
            } else if (downloadStatus == 104) {
                return "重新下载";
            } else {
                return "立即下载";
            }
        } else {
            return "查看详情";
        }
    }

}
