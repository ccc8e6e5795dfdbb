/*
 * Entry screen for in-app customer chat through the Udesk SDK. The SDK is initialized only inside
 * start, before the screen launches, so opening this activity another way skips that step. The
 * screen offers a back button and an online-service row. Tapping the row opens a chat identified
 * by the device token, with a nickname built from the app label and account token.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.App;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.LogUtil;
import unnamed.TaskProgressManager;

/**
 * Udesk 客服入口页面
 */

public class UdeskFeedbackActivity extends _BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public LinearLayout onlineServiceLayout;
    /**
     * Static, so initialization runs once per process however often start is called; later calls
     * ignore their URL, id and token arguments.
     */
    public static boolean sdkInitialized;

    public static void start(Context context, String tenantUrl, String tenantId, String tenantToken) {
        if (!sdkInitialized) {
            LogUtil.log("初始化 Udesk");
            sdkInitialized = true;
            // start receives url, id, token in that order and passes url, token, id to initApiKey.
            UdeskSDKManager.getInstance().initApiKey(App.getInstance(),
                    tenantUrl, tenantToken, tenantId);
        }
        Intent intent = new Intent(context, UdeskFeedbackActivity.class);
        context.startActivity(intent);
    }

    public final void initView() {
        backButton = findViewById(R.id.iv_back);
        onlineServiceLayout = findViewById(R.id.tv_online_service);
        backButton.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view's id with the two bound views; any other view does nothing.
        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == onlineServiceLayout.getId()) {
            startChat();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.udeskfeedback_activity_layout);
        initView();
    }

    /**
     * Resolves the app label from its resource id. Any failure, such as a label not defined as a
     * resource, is printed and yields an empty string.
     */
    public String getAppName() {
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return this.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void startChat() {
        String userToken = TaskProgressManager.getAccount().token;
        String deviceToken = DeviceUtils.getDeviceToken(this);
        // The nickname joins the app label and account token with an underscore; label X and token
        // t1 give X_t1.
        String nickName = getAppName() + "_" + userToken;

        //用户附带的自定义信息
        Map<String, String> info = new HashMap<>();
        info.put("sdk_token", deviceToken);
        info.put("nick_name", nickName);
        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setDefualtUserInfo(info);
        builder.setUseVoice(false);
        builder.setUsecamera(false);
        // The device token is also the identity passed to entryChat, matching the sdk_token put in
        // the user info; voice and camera input are turned off above.
        UdeskSDKManager.getInstance().entryChat(getApplicationContext(), builder.build(), deviceToken);
    }

    @Override
    public boolean enableBackPress() {
        // Returning true leaves back-press handling switched on in the base activity.
        return true;
    }
}
