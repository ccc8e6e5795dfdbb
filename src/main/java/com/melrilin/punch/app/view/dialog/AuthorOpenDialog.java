/*
 * Full-screen promotional dialog that shows a pulsing small-amount button and reports the user's
 * choice through OpenListener. The constructor inflates the layout, binds views and makes the
 * window transparent. show starts an endless scale pulse and logs an analytics event, and dismiss
 * stops that pulse. Either button notifies the listener, if one is set, and then always closes the
 * dialog.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;

import unnamed.Analytics;

public class AuthorOpenDialog extends Dialog {
    @BindView(R.id.small_amount_btn)
    public ImageView smallAmountBtn;
    public Activity activity;
    public OpenListener listener;

    public AuthorOpenDialog(@NonNull Activity activity) {
        // Uses a fixed dark dialog theme when the caller gives none.
        this(activity, R.style.dialogBg_dark_05);
    }

    public AuthorOpenDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        View layout = View.inflate(activity, R.layout.author_open_layout, null);
        // Binding runs on the inflated layout before setContentView, so the bound fields are
        // filled as soon as the constructor returns.
        ButterKnife.bind(this, layout);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The dialog cannot be closed by back or by touching outside. Only the two buttons,
        // through viewClick, close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setListener(OpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the infinite animation so it does not keep running on a hidden view.
        if(smallAmountBtn != null && smallAmountBtn.getAnimation() != null) {
            smallAmountBtn.getAnimation().cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        if(smallAmountBtn != null) {
            // Scales from 1.0 to 1.1 around the view's centre. With REVERSE, INFINITE and 200 ms,
            // the button grows and shrinks once every 400 ms until it is cancelled.
            ScaleAnimation animation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(200);
            smallAmountBtn.setAnimation(animation);
        }
        // Logged on every show, not only the first one.
        Analytics.getInstance().logEvent("author_envelope");
    }

    @OnClick({R.id.small_amount_btn, R.id.close})
    public void viewClick(View v) {
        // If the listener is null, a click only dismisses the dialog.
        switch (v.getId()) {
            case R.id.small_amount_btn:
                if(listener != null) {
                    listener.onSmallAmountClick();
                }
                break;
            case R.id.close:
                if(listener != null) {
                    listener.close();
                }
                break;
        }
        // Runs for any clicked id, so the dialog closes whether or not a listener handled the
        // click.
        dismiss();
    }

    public interface OpenListener{
        void onSmallAmountClick();
        void close();
    }
}
