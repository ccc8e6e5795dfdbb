/*
 * Hosts a web page in a WebView and serves the page's requests for rewarded video ads. onCreate
 * reads the placement, ad unit and source from the intent, resolves consumerId, configures the
 * WebView, registers JsBridge as "android", then calls fetchXMUrl to get a host from the server
 * and load the page built from it. The page calls android.showInterface with a JSON request, and
 * JsBridge dispatches it by method. showAd plays a video and answers through the page's named
 * callback in a javascript: URL. Load and play results are logged twice: once plain, once suffixed
 * with fromSource.
 */
package com.web.ibook.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.annotations.SerializedName;
import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.model.config.LockScreenScenePolicy;
import com.prirato.sdk.core.activity.BaseActivity;

import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.AdConfig;
import unnamed.AdEventLogger;
import unnamed.AppContextHolder;
import unnamed.Analytics;
import unnamed.DelayedTaskRunner;
import unnamed.DeviceUtils;
import unnamed.HttpClient;
import unnamed.JsonHelper;
import unnamed.LogUtil;
import unnamed.RemoteConfigManager;
import unnamed.ToastUtils;
import unnamed.TaskProgressManager;

public class XMActivity extends BaseActivity {

    public static String domainPath = "geDomain";

    /**
     * Read from a string resource when the class first loads, so AppContextHolder must already
     * hold a context by then. fetchXMUrl appends domainPath to it.
     */
    public static String baseUrl = AppContextHolder.getContext().getString(R.string.xm_base_url);

    /**
     * Matches one or more dot-separated JavaScript identifiers, such as onReward or app.onReward.
     * Anything with parentheses, quotes or spaces fails.
     */
    private static final Pattern CALLBACK_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * Checked before every javascript: URL built in showAd, because the callback name is spliced
     * into code unquoted. Null is rejected.
     */
    private static boolean isCallbackName(String name) {
        return name != null && CALLBACK_NAME.matcher(name).matches();
    }

    @BindView(R.id.web_view) public WebView actWebView;
    public WebSettings webSettings;
    public String placeId = "2677";
    public String rvId = "";
    public String fromSource = "";
    /**
     * The user id from TaskProgressManager, or the device id when that is empty. It is sent as
     * consumerId in the page URL.
     */
    public String consumerId;

    @Override public void finish() {
        // Every way out, including back with no web history left, hands result code 2 and the
        // launching intent to the caller.
        setResult(2, getIntent());
        super.finish();
    }

    @SuppressLint("JavascriptInterface")
    public final void addJsInterface() {
        // The page sees JsBridge as android. WebView exposes a newly added interface from the next
        // page load, so this must run before fetchXMUrl loads the page.
        actWebView.addJavascriptInterface(new JsBridge(), "android");
    }

    public final void setupWebView() {
        actWebView.setWebViewClient(new WebViewClient() {
            @Override public void onReceivedError(WebView webView, WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            // Returns true for every non-empty URL, so the WebView never navigates by itself. http
            // and https are loaded here; other schemes go to an external app through ACTION_VIEW.
            // If starting that app throws, the link is still consumed. Empty URLs return false.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) 链接在当前 WebView 中加载，其他协议交给外部 APP 处理
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // 调起其他 APP
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception ignored) {
                    }
                } else {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }
        });

