/*
 * A dialog whose open button picks a random coin amount from the idiom red-packet range in the app
 * rules and requests it as a reward; show also loads a banner ad for adSlot into the dialog.
 * setAdSlot has to be called before show, since show reads adSlot. Success shows the picked amount
 * and turns the button into a close button, while failure shows a toast and dismisses the dialog.
 */
package com.melrilin.punch.app.acts.idioms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

import java.util.List;

import unnamed.AdManager;
import unnamed.AdRequestFactory;
import unnamed.AdRewardLoader;
import unnamed.AppConfigProvider;
import unnamed.RandomUtils;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.ToastUtils;

/**
 * A red packet: "开" claims a random amount in the red-packet range of the rules from the server
 * and shows it, then "收下" closes it. The ad slot's native ad shows under it.
 */
public class GuessIdiomOpenRedPacketDialog extends Dialog {
    public TextView titleTv;
    public TextView openTv;
    public String adSlot;

    public GuessIdiomOpenRedPacketDialog(Context context) {
        super(context, R.style.dialogNoBg_dark);
        setContentView(R.layout.dialog_open_red_packet_layout);
        titleTv = findViewById(R.id.red_packet_title_tv);
        openTv = findViewById(R.id.red_packet_open_tv);
        openTv.setOnClickListener(v -> open());
    }

    public void setAdSlot(String slot) {
        adSlot = slot;
    }

    @Override
    public void show() {
        super.show();
        Context context = getContext();
        // The dialog's context must be an Activity or wrap one; the loop unwraps ContextWrapper
        // layers until it reaches it, because the banner loader takes an Activity.
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        ViewGroup container = findViewById(R.id.red_packet_ad_container);
        AdManager.getInstance().loadBanner(activity, adSlot, container,
                AdRequestFactory.createRequest(activity, adSlot));
    }

    public void open() {
        openTv.setEnabled(false);
        List<Integer> range = AppConfigProvider.rule().idiom.coin_for_redpack;
        // range.get(0) and range.get(1) are passed as the bounds to RandomUtils.randomInt, so the
        // configured list needs at least two entries.
        int coins = RandomUtils.randomInt(range.get(0), range.get(1));
        AdRewardLoader.requestReward(getContext(), "red_packet_task", coins, 0, "红包金币",
                new ApiCallback<RewardResult>() {
                    @Override
                    public void onSuccess(RewardResult result) {
                        // Shows the amount picked locally before the request, not a value read
                        // from result.
                        titleTv.setText("获得 " + coins + " 金币");
                        openTv.setText("收下");
                        openTv.setTextSize(18);
                        openTv.setEnabled(true);
                        openTv.setOnClickListener(v -> dismiss());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShortToast("红包领取失败" + msg);
                        dismiss();
                    }
                });
    }
}
