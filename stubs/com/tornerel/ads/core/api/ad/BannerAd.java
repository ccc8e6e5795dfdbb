// Stand-in for the TorneRel ad SDK (not served here): one banner ad unit. No network is contacted:
// a requested banner is ready at once and its view is a plain labelled strip.
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tornerel.ads.core.api.listener.AdListener;

public class BannerAd {
    private final Context context;
    private final String unitId;
    private AdListener listener;
    private View view;

    public BannerAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView strip = new TextView(context);
            strip.setText("广告 " + unitId);
            strip.setGravity(Gravity.CENTER);
            strip.setBackgroundColor(Color.LTGRAY);
            strip.setTextColor(Color.BLACK);
            view = strip;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public View getAdView() {
        return view;
    }
}
