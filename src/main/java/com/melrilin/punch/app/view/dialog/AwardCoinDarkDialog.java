/*
 * Builds the coin-award dialog from one dark layout and wires the close and double buttons in the
 * constructor. Callers set texts, ad unit ids and an action listener, then call showOn or one of
 * its aliases, which records the activity and starts the native and close ads. The double button
 * plays a rewarded video through RewardVideoLoader and calls the action listener only after a
 * reward. Close dismisses the dialog and then tries the close ad.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.novel.pig.free.bang.R;
import com.tornerel.ads.core.api.TorneRelAdLoader;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.SimpleRewardedVideoAdListener;

import unnamed.AdManager;
import unnamed.AdRequestFactory;
import unnamed.RewardVideoLoader;

/**
 * The coin-award dialog: a title, the coin text, an optional "double" button that plays a rewarded
 * video and then calls the action listener, an optional second button, a native ad and an ad shown
 * on close. Callers use several names for the same setters and listeners; those delegate to the
 * ones first in each group.
 */
public class AwardCoinDarkDialog extends Dialog {
    /** Called after the double button's video was watched. */
    public static class OnActionListener {
        /**
         * The default does nothing. The subclasses below forward it to their own method name, so
         * any of them can be given to setOnActionListener.
         */
        public void onAction(AwardCoinDarkDialog dialog) {
        }
    }

    /**
     * Adds nothing, so an ActionCallback only receives onAction.
     */
    public static class ActionCallback extends OnActionListener {
    }

    public static class OnDoubleListener extends OnActionListener {
        public void onDouble(AwardCoinDarkDialog dialog) {
        }

        @Override public void onAction(AwardCoinDarkDialog dialog) {
            onDouble(dialog);
        }
    }

    public static class OnDoubleClickListener extends OnActionListener {
        public void onDoubleClick(AwardCoinDarkDialog dialog) {
        }

        @Override public void onAction(AwardCoinDarkDialog dialog) {
            onDoubleClick(dialog);
        }
    }

    public static class OnConfirmListener extends OnActionListener {
        public void onConfirm(AwardCoinDarkDialog dialog) {
        }

        @Override public void onAction(AwardCoinDarkDialog dialog) {
            onConfirm(dialog);
        }
    }

    public final TextView titleView;
    public final TextView coinView;
    public final TextView subtitleView;
    public final TextView doubleButton;
    public final TextView badgeView;
    public final TextView secondButton;
    public final ViewGroup adContainer;
    /**
     * Set only by showOn. While it is null, the double button skips its video and close shows no
     * ad.
     */
    public Activity activity;
    /**
     * Empty or null means the double button rewards at once, without a video.
     */
    public String videoUnit;
    public String nativeUnit;
    public String closeUnit;
    /**
     * When null, onWatched does nothing.
     */
    public OnActionListener actionListener;

