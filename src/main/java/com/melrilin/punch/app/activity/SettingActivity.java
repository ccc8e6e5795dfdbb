/*
 * Settings screen with a version label, a persisted toggle, and rows that open agreement dialogs,
 * the about page, account security, a settlement web page or a toast. ButterKnife wires the views
 * and both click handlers in onCreate, which must happen before the fields are touched. The
 * account security row is shown only when the current user record has a wechat_openid.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.web.ibook.entity.http2.bean.PrimaryUser;

import java.util.Locale;

import unnamed.Analytics;
import unnamed.DialogListener;
import unnamed.AgreementDialog;
import unnamed.PrefsHelper;
import unnamed.TaskProgressManager;
import unnamed.ToastUtils;

public class SettingActivity extends _BaseActivity {

    @BindView(R.id.toggle_btn)
    public SwitchCompat toggleBtn;
    @BindView(R.id.setting_current_version)
    public TextView settingCurrentVersion;
    @BindView(R.id.setting_safe_layout)
    public RelativeLayout settingSafeLayout;
    @BindView(R.id.setting_settle_layout)
    public RelativeLayout settingSettleLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_layout);
        ButterKnife.bind(this);
        // The version shown is the fixed string in this call, not read from the package.
        settingCurrentVersion.setText(String.format(Locale.getDefault(), "v%s", "1.0.50"));
        PrimaryUser user = TaskProgressManager.getPrimaryUser();
        // A null user or a null openid hides the account-security row; a GONE view takes no
        // clicks, so its case below fires only for users who have that id.
        if (user != null && user.wechat_openid != null) {
            settingSafeLayout.setVisibility(View.VISIBLE);
        } else {
            settingSafeLayout.setVisibility(View.GONE);
        }
        initSwitch();
    }

    /**
     * Bound to the back view only; the overload taking a View handles every other row.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    public final void initSwitch() {
        // Every change writes the initToggle preference: true when checked, false otherwise.
        toggleBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PrefsHelper.putBoolean("initToggle", true);

            } else {
                PrefsHelper.putBoolean("initToggle", false);
            }

        });
        // Set after the listener is attached, so restoring the saved state may fire the listener
        // and write the same value back; the default is off when nothing is stored.
        toggleBtn.setChecked(PrefsHelper.getBoolean("initToggle", false));
    }


    @OnClick({R.id.setting_about_layout, R.id.setting_check_layout, R.id.setting_proxy_layout, R.id.setting_safe_layout, R.id.setting_settle_layout, R.id.setting_user_layout})
    public void onViewClicked(View view) {
        // Dispatch is by view id. The user and proxy rows build the same kind of dialog with no-op
        // callbacks and differ only in which page they show.
        switch (view.getId()) {
            case R.id.setting_user_layout:
                AgreementDialog.Builder userPageBuilder = new AgreementDialog.Builder(this);
                userPageBuilder.setListener(new DialogListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                AgreementDialog userDialog = userPageBuilder.build();
                userDialog.showUserPage();
                break;
            case R.id.setting_about_layout:
                AboutActivity.start(this);

                break;
            case R.id.setting_check_layout:
                // No version lookup happens; this row always shows the same toast.
                ToastUtils.showShortToast("已经是最新版了");
                break;
            case R.id.setting_proxy_layout:
                AgreementDialog.Builder builder = new AgreementDialog.Builder(this);
                builder.setListener(new DialogListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                AgreementDialog proxyDialog = builder.build();
                proxyDialog.showProxyPage();
                break;
            case R.id.setting_safe_layout:
                UserInfoActivity.start(this);
                // The analytics event is logged after starting the account page.
                Analytics.getInstance().logEvent("account_security_click");
                break;
            case R.id.setting_settle_layout:
                CommonWebActivity.start(this, "结算协议",
                        "http://static.example/misc-resource/cloud_html/settle_agreement.html", 3);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen from any context with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
