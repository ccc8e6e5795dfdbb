package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.novel.pig.free.bang.R;

import unnamed.AdManager;

/**
 * Covers the screen while a loaded full-screen ad plays, and closes with it; its close button
 * closes it when no ad could play.
 */
public class FullFLAdDialog extends Dialog {
    public final Context context;
    public AdManager.AdLoader adLoader;

    public FullFLAdDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_ad_offer);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.ad_offer_button).setVisibility(View.GONE);
        findViewById(R.id.ad_offer_close).setOnClickListener(v -> dismiss());
    }

    /** Shows the dialog and plays the loader's ad in it. */
    public void setAdLoader(AdManager.AdLoader loader) {
        adLoader = loader;
        show();
        if (context instanceof Activity) {
            loader.show((Activity) context, new AdManager.AdShowListener() {
                @Override public void onAdClosed() {
                    dismiss();
                }
            });
        }
    }
}