    public AwardCoinDarkDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_award_coin_dark);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleView = findViewById(R.id.award_title);
        coinView = findViewById(R.id.award_coin);
        subtitleView = findViewById(R.id.award_subtitle);
        doubleButton = findViewById(R.id.award_double);
        badgeView = findViewById(R.id.award_badge);
        secondButton = findViewById(R.id.award_button);
        adContainer = findViewById(R.id.award_ad_container);
        // A later setOnClickListener on doubleButton, as NewSignDialog does, replaces this one and
        // so bypasses the video.
        doubleButton.setOnClickListener(v -> playDoubleVideo());
        findViewById(R.id.award_close).setOnClickListener(v -> close());
        // Outside taps do nothing. The back key can still dismiss the dialog without close(), and
        // so without the close ad.
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String title) {
        fill(titleView, title);
    }

    public void setCoinText(String format, int coins) {
        // Example: the format "+%d" with 50 gives "+50". String.format uses the default locale.
        fill(coinView, String.format(format, coins));
    }

    public void setSubtitle(String subtitle) {
        fill(subtitleView, subtitle);
    }

    /** The double button: its video unit and its text. */
    public void setDoubleButton(String videoUnit, String text) {
        this.videoUnit = videoUnit;
        fill(doubleButton, text);
    }

    /**
     * Unlike fill, visibility follows the flag, so a visible badge can have empty text.
     */
    public void setBadge(String text, boolean visible) {
        badgeView.setText(text);
        badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    /** A second button with its own click handling. */
    public void setButton(String text, final DialogInterface.OnClickListener listener) {
        fill(secondButton, text);
        // Reports BUTTON_POSITIVE with this dialog as the DialogInterface, whichever button this
        // is.
        secondButton.setOnClickListener(v -> listener.onClick(this, DialogInterface.BUTTON_POSITIVE));
    }

    /** The double button, or null when the dialog has none. */
    public View getPrimaryButton() {
        // Visibility comes from fill, so an empty button text makes this return null.
        return doubleButton.getVisibility() == View.VISIBLE ? doubleButton : null;
    }

    public void setNativeAdId(String unitId) {
        nativeUnit = unitId;
    }

    public void setCloseAdId(String unitId) {
        closeUnit = unitId;
    }

    /** Shows the dialog over the activity, which also plays its videos and ads. */
    public void showOn(Activity activity) {
        // A missing or finishing activity shows nothing and leaves the stored activity unchanged.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.activity = activity;
        show();
        // The banner loads after show(), into the container of the visible layout. An empty id
        // leaves the container empty.
        if (!TextUtils.isEmpty(nativeUnit)) {
            AdManager.getInstance().loadBanner(activity, nativeUnit, adContainer,
                    AdRequestFactory.createRequest(activity, nativeUnit));
        }
        if (!TextUtils.isEmpty(closeUnit)) {
            // Loads the close ad now so that close() can show it later.
            AdManager.getInstance().loadAd(activity, closeUnit);
        }
    }

    /** The close button: dismisses and shows the close ad if it is ready. */
    public void close() {
        // The dialog is dismissed before the ad is requested, so the ad is shown over the activity
        // alone.
        dismiss();
        if (activity != null && !TextUtils.isEmpty(closeUnit)) {
            AdManager.getInstance().showAd(activity, closeUnit, new AdManager.AdShowListener());
        }
    }

    /**
     * Plays the double button's video and calls the action listener once it was watched (at
     * once when the button has no video).
     */
    public void playDoubleVideo() {
        // This is also the path when showOn was never used, since activity is then null, and the
        // listener fires at once.
        if (TextUtils.isEmpty(videoUnit) || activity == null) {
            onWatched();
            return;
        }
        // A new loader is made on every click, and its listener shows the video as soon as it has
        // loaded.
        final RewardVideoLoader loader = new RewardVideoLoader(videoUnit);
        loader.load(activity, new SimpleRewardedVideoAdListener() {
            // Only onRewarded sets this flag, so a video closed early leaves it false and no
            // action runs.
            public boolean rewarded;

            @Override public void onAdLoaded() {
                loader.show(activity);
            }

            @Override public void onRewarded(RewardedVideoAd.RewardItem rewardItem) {
                rewarded = true;
            }

            @Override public void onAdClosed() {
                // Detaches the listener from the unit's rewarded video before acting on the
                // result.
                TorneRelAdLoader.getRewardedVideo(activity, videoUnit).setAdListener(null);
                if (rewarded) {
                    onWatched();
                }
            }
        });
    }

    public void onWatched() {
        if (actionListener != null) {
            actionListener.onAction(this);
        }
    }

    /**
     * Used for the title, coin, subtitle and button texts. Empty or null text sets the view to
     * GONE, so unset parts take no space.
     */
    public static void fill(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the coin text, not the title, as the next two methods also do.
     */
    public void setTitle(String format, int coins) {
        setCoinText(format, coins);
    }

    public void setTitleFormat(String format, int coins) {
        setCoinText(format, coins);
    }

    public void setContent(String format, int coins) {
        setCoinText(format, coins);
    }

    /**
     * The coin count is not used.
     */
    public void setDoubleButton(String videoUnit, String text, int coins) {
        setDoubleButton(videoUnit, text);
    }

    public void setAdButton(String videoUnit, String text) {
        setDoubleButton(videoUnit, text);
    }

    public void setButton(String videoUnit, String text) {
        setDoubleButton(videoUnit, text);
    }

    public void setButtonBadge(String text, boolean visible) {
        setBadge(text, visible);
    }

    public void setOnDoubleListener(OnDoubleListener listener) {
        setOnActionListener(listener);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        setOnActionListener(listener);
    }

    public void setActionCallback(ActionCallback listener) {
        setOnActionListener(listener);
    }

    public void setConfirmListener(OnConfirmListener listener) {
        setOnActionListener(listener);
    }

    public void setPrimarySlot(String unitId) {
        setNativeAdId(unitId);
    }

    public void setAdUnit(String unitId) {
        setNativeAdId(unitId);
    }

    public void setTopIcon(String unitId) {
        setNativeAdId(unitId);
    }

    public void setSecondarySlot(String unitId) {
        setCloseAdId(unitId);
    }

    public void setCloseAdUnit(String unitId) {
        setCloseAdId(unitId);
    }

    public void setVideoAdId(String unitId) {
        setCloseAdId(unitId);
    }

    public void setBottomIcon(String unitId) {
        setCloseAdId(unitId);
    }

    /**
     * Overloads Dialog.show(). The no-argument show() bypasses showOn, so no activity is kept and
     * no ads load.
     */
    public void show(Activity activity) {
        showOn(activity);
    }

    public void display(Activity activity) {
        showOn(activity);
    }

    public void showIn(Activity activity) {
        showOn(activity);
    }
}
