/*
 * Opens an empty page under its title, then asks the coin server for the record list through
 * friendService().records with an empty parameter map. On success the page is redrawn with one
 * line per record. On failure the server message is shown as a toast and the page stays empty.
 */
package com.melrilin.punch.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.novel.pig.free.bang.R;

import java.util.HashMap;
import java.util.List;

import unnamed.AdRewardLoader;
import unnamed.CoinRecordItem;
import unnamed.ApiCallback;
import unnamed.ToastUtils;

/**
 * 金币记录: the coin account's record from the coin server, newest first.
 */
public class CoinRecordActivity extends TextPageActivity {
    public static void start(Activity activity, String from) {
        activity.startActivity(new Intent(activity, CoinRecordActivity.class).putExtra("from", from));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.mine_coin_record, "");
        AdRewardLoader.data(AdRewardLoader.friendService().records(new HashMap<>()), null,
                new ApiCallback<List<CoinRecordItem>>() {
                    @Override
                    public void onSuccess(List<CoinRecordItem> records) {
                        StringBuilder text = new StringBuilder();
                        for (CoinRecordItem record : records) {
                            // Inserting at index 0 reverses the server's order, so records A then
                            // B show B's line above A's; %+d always signs the coin, as "+10" or
                            // "-5".
                            text.insert(0, String.format("%s  %+d\n", record.title, record.coin));
                        }
                        // An empty list shows the list_empty text instead of a blank page.
                        showPage(R.string.mine_coin_record, records.isEmpty() ? getString(R.string.list_empty) : text);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShortToast(msg);
                    }
                });
    }
}
