/*
 * Shows a full-screen dialog of six boxes, each under a rotating light, with a label counting the
 * openings left, starting at four. Tapping a box shows a red-packet dialog, hides that box and its
 * light, and lowers the count. When a red-packet dialog is dismissed while the count is zero, this
 * dialog closes itself; the close view dismisses it directly. lightIvList and boxIvList are
 * index-aligned, with box_1 to box_6 as 0 to 5, the same mapping getBoxIndex uses. dismiss also
 * unbinds, which nulls the bound views, so methods that touch them fail afterwards.
 */
package com.melrilin.punch.app.acts.breakegg.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.acts.idioms.GuessIdiomOpenRedPacketDialog;

import unnamed.AdConfig;
import unnamed.SpanUtil;

public class BreakEggSixDialog extends Dialog {
    @BindView(R.id.box_left_times)
    public TextView boxLeftTv;
    @BindViews({R.id.light_1_iv, R.id.light_2_iv, R.id.light_3_iv,
            R.id.light_4_iv, R.id.light_5_iv, R.id.light_6_iv})
    public ImageView[] lightIvList;
    @BindViews({R.id.box_1_iv, R.id.box_2_iv, R.id.box_3_iv,
            R.id.box_4_iv, R.id.box_5_iv, R.id.box_6_iv})
    public ImageView[] boxIvList;


    public Unbinder unbinder;
    /**
     * Six boxes are on screen but only four openings are counted; each opened box subtracts one.
     */
    public int remainingTimes = 4;

    public BreakEggSixDialog(@NonNull Context context) {
        this(context, R.style.dialogNoBg_dark);
    }

    /**
     * Views are bound on the inflated root before setContentView, so boxLeftTv and both arrays are
     * set before the constructor starts the lights and shows the count. The window gets a
     * transparent background and fills the screen.
     */
    public BreakEggSixDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View root = View.inflate(context, R.layout.dialog_break_egg_six_layout, null);
        unbinder = ButterKnife.bind(this, root);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        startLightAnimation();
        showTimesLeft(remainingTimes);
    }

    public final void startLightAnimation() {
        // Each light gets its own Animation, so stopping one light leaves the others turning.
        for (int i = 0; i < lightIvList.length; i++) {
            Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
            lightIvList[i].startAnimation(rotateAnim);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Call dismiss only once, because the binding's unbind throws on a second call.
        unbinder.unbind();
    }

    @OnClick({R.id.box_1_iv, R.id.box_2_iv, R.id.box_3_iv, R.id.box_4_iv,
            R.id.box_5_iv, R.id.box_6_iv, R.id.close_iv})
    public void viewClick(View view) {
        if (view.getId() == R.id.close_iv) {
            dismiss();
        } else {
            openBox(view);
        }
    }

    /**
     * The red packet is shown first. The tapped box is then hidden and made unclickable, so it
     * cannot be opened twice, and the count drops. The dismiss listener that may close this dialog
     * is attached last.
     */
    public final void openBox(View view) {
        GuessIdiomOpenRedPacketDialog dialog = new GuessIdiomOpenRedPacketDialog(getContext());
        dialog.setAdSlot(AdConfig.AdConfigHolder.redPacketSlot());
        dialog.show();
        disableBox(getBoxIndex(view.getId()));
        decrementTimes();
        bindDismissListener(dialog);
    }

    public final void bindDismissListener(Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: opening the fourth box drops the count from 1 to 0, so dismissing that
                // red packet also closes this dialog.
                if (remainingTimes == 0) {
                    BreakEggSixDialog.this.dismiss();
                }
            }
        });
    }

    public final void decrementTimes() {
        // Pre-decrement, so the label shows the new value: 4 becomes 3 and the label reads 3.
        showTimesLeft(--remainingTimes);
    }

    public final void showTimesLeft(int times) {
        SpannableStringBuilder spannableStringBuilder = SpanUtil.highlight("开奖机会" + times + "次", Color.parseColor("#FFB104"), String.valueOf(times));
        boxLeftTv.setText(spannableStringBuilder);
    }


    public final void disableBox(int index) {
        // getBoxIndex only returns 0 to 5, so this check only matters for other callers.
        if (index > 5) {
            return;
        }
        // The light's running animation is cancelled and cleared before the light is hidden, so it
        // does not keep running on an invisible view.
        if (lightIvList[index].getAnimation() != null) {
            lightIvList[index].getAnimation().cancel();
            lightIvList[index].clearAnimation();
        }
        lightIvList[index].setVisibility(View.INVISIBLE);
        boxIvList[index].setVisibility(View.INVISIBLE);
        boxIvList[index].setClickable(false);
    }

    /**
     * box_1 to box_5 map to 0 to 4, and any other id, box_6 included, falls through to 5. close_iv
     * must therefore be handled before this is called, as viewClick does.
     */
    public final int getBoxIndex(int viewId) {
        int index = 0;
        if (viewId == R.id.box_1_iv) {
            index = 0;
        } else if (viewId == R.id.box_2_iv) {
            index = 1;
        } else if (viewId == R.id.box_3_iv) {
            index = 2;
        } else if (viewId == R.id.box_4_iv) {
            index = 3;
        } else if (viewId == R.id.box_5_iv) {
            index = 4;
        } else {
            index = 5;
        }
        return index;
    }


}
