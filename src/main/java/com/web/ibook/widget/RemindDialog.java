/*
 * Shows a reminder dialog whose background, texts, analytics labels and button target depend on a
 * time slot of 0, 1 or 2 given at construction. onCreate binds views, logs a show event, wires the
 * sign and close buttons and then fills in the slot's content. The dialog never dismisses itself:
 * both buttons hand off to the DismissListener, so the caller must set one before the dialog is
 * shown. Any other slot value leaves the texts as the layout has them and makes the sign button do
 * nothing.
 */
package com.web.ibook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.SplashAdActivity;

import unnamed.Analytics;

public class RemindDialog extends Dialog {
    /**
     * 0, 1 and 2 map to the event labels morning, nooning and afternoon.
     */
    public int timeSlot;
    public Context context;
    /**
     * Called by the sign and close handlers in place of closing the dialog here.
     */
    public interface  DismissListener {
        void dismiss();
    }
    @BindView(R.id.title)
    public TextView mTitleTv;
    @BindView(R.id.tip)
    public TextView mTipTv;
    @BindView(R.id.sign)
    public TextView mSignTv;
    @BindView(R.id.bg_layout)
    public RelativeLayout mBgLayout;
    @BindView(R.id.close)
    public ImageView mCloseIv;

    public DismissListener dismissListener;

    public RemindDialog(@NonNull Context context, int timeSlot) {
        this(context, 0, timeSlot);
    }

    public RemindDialog(@NonNull Context context, int themeResId, int timeSlot) {
        super(context, R.style.dialogBg_dark_075);
        this.context = context;
        this.timeSlot = timeSlot;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remind_layout);
        ButterKnife.bind(this);
        // Sizes the window to the laid-out content in both directions.
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A slot outside 0 to 2 logs no show event.
        if (timeSlot == 0){
            Analytics.getInstance().logEventValue("sign_dialog_show","morning");
        }else if (timeSlot == 1){
            Analytics.getInstance().logEventValue("sign_dialog_show","nooning");
        }else if (timeSlot == 2){
            Analytics.getInstance().logEventValue("sign_dialog_show","afternoon");
        }
        mSignTv.setOnClickListener(v->{

            // Slots 0 and 2 open the task tab. Slot 1 opens MainActivity on its default tab.
            if (timeSlot == 0){
                Analytics.getInstance().logEventValue("sign_dialog_click","morning");
                //去签到
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("showTab", MainActivity.TabIndex.tabTask);
                // Starts MainActivity through SplashAdActivity, passing along the intent that asks
                // for the task tab.
                SplashAdActivity.start(getContext(), intent, MainActivity.class);
                // Throws a NullPointerException if no DismissListener was set.
                dismissListener.dismiss();
            }else if (timeSlot == 1){
                Analytics.getInstance().logEventValue("sign_dialog_click","nooning");
                //取货
                Intent intent = new Intent(getContext(), MainActivity.class);
                SplashAdActivity.start(getContext(), intent, MainActivity.class);
                dismissListener.dismiss();
            }else if (timeSlot == 2){
                Analytics.getInstance().logEventValue("sign_dialog_click","afternoon");
                //去参与
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("showTab", MainActivity.TabIndex.tabTask);
                SplashAdActivity.start(getContext(), intent, MainActivity.class);
                dismissListener.dismiss();
            }
        });
        // Closing logs the slot's label, then leaves the actual dismissal to the listener, even
        // for a slot outside 0 to 2.
        mCloseIv.setOnClickListener(v->{
            if (timeSlot == 0){
                Analytics.getInstance().logEventValue("sign_dialog_close","morning");
            }else if (timeSlot == 1){
                Analytics.getInstance().logEventValue("sign_dialog_close","nooning");
            }else if (timeSlot == 2){
                Analytics.getInstance().logEventValue("sign_dialog_close","afternoon");
            }
            dismissListener.dismiss();
        });
        // Each slot picks its own background drawable and button label; the title and tip texts
        // are fixed literals set here.
        if (timeSlot == 0){
            mBgLayout.setBackgroundResource(R.drawable.remind_bg1);
            mTitleTv.setText("签到提现奖励");
            SpannableStringBuilder tip = new SpannableStringBuilder("连续签到月收入6666金币可提现！");
            // Colours characters 7 to 12 of the tip, the amount 6666 and the two characters after
            // it, since the end index 13 is exclusive.
            tip.setSpan(new ForegroundColorSpan(Color.parseColor("#F2642F")), 7,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTipTv.setText(tip);
            mSignTv.setText("立即签到");
        }else if (timeSlot == 1){
            mBgLayout.setBackgroundResource(R.drawable.remind_bg2);
            mTitleTv.setText("【取货通知】您的快递已送达");
            mTipTv.setText("尾号****的用户，您有一批【新书】已送达，请及时签收哦~");
            mSignTv.setText("立即取件");
        }else if (timeSlot == 2){
            mBgLayout.setBackgroundResource(R.drawable.remind_bg3);
            mTitleTv.setText("您还有一部iPad未领取");
            mTipTv.setText("参与活动有机会离大奖更进一步哦！");
            mSignTv.setText("立即参与");
        }
    }
}
