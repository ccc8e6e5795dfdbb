/*
 * Reads the scene and amount extras, shows the amount and the bound WeChat name, and on confirm
 * calls requestWithdraw while a loading dialog is up. On success it posts a WithdrawEvent on the
 * default EventBus, so subscribers elsewhere can refresh, then shows a result dialog whose
 * dismissal closes the screen. On failure it hides the loading dialog and shows the message as a
 * toast, leaving the screen open for another try.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.novel.pig.free.bang.R;
import com.web.ibook.entity.http2.bean.PrimaryUser;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import unnamed.AdRewardLoader;
import unnamed.ApiCallback;
import unnamed.TaskProgressManager;
import unnamed.ToastUtils;
import unnamed.WithdrawEvent;
import unnamed.WithdrawResult;
import unnamed.WithdrawResultDialog;

/**
 * Confirms a withdrawal of a whole amount (20, 30 or 50 yuan) to the bound WeChat and sends it to
 * the server in its scene (no_limit_20|30|50).
 */
public class WithDrawCheckActivity extends _BaseActivity {
    public String scene;
    public int amount;

    public static void start(Context context, String scene, int amount) {
        Intent intent = new Intent(context, WithDrawCheckActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_check_layout);
        scene = getIntent().getStringExtra("scene");
        // Defaults to 0 when the extra is missing, which then shows as ¥0.
        amount = getIntent().getIntExtra("amount", 0);
        ((TextView) findViewById(R.id.title)).setText("确认提现");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.check_amount)).setText(String.format(Locale.getDefault(), "¥%d", amount));
        PrimaryUser user = TaskProgressManager.getPrimaryUser();
        ((TextView) findViewById(R.id.check_account)).setText("到账微信：" + (user == null || user.name == null ? "已绑定微信" : user.name));
        findViewById(R.id.check_sure).setOnClickListener(v -> withdraw());
    }

    public final void withdraw() {
        showLoading("提现中");
        // The remark carries the amount, for example "20元提现" for 20.
        AdRewardLoader.requestWithdraw(this, scene, "提现", amount + "元提现", new ApiCallback<WithdrawResult>() {
            @Override
            public void onSuccess(WithdrawResult result) {
                // Both callbacks hide the loading dialog, because it is non-cancelable and the
                // user could not close it.
                hideLoading();
                EventBus.getDefault().post(new WithdrawEvent());
                WithdrawResultDialog dialog = new WithdrawResultDialog(WithDrawCheckActivity.this);
                dialog.setOnDismissListener(d -> finish());
                dialog.showSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoading();
                ToastUtils.showShortToast(msg);
            }
        });
    }
}
