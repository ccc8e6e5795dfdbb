/*
 * Runs an egg-smashing reward activity whose page lives in a WebView. The page calls back into
 * sendToNative through a JavaScript bridge, and the activity drives the page with
 * evaluateJavascript calls. Egg state is a JSON list kept in preferences, with an isScratch flag
 * on each egg; refreshDailyEggData resets it from a string resource on a new date and once after
 * 18:00. A card click records the egg and switches the page to the card view. The end of the smash
 * animation counts the smash, logs stats, rolls a reward (coins, a dialog or an interstitial ad)
 * and marks the egg scratched. Dismissing a reward usually returns the page to the egg list, which
 * re-sends the unscratched eggs.
 */
package com.melrilin.punch.app.acts.breakegg.activity.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.acts.base.ActExitGuideDialog;
import com.melrilin.punch.app.acts.breakegg.activity.dialog.BreakEggSixDialog;
import com.melrilin.punch.app.model.config.EggInfoPolicy;
import com.melrilin.punch.app.view.HorizontalProgressView;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.web.ibook.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AdEvent;
import unnamed.Analytics;
import unnamed.PrefsHelper;
import unnamed.DoubleRewardResult;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppConfigProvider;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.DateUtil;
import unnamed.AdRewardLoader;
import unnamed.JsonHelper;
import unnamed.AdManager;
import unnamed.AdEventLogger;

