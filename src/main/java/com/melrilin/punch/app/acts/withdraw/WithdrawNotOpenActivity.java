/*
 * A screen that sets the withdraw-not-open layout, gives it the title 小额提现 and makes its back view
 * finish the activity, returning to whatever launched it. launch starts it from the given context
 * with a plain explicit intent.
 */
package com.melrilin.punch.app.acts.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity._BaseActivity;

/**
 * The withdraw entry while no small-withdraw activity is open to the user.
 */
public class WithdrawNotOpenActivity extends _BaseActivity {
    public static void launch(Context context, String from) {
        context.startActivity(new Intent(context, WithdrawNotOpenActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withdraw_not_open_layout);
        ((TextView) findViewById(R.id.title)).setText("小额提现");
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