        webSettings = actWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The later setCacheMode call wins, so pages load with LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        actWebView.setWebChromeClient(new WebChromeClient() {
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Downloads are handled by ApkDownloadListener rather than by the WebView.
        ApkDownloadListener downloadListener = new ApkDownloadListener(this);
        actWebView.setDownloadListener(downloadListener);
    }

    public final void fetchXMUrl() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", "<XM_APP_KEY>");

        HttpClient.getInstance().request(baseUrl + domainPath, params, new HttpClient.Callback<String>() {
            @Override public void onFailure(Exception exception) {
                // Shows a toast and logs FAILED under both event names, for example
                // out_chip_unlock_url_load_unknown when no from extra was given.
                ToastUtils.showShortToast("页面加载失败");

                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("load_stat", "FAILED");
                Analytics.getInstance().logEventWithParams("out_chip_unlock_url_load", eventParams);
                Analytics.getInstance().logEventWithParams("out_chip_unlock_url_load_" + fromSource,
                        eventParams);
            }

            @Override public void onResponse(boolean success, String data) {
                LogUtil.log("loadXMActivity response " + data);
                // A body containing !DOCTYPE counts as HTML and gives no host. A non-empty body
                // that is neither JSON nor HTML goes to the plain-text branch.
                boolean isJson =
                        !TextUtils.isEmpty(data) && !data.contains("!DOCTYPE") && (data.startsWith("{")
                                || data.startsWith("["));
                boolean isHtml = !TextUtils.isEmpty(data) && data.contains("!DOCTYPE");
                ResponseData finalResponse = null;
                if (isJson) {
                    finalResponse = JsonHelper.fromJson(data, ResponseData.class);
                } else if (!isHtml) {
                    finalResponse = new ResponseData();
                    finalResponse.data = data;
                }
                // Loads only when the request succeeded and a non-empty host came out. Otherwise
                // the WebView stays as it was.
                if (success && finalResponse != null && !TextUtils.isEmpty(finalResponse.data)) {
                    String url = String.format(
                            "%s/activity/index?appKey=%s&placeId=%s&consumerId=%s&apiVersion=100&appVersion=%s",
                            finalResponse.data, "<XM_APP_KEY>", placeId,
                            consumerId, "1.0.50");
                    actWebView.loadUrl(url);
                }

                // Log
                HashMap<String, String> eventParams = new HashMap<>();
                // The status follows the success flag alone, so a successful reply that yields no
                // host still logs SUCC.
                eventParams.put("load_stat", success ? "SUCC" : "FAILED");
                Analytics.getInstance().logEventWithParams("out_chip_unlock_url_load", eventParams);
                Analytics.getInstance().logEventWithParams("out_chip_unlock_url_load_" + fromSource,
                        eventParams);
            }
        });
    }

    public final void mediaWithdraw(ApiRequest request, RequestIdPayload payload) {

    }

    public final void setAdParams(ApiRequest request, RequestIdPayload payload) {

    }

    /**
     * Plays a rewarded video for a page request. It answers the page's callback, when the name is
     * valid, with the JSON of EmptyData: on close, or 500 ms after a failed show.
     */
    public final void showAd(final ApiRequest request, final RequestIdPayload payload) {
        // ecpm 达到配置的阈值时改用高价激励视频
        String finalRvId = null;
        LockScreenScenePolicy chipPolicy = RemoteConfigManager.getInstance().getLockScreenScenePolicy();
        // Uses the high-eCPM unit only when remote config has a policy, its chipPreferEcpm is
        // positive, and AdEventLogger.getEcpm for that unit reaches it. For example, threshold 5.0
        // with 6.2 picks it, and threshold 0 never does. Otherwise the intent's rvId is used.
        if (chipPolicy != null) {
            float highEcpm = AdEventLogger.getEcpm(App.getInstance(), AdConfig.instance.getHighEcpmRvId());
            if (chipPolicy.chipPreferEcpm > 0 && highEcpm >= chipPolicy.chipPreferEcpm) {
                finalRvId = AdConfig.instance.getHighEcpmRvId();

                Analytics.getInstance().logEvent("out_chip_unlock_rv_use_high");
                Analytics.getInstance().logEvent("out_chip_unlock_rv_use_high_" + fromSource);
            }
        }
        if (TextUtils.isEmpty(finalRvId)) {
            finalRvId = rvId;
        }

        final String useRvId = finalRvId;
        // show 视频
        boolean canShow = AdEventLogger.show(finalRvId, this, new AdEventLogger.AdListener() {
            @Override public void onClosed() {
                super.onClosed();
                EmptyData responseData = new EmptyData();
                String result = JsonHelper.toJson(responseData);
                if (isCallbackName(request.callback)) {
                    actWebView.loadUrl(String.format("javascript:%s(%s)", request.callback,
                            result));
                }
                // Reloads the unit just shown, so a later showAd can find a video ready.
                AdEventLogger.load(useRvId, XMActivity.this);
            }
        });
        // When no video could start, the unit is reloaded and the page still receives the same
        // reply after 500 ms.
        if (!canShow) {
            ToastUtils.showShortToast("视频还未准备好, 请稍后再试");
            // 恢复广告源
            AdEventLogger.load(finalRvId, this);

            //当没有视频的时候，冲洗回调
            final EmptyData responseData = new EmptyData();
            final String result = JsonHelper.toJson(responseData);
            DelayedTaskRunner.postDelayed(new Runnable() {
                @Override public void run() {
                    if (isCallbackName(request.callback)) {
                        actWebView.loadUrl(
                                String.format("javascript:%s(%s)", request.callback, result));
                    }
                }
            }, 500L);
        }

        // 埋点，播放视频结果
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("play_stat", canShow ? "SUCC" : "FAILED");
        Analytics.getInstance().logEventWithParams("out_chip_unlock_rv_show", eventParams);
        Analytics.getInstance().logEventWithParams("out_chip_unlock_rv_show_" + fromSource, eventParams);
    }