public class BreakEggActivity extends _BaseActivity {
  @BindView(R.id.container) public RelativeLayout container;
  @BindView(R.id.progressView) public HorizontalProgressView progressView;
  public WebView webView;
  /**
   * currentPage only ever takes these two values, and onBackPressed compares against them.
   */
  public int listPage = 0, cardPage = 1;
  public int currentPage = 0;
  /**
   * A 1-based egg index from the page's click payload; markEggScratched uses imageIndex - 1, so a
   * value of 3 flags the third stored egg.
   */
  public int imageIndex;
  public Unbinder unbinder;
  /**
   * Static, so it is readable without an activity reference. onCreate sets it to whether every egg
   * is scratched, and the first actionEnd sets it to true while "sp_task_user_break_egg" is still
   * 0.
   */
  public static boolean allEggsScratched;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_break_egg_layout);
    unbinder = ButterKnife.bind(this);
    initView();
    // Reads the stored list as it is now; the daily reset in refreshDailyEggData runs later, once
    // the page finishes loading.
    allEggsScratched = !hasUnscratchedEgg();
  }

  /**
   * Falls back to the bundled default JSON when nothing is stored. The loop keeps scanning after a
   * match, so the result is true if any egg has isScratch false; an empty list gives false.
   */
  public final boolean hasUnscratchedEgg() {
    String eggInfoJson = PrefsHelper.getString("sp_break_egg_info", getString(R.string.eggInfo));
    List<EggInfoPolicy.EggInfoBean> eggInfoBeans = JsonHelper.fromJson(eggInfoJson, EggInfoPolicy.class).eggInfo;
    boolean found = false;
    for (int i = 0; i < eggInfoBeans.size(); i++) {
      if (!eggInfoBeans.get(i).isScratch) {
        found = true;
      }
    }
    return found;
  }

  /**
   * On the list page this goes through finish, which may show the exit guide. After a smash has
   * ended it returns to the list. Mid-smash, on the card page before actionEnd, it only shows a
   * toast and stays.
   */
  @Override public void onBackPressed() {
    if (currentPage == listPage) {
      finish();
    } else if (showingEggCard) {
      showEggList();
    } else {
      ToastUtils.show("真的不砸我吗？百分百中奖哦～");
    }
  }

  /**
   * Loads empty content and clears history, then detaches the view before destroying it. Unbinding
   * must come after, because unbind nulls container and removeView needs it.
   */
  @Override public void onDestroy() {
    if (webView != null) {
      webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webView.clearHistory();
      if (container != null) {
        container.removeView(webView);
      }
      webView.destroy();
      webView = null;
    }
    unbinder.unbind();
    super.onDestroy();
  }

  /**
   * Called by page script through the "EggActObj" bridge, off the UI thread, which is why the
   * handlers post their WebView work with runOnUiThread. Unknown action names are ignored.
   */
  @JavascriptInterface
  public void sendToNative(String actionName, String value) {
    if (actionName.equals("eggCardClick")) {
      onEggCardClick(value);
    } else if (actionName.equals("actionEnd")) {
      // The stored 1 makes this branch run only on the first completed smash ever.
      if (PrefsHelper.getInt("sp_task_user_break_egg", 0) == 0) {
        allEggsScratched = true;
        PrefsHelper.putInt("sp_task_user_break_egg", 1);
      }
      onActionEnd();
    }
  }

  public final void onEggCardClick(String value) {
    try {
      // A missing key gives 1. On a parse failure imageIndex keeps its previous value, which
      // starts at 0.
      imageIndex = new JSONObject(value).optInt("imageIndex", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    runOnUiThread(() -> {
      webView.evaluateJavascript("window.gotoEggAction()", null);
      // The stored counter is only incremented later, in onActionEnd, so times includes the
      // current smash. For example, 3 stored gives 4 and a reward video plays; 7 stored gives 8.
      int times = PrefsHelper.getInt("sp_break_egg_times", 0) + 1;
      if (times % 4 == 0) { //第四次， 八次， 十二次
        playRewardVideo();
      }
      currentPage = cardPage;
    });
  }

  /**
   * Preference writes and stats run on the bridge thread, while the UI work is posted. The counter
   * is incremented before reportEggStats so the stats see this smash. Setting showingEggCard lets
   * the back button return to the list.
   */
  public final void onActionEnd() {
    PrefsHelper.putInt("sp_break_egg_times", PrefsHelper.getInt("sp_break_egg_times", 0) + 1);
    if (TextUtils.isEmpty(PrefsHelper.getString("sp_first_break_egg_time", ""))) {
      // reportEggStats parses this value as a float and compares it with 18, so TIME_FORMAT has to
      // yield a number on that scale.
      PrefsHelper.putString("sp_first_break_egg_time", DateUtil.formatNow(DateUtil.TIME_FORMAT));
    }
    reportEggStats();
    showingEggCard = true;
    runOnUiThread(() -> {
      rollReward();
      // The coin path in rollReward is asynchronous, so the egg is marked before any reward dialog
      // appears.
      markEggScratched();
    });
  }

  /**
   * Switches the page to the list, then re-sends the unscratched eggs, the counter and the timer
   * label.
   */
  public final void showEggList() {
    currentPage = listPage;
    webView.evaluateJavascript("window.gotoEggList()", null);
    updateEggListView();
    showingEggCard = false;
  }

  /**
   * randomInt is 0–99. While fewer than 6 smashes are counted, the result is always coins. After
   * that, 0–79 gives coins, 80–89 gives BreakEggSixDialog and 90–99 gives an interstitial. For
   * example, with 7 smashes and a roll of 85, the dialog shows and its dismissal returns to the
   * list.
   */
  public final void rollReward() {
    int randomInt = new Random().nextInt(100);
    if (randomInt < 80 || PrefsHelper.getInt("sp_break_egg_times", 0) < 6) {
      requestCoinAward();
      return;
    }
    if (randomInt < 90) {
      Dialog dialog = new BreakEggSixDialog(this);
      dialog.show();
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          showEggList();
        }
      });
    } else {
      // If showAd returns false, a preload starts and a no-win toast shows, and the page stays on
      // the card view. When the ad closes, the page returns to the list and the next interstitial
      // is preloaded.
      if (!AdManager.getInstance()
          .showAd(BreakEggActivity.this, AdConfig.AdConfigHolder.getInterstitialAdId(), new AdManager.AdShowListener() {
            @Override public void onAdClosed() {
              super.onAdClosed();
              returnToEggList(BreakEggActivity.this);
              AdManager.getInstance().loadAd(BreakEggActivity.this, AdConfig.AdConfigHolder.getInterstitialAdId());
            }
          })) {
        AdManager.getInstance().loadAd(BreakEggActivity.this, AdConfig.AdConfigHolder.getInterstitialAdId());
        ToastUtils.show("很遗憾，本次没有中奖~");
      }
    }
  }

  /**
   * The coin amount comes from AppConfigProvider. On success the server's orderId goes to the
   * dialog, so a later double request can reference it. On failure only a toast with message and
   * code appears, and the page stays on the card.
   */
  public final void requestCoinAward() {
    int coin = AppConfigProvider.getBreakEggCoin();
    AdRewardLoader.requestReward(this, "break_egg_award_task", coin, 0, "砸金蛋金币",
        new ApiCallback<RewardResult>() {
          @Override public void onFailure(int code, String msg) {
            ToastUtils.show(msg + "  " + code);
          }

          @Override public void onSuccess(RewardResult data) {
            showCoinAward(BreakEggActivity.this, coin, data.result.award.orderId);
          }
        });
  }

  /**
   * Static forwarders like this one let anonymous listeners reach instance methods through an
   * explicit activity reference.
   */
  public static void returnToEggList(BreakEggActivity act) {
    act.showEggList();
  }

  public static void showCoinAward(BreakEggActivity act, int coin, String order) {
    act.showCoinAwardDialog(coin, order);
  }

  /**
   * doubled is reset for each dialog. The dismiss listener returns to the list only when doubling
   * was not used, because the double path returns after its own dialog. For example, a double tap
   * sets doubled to true, the dismiss skips the return, and the second dialog's dismiss does it
   * instead.
   */
  public final void showCoinAwardDialog(int coin, String order) {
    doubled = false;
    AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(this);
    dialog.setCoinText("恭喜获得 %d 金币", coin);
    dialog.setNativeAdId(AdConfig.AdConfigHolder.getNativeAdId());
    dialog.setDoubleButton(AdConfig.AdConfigHolder.getRewardVideoAdId(), "金币翻倍");
    dialog.setBadge("x2", true);
    dialog.setOnDoubleListener(new AwardCoinDarkDialog.OnDoubleListener() {
      @Override public void onDouble(AwardCoinDarkDialog dialog) {
        super.onDouble(dialog);
        doubled = true;
        dialog.dismiss();
        doubleAward(BreakEggActivity.this, order);
      }
    });
    dialog.setCloseAdId(AdConfig.AdConfigHolder.getCloseAdId());
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        if (!doubled) returnToEggList(BreakEggActivity.this);
      }
    });
    dialog.showOn(this);
  }

  public static void doubleAward(BreakEggActivity act, String order) {
    act.requestDoubleAward(order);
  }

  /**
   * Requests a multiplier of 2 against the original order. The new dialog shows the coin total
   * from the server result. On failure only a toast appears and the page is not returned to the
   * list.
   */
  public final void requestDoubleAward(String order) {
    AdRewardLoader.requestDoubleReward(this, "break_egg_award_task", order, 2, "砸金蛋金币翻倍",
        new ApiCallback<DoubleRewardResult>() {
          @Override public void onFailure(int code, String msg) {
            ToastUtils.show("翻倍失败：" + msg);
          }

          @Override public void onSuccess(DoubleRewardResult data) {
            Analytics.get().logEvent("golden_egg_double");
            AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(BreakEggActivity.this);
            dialog.setCoinText("恭喜获得 %d 金币", data.result.coin);
            dialog.setNativeAdId(AdConfig.AdConfigHolder.getNativeAdId());
            dialog.setCloseAdId(AdConfig.AdConfigHolder.getCloseAdId());
            dialog.showOn(BreakEggActivity.this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override public void onDismiss(DialogInterface dialog) {
                returnToEggList(BreakEggActivity.this);
              }
            });
          }
        });
  }

  /**
   * The success event is logged only when showRewardVideo returns true. A preload is requested
   * afterwards whatever the outcome.
   */
  public final void playRewardVideo() {
    ToastUtils.show("看完视频，奖励会翻倍哦");
    AdEventLogger.logShowRequest("砸金蛋活动-看视频");
    if (!AdEventLogger.showRewardVideo(AdConfig.AdConfigHolder.getRewardVideoAdId(), this, new AdEventLogger.RewardVideoListener() {
      @Override public void onLoadFailed() {
      }
    })) {
      ToastUtils.show("正在加载视频, 请稍后再试");
    } else {
      AdEventLogger.logShowSuccess("砸金蛋活动-看视频");
    }
    AdEventLogger.preloadRewardVideo(AdConfig.AdConfigHolder.getRewardVideoAdId(), this, null);
  }

  /**
   * Each check parses time strings as floats inside the try, so an unparsable value skips every
   * later event. Exactly 18.0 passes neither the > nor the < tests. For example, a 10th smash at
   * 14.5 logs "golden_egg_act_number" and "golden_egg_times_first" with time "10".
   */
  public final void reportEggStats() {
    try {
      String firstTimestamp = PrefsHelper.getString("sp_first_break_egg_time", "");
      if (!TextUtils.isEmpty(firstTimestamp)) {
        if (Float.parseFloat(firstTimestamp)
            < 18.0F && Float.parseFloat(DateUtil.formatNow(DateUtil.TIME_FORMAT))
            > 18.0F) { //如果首次现在小于18点， 现在大于了18点
          Analytics.get().logEvent("golden_egg_user_again");
        }
      }
      if (Float.parseFloat(DateUtil.formatNow(DateUtil.TIME_FORMAT)) > 18.0F) {
        Analytics.get().logEvent("golden_egg_act_second");
      }
      int times = PrefsHelper.getInt("sp_break_egg_times", 0);
      if (times == 20 && Float.parseFloat(DateUtil.formatNow(DateUtil.TIME_FORMAT)) < 18.0F) {
        Analytics.get().logEvent("golden_egg_times_first_20");
      }
      if (times % 5 == 0) {
        Map<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(times));
        Analytics.get().logEventWithParams("golden_egg_act_number", map);
        if (Float.parseFloat(DateUtil.formatNow(DateUtil.TIME_FORMAT)) < 18.0F) {
          HashMap<String, String> curTypeMap = new HashMap<>();
          curTypeMap.put("time", String.valueOf(times));
          Analytics.get().logEventWithParams("golden_egg_times_first", curTypeMap);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs once the page has finished loading, so ads are ready by the time a reward roll needs
   * them.
   */
  public final void preloadAds() {
    AdEventLogger.loadRewardVideo(AdConfig.AdConfigHolder.getRewardVideoAdId(), this);
    AdManager.getInstance().loadAd(BreakEggActivity.this, AdConfig.AdConfigHolder.getInterstitialAdId());
  }

  /**
   * An imageIndex of 0 or past the list size throws IndexOutOfBoundsException. The list is
   * rewrapped as {"eggInfo":[...]} so it parses back as EggInfoPolicy.
   */
  public final void markEggScratched() {
    String eggInfoJson = PrefsHelper.getString("sp_break_egg_info", getString(R.string.eggInfo));
    EggInfoPolicy eggInfoPolicy = JsonHelper.fromJson(eggInfoJson, EggInfoPolicy.class);
    List<EggInfoPolicy.EggInfoBean> eggInfo = eggInfoPolicy.eggInfo;
    eggInfo.get(imageIndex - 1).isScratch = true;
    PrefsHelper.putString("sp_break_egg_info", "{\"eggInfo\":" + JsonHelper.toJson(eggInfo) + "}");
  }

  /**
   * Only unscratched eggs are sent, and the counter is their count. The timer label is '24:00' at
   * or after 18 and '18:00' before; for example, 17.5 gives '18:00'.
   */
  public void updateEggListView() {
    String eggInfoJson = PrefsHelper.getString("sp_break_egg_info", getString(R.string.eggInfo));
    List<EggInfoPolicy.EggInfoBean> eggInfo =
        JsonHelper.fromJson(eggInfoJson, EggInfoPolicy.class).eggInfo;
    List<EggInfoPolicy.EggInfoBean> unScratchEggList = new ArrayList<>();
    for (int i = 0; i < eggInfo.size(); i++) {
      if (!eggInfo.get(i).isScratch) {
        unScratchEggList.add(eggInfo.get(i));
      }
    }
    String toListJson = JsonHelper.toJson(unScratchEggList);
    webView.evaluateJavascript("window.setEggList(" + toListJson + ")", null);
    webView.evaluateJavascript("window.setCounter(" + unScratchEggList.size() + ")", null);
    if (Float.parseFloat(DateUtil.formatNow(DateUtil.TIME_FORMAT)) >= 18.0F) {
      webView.evaluateJavascript("window.setTimmer('24:00')", null);
    } else {
      webView.evaluateJavascript("window.setTimmer('18:00')", null);
    }
  }

  /**
   * The first call goes to exitToMain, which sets exitConfirmed and, on the plain path, calls
   * finish again to actually close. If the guide dialog is shown, its button leads to the main
   * screen instead.
   */
  @Override public void finish() {
    if (exitConfirmed) {
      super.finish();
    } else {
      if (!ActExitGuideDialog.showIfNeeded(this, 1, dialog -> {
        dialog.dismiss();
        exitToMain(true);
      })) {
        exitToMain(false);
      }
    }
  }

  /**
   * The SHOW_AD event carries the launching class name. exitConfirmed is set before the nested
   * finish so that call is not rerouted here again. The dialog path and launches from the exit
   * guide open MainActivity on the task tab with CLEAR_TOP rather than finishing directly.
   */
  public final void exitToMain(boolean fromDialog) {
    String fromClassName = getIntent().getStringExtra("LAUNCH_FROM_NAME");
    EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.SHOW_AD, fromClassName));

    boolean fromExitGuideDialog =
        TextUtils.equals(fromClassName, ActExitGuideDialog.class.getCanonicalName());

    exitConfirmed = true;

    if (fromDialog || fromExitGuideDialog) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra("showTab", MainActivity.TabIndex.tabTask);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    } else {
      finish();
    }
  }

  /**
   * The WebView is built with the application context and added at full size. The bridge is
   * registered before loadUrl so the page can call it. On page finish, the daily reset runs before
   * the list update so the list reflects it, and then ads are preloaded.
   */
  public final void initView() {
    webView = new WebView(App.getInstance());
    webView.setWebContentsDebuggingEnabled(true);
    container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    setupWebSettings();
    webView.addJavascriptInterface(BreakEggActivity.this, "EggActObj");
    webView.loadUrl("https://www.egg-activity.example/remoteconf_files/egg/index.html");
    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        refreshDailyState(BreakEggActivity.this);
        updateEggListView();
        onPageLoaded(BreakEggActivity.this);
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressView != null) {
          progressView.setProgress(newProgress);
          // The progress bar is hidden once loading reaches 100.
          if (newProgress == 100) {
            progressView.setVisibility(View.GONE);
          }
        }
      }
    });
  }

  public static void onPageLoaded(BreakEggActivity act) {
    act.preloadAds();
  }

  public static void refreshDailyState(BreakEggActivity act) {
    act.refreshDailyEggData();
  }

  /**
   * The first block restores the default list once per day after 18:00, guarded by the refresh
   * flag. The second block, on a date change, resets the list, date, refresh flag, smash counter
   * and first-smash time.
   */
  public final void refreshDailyEggData() {
    if (Float.parseFloat(DateUtil.formatNow(DateUtil.TIME_FORMAT)) >= 18.0F
        && !PrefsHelper.getBoolean("sp_break_egg_is_refresh", false)) {
      PrefsHelper.putString("sp_break_egg_info", getString(R.string.eggInfo));
      PrefsHelper.putBoolean("sp_break_egg_is_refresh", true);
      PrefsHelper.putString("sp_break_egg_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
    }
    String date = PrefsHelper.getString("sp_break_egg_date", "");
    if (!date.equals(DateUtil.formatNow(DateUtil.DATE_FORMAT))) { //新一天，刷新状态
      PrefsHelper.putString("sp_break_egg_info", getString(R.string.eggInfo));
      PrefsHelper.putString("sp_break_egg_date", DateUtil.formatNow(DateUtil.DATE_FORMAT));
      PrefsHelper.putBoolean("sp_break_egg_is_refresh", false);
      PrefsHelper.putInt("sp_break_egg_times", 0);
      PrefsHelper.putString("sp_first_break_egg_time", "");
    }
  }

  /**
   * JavaScript and DOM storage are enabled for the page, the wide viewport fits it to the screen,
   * and zoom is off. Mixed content is allowed from API 21.
   */
  public final void setupWebSettings() {
    WebSettings webSettings = webView.getSettings();
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportZoom(false);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setDisplayZoomControls(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setLoadsImagesAutomatically(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
  }

  /**
   * exitConfirmed lets finish pass through to the system. doubled records whether the current coin
   * dialog's double button was used.
   */
  public boolean exitConfirmed = false, doubled = false;
  /**
   * True from actionEnd until showEggList; onBackPressed uses it to tell a finished smash from one
   * in progress.
   */
  public boolean showingEggCard;
}
