/*
 * Sets up an offer dialog from the shared ad-offer layout with a transparent window and fills the
 * gift title and the "get" text. It keeps the close and get buttons in fields but attaches no
 * click listeners to them.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

/**
 * A gift offer: a title, a "get" button and a close button; subclasses handle both buttons.
 */
public class GiftFLAdDialog extends Dialog {
    public final Context context;
    /**
     * Despite the name, the code here only looks this view up; it starts no countdown.
     */
    public final View countDownCloseBtn;
    public final TextView getBtn;

    public GiftFLAdDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_ad_offer);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.ad_offer_title)).setText(R.string.gift_title);
        countDownCloseBtn = findViewById(R.id.ad_offer_close);
        getBtn = findViewById(R.id.ad_offer_button);
        getBtn.setText(R.string.gift_get);
    }
}