    public final void clickShareIcon(ApiRequest request, RequestIdPayload payload) {
    }


    @Override public void onBackPressed() {
        // Back walks the WebView history first. Only at the first page does it fall through to
        // finishing the activity.
        if (actWebView.canGoBack()) {
            actWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and binding must come first, because setupWebView and addJsInterface use
        // actWebView.
        setContentView(R.layout.act_xm_layout);
        ButterKnife.bind(this);
        // 获取参数
        Intent intent = getIntent();
        if (intent != null) {
            placeId = intent.getStringExtra("place_id");
            rvId = intent.getStringExtra("rv_id");
            fromSource = intent.getStringExtra("from");
        }
        // A missing or empty from extra becomes "unknown", so event names built from fromSource
        // always have a suffix.
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = "unknown";
        }

        // 获取基础数据
        consumerId = TaskProgressManager.getUserId();
        if (TextUtils.isEmpty(consumerId)) {
            consumerId = DeviceUtils.getDeviceId(this);
        }
        setupWebView();
        addJsInterface();
        fetchXMUrl();

        // Preloads the intent's ad unit before the page can ask for a video.
        AdEventLogger.load(rvId, this);
    }

    public static class ResponseData {
        @SerializedName("data") public String data;
    }

    public static class RequestIdPayload {
        @SerializedName("requestId") public String requestId;
    }

    public static class EmptyData {
    }

    /**
     * One page request, for example
     * {"method":"showAd","params":"{\"requestId\":\"r1\"}","callback":"onReward"}. params is a
     * JSON string that is parsed again into RequestIdPayload.
     */
    public static class ApiRequest {
        @SerializedName("method") public String method;
        @SerializedName("params") public String params;
        @SerializedName("callback") public String callback;
    }

    public static class ApkDownloadListener implements DownloadListener {
        public final Context context;

        public ApkDownloadListener(Context context) {
            super();
            this.context = context;
        }

        @Override public void onDownloadStart(String url, String userAgent, String contentDisposition,
                String mimeType, long contentLength) {
            // Only URLs ending in ".apk", case-sensitive, are passed to ACTION_VIEW. All other
            // downloads are ignored.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        }
    }


    public class JsBridge {
        /**
         * WebView runs this on its own background thread, not the UI thread. An unparseable
         * request ends the call. showAd needs a parsed payload, while the other methods receive
         * the payload even when it is null.
         */
        @JavascriptInterface
        public void showInterface(String data) {
            LogUtil.log("Api interface: " + data);
            ApiRequest request = JsonHelper.fromJson(data, ApiRequest.class);
            if (request == null) {
                return;
            }

            RequestIdPayload payload = JsonHelper.fromJson(request.params, RequestIdPayload.class);

            String method = request.method;
            switch (method) {
                case "setAdParams":
                    setAdParams(request, payload);
                    break;
                case "showAd":
                    if (payload != null) {
                        showAd(request, payload);
                    }
                    break;
                case "clickShareIcon":
                    clickShareIcon(request, payload);
                    break;
                case "mediaWithdraw":
                    mediaWithdraw(request, payload);
                    break;
                default:
                    break;
            }
        }
    }
}
