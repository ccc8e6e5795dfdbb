/*
 * Shows the stored user's name and user id, filled into the user_info_text string under the
 * setting_safe title.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.novel.pig.free.bang.R;
import com.web.ibook.entity.http2.bean.PrimaryUser;

import unnamed.TaskProgressManager;

/**
 * 账号与安全: the signed-in account (settings shows the row only with WeChat bound).
 */
public class UserInfoActivity extends TextPageActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes a user is stored, because user.name is read without a null check.
        PrimaryUser user = TaskProgressManager.getPrimaryUser();
        showPage(R.string.setting_safe, getString(R.string.user_info_text, user.name, TaskProgressManager.getUserId()));
    }
}
