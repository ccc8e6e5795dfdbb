/*
 * Shows a full-window tip that renders an HTML text with a coloured remaining count, and closes,
 * logging an event, when its cancel view is tapped.
 */
package com.web.ibook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;

import unnamed.Analytics;

public class RemoveTipsDialog extends Dialog {

    @BindView(R.id.text_tv)
    public TextView textTv;
    @BindView(R.id.cancel)
    public TextView cancel;

    public Context context;
    /**
     * Empty until setRemainingCount; onCreate reads it once, so call the setter before the dialog
     * is first shown.
     */
    public String tipText = "";

    public RemoveTipsDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
        this.context = context;
    }

    public RemoveTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remove_ads_tips_layout);
        ButterKnife.bind(this);

        cancel.setOnClickListener(v -> {
            Analytics.getInstance().logEvent("continue_next_page_get");
            dismiss();
        });

        // Html.fromHtml turns the font tag into a coloured span, so only the count takes the
        // colour.
        textTv.setText(Html.fromHtml(tipText));
        // Widens the window to the full screen area with a transparent background, after the
        // content is set.
        setFullScreen();
    }

    public final void setFullScreen() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    public RemoveTipsDialog setRemainingCount(int count) {
        // For count 3 the text holds <font color="#F93838">3</font> between its two fixed parts;
        // the method returns this so it can be chained before show().
        tipText = "现在起20分钟内，您可享受阅读器内免 信息流广告阅读。今日还有<font color=\"#F93838\">"
                + count + "</font>次机会。";
        return this;
    }
}
