/*
 * Shows the coin_raiders_text string as a page under the mine_coin_raiders title; start opens it
 * from any context.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.novel.pig.free.bang.R;

/**
 * 金币攻略: how coins are earned and turned into cash.
 */
public class CoinRaidersActivity extends TextPageActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CoinRaidersActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.mine_coin_raiders, getString(R.string.coin_raiders_text));
    }
}
