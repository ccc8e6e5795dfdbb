/*
 * Opens an empty page under its title, then asks the coin server for the friend list through
 * friendService().friends with an empty parameter map. On success the page is redrawn with one
 * friend name per line, in the server's order. On failure the server message is shown as a toast
 * and the page stays empty.
 */
package com.melrilin.punch.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.novel.pig.free.bang.R;
import com.web.ibook.entity.http2.bean.PrimaryUser;

import java.util.HashMap;
import java.util.List;

import unnamed.AdRewardLoader;
import unnamed.ApiCallback;
import unnamed.ToastUtils;

/**
 * 我的好友: the friends who entered the user's invite code, from the coin server.
 */
public class FriendListActivity extends TextPageActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FriendListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.mine_friend_list, "");
        AdRewardLoader.data(AdRewardLoader.friendService().friends(new HashMap<>()), null,
                new ApiCallback<List<PrimaryUser>>() {
                    @Override
                    public void onSuccess(List<PrimaryUser> friends) {
                        StringBuilder text = new StringBuilder();
                        for (PrimaryUser friend : friends) {
                            // A friend whose name is null is appended as the text "null".
                            text.append(friend.name).append('\n');
                        }
                        // An empty list shows the list_empty text instead of a blank page.
                        showPage(R.string.mine_friend_list, friends.isEmpty() ? getString(R.string.list_empty) : text);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShortToast(msg);
                    }
                });
    }
}
