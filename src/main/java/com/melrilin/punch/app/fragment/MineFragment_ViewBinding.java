/*
 * Binds MineFragment to its inflated layout. The constructor looks up each annotated view by id
 * and casts it into the fragment's matching field. For each clickable view it installs a
 * debouncing listener that forwards the click to onViewClicked. The clickable views are also kept
 * in this object's own fields, so unbind can detach their listeners after clearing the fragment's
 * fields. unbind nulls target first, so a second call fails, then clears every field and listener.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {

  /**
   * Fragment whose fields are filled in. unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  public MineFragment target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener. There is one per id
   * in onViewClicked's annotation, thirteen in all.
   */
  public View bindWechatView;
  public View inviteCodeView;
  public View friendListView;
  public View inviteFriendView;
  public View preferenceView;
  public View actBannerView;
  public View coinRaidersView;
  public View questionView;
  public View settingView;
  public View coinRecordView;
  public View withdrawRecordView;
  public View earnCoinView;
  public View smallWithdrawView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from the layout or has another type. A layout mismatch therefore fails at bind time instead
    // of leaving a null field.
    target.mainMineAvatarImg = Utils
        .findRequiredViewAsType(source, R.id.main_mine_avatar_img, "field 'mainMineAvatarImg'",
            ImageView.class);
    target.mineUserNameTv = Utils
        .findRequiredViewAsType(source, R.id.mine_user_name_tv, "field 'mineUserNameTv'",
            TextView.class);
    // A view that is both a field and a click target is found once, cast into the field, stored
    // for unbind and then given a listener. The description string names both uses for the error
    // message.
    View view = Utils
        .findRequiredView(source, R.id.mine_bind_wechat_tv, "field 'mineBindWechatTv' and method 'onViewClicked'");
    target.mineBindWechatTv = Utils
        .castView(view, R.id.mine_bind_wechat_tv, "field 'mineBindWechatTv'", TextView.class);
    bindWechatView = view;
    // The debouncing listener ignores rapid repeat clicks. It passes the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.mine_invite_code_tv, "field 'mineInviteCodeTv' and method 'onViewClicked'");
    target.mineInviteCodeTv = Utils
        .castView(view, R.id.mine_invite_code_tv, "field 'mineInviteCodeTv'", TextView.class);
    inviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mineCurrentCoinTv = Utils
        .findRequiredViewAsType(source, R.id.mine_current_coin_tv, "field 'mineCurrentCoinTv'",
            TextView.class);
    target.mineCurrentCashTv = Utils
        .findRequiredViewAsType(source, R.id.mine_current_cash_tv, "field 'mineCurrentCashTv'",
            TextView.class);
    view = Utils
        .findRequiredView(source, R.id.mine_friend_list_layout, "field 'friendListLayout' and method 'onViewClicked'");
    target.friendListLayout = Utils
        .castView(view, R.id.mine_friend_list_layout, "field 'friendListLayout'",
            RelativeLayout.class);
    friendListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.mine_invite_friend_layout, "field 'inputFriendInviteLayout' and method 'onViewClicked'");
    target.inputFriendInviteLayout = Utils
        .castView(view, R.id.mine_invite_friend_layout, "field 'inputFriendInviteLayout'",
            RelativeLayout.class);
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.friendCountTv = Utils
        .findRequiredViewAsType(source, R.id.mine_friend_count_tv, "field 'friendCountTv'",
            TextView.class);
    target.mineFeedbackLayout = Utils
        .findRequiredViewAsType(source, R.id.mine_feedback_layout, "field 'mineFeedbackLayout'",
            RelativeLayout.class);
    target.bodyLayout = Utils
        .findRequiredViewAsType(source, R.id.mine_body_layout, "field 'bodyLayout'",
            ConstraintLayout.class);
    view = Utils
        .findRequiredView(source, R.id.mine_preference_layout, "field 'minePreferenceLayout' and method 'onViewClicked'");
    target.minePreferenceLayout = Utils
        .castView(view, R.id.mine_preference_layout, "field 'minePreferenceLayout'",
            RelativeLayout.class);
    preferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.minePreferenceTv = Utils
        .findRequiredViewAsType(source, R.id.mine_preference_tv, "field 'minePreferenceTv'",
            TextView.class);
    view = Utils
        .findRequiredView(source, R.id.act_banner, "field 'mActBanner' and method 'onViewClicked'");
    target.mActBanner = Utils.castView(view, R.id.act_banner, "field 'mActBanner'", ImageView.class);
    actBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here the views are click targets only: each gets a listener and a stored reference, but
    // no fragment field.
    view = Utils.findRequiredView(source, R.id.mine_coin_raiders_layout, "method 'onViewClicked'");
    coinRaidersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_question_layout, "method 'onViewClicked'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_layout, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_record_layout, "method 'onViewClicked'");
    coinRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_record_layout, "method 'onViewClicked'");
    withdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_earn_coin_layout, "method 'onViewClicked'");
    earnCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_small_withdraw_layout, "method 'onViewClicked'");
    smallWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling the field before any clearing makes a repeated unbind throw
    // instead of clearing twice.
    MineFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old view hierarchy; any
    // fragment code that touches these widgets afterwards gets null.
    target.mainMineAvatarImg = null;
    target.mineUserNameTv = null;
    target.mineBindWechatTv = null;
    target.mineInviteCodeTv = null;
    target.mineCurrentCoinTv = null;
    target.mineCurrentCashTv = null;
    target.friendListLayout = null;
    target.inputFriendInviteLayout = null;
    target.friendCountTv = null;
    target.mineFeedbackLayout = null;
    target.bodyLayout = null;
    target.minePreferenceLayout = null;
    target.minePreferenceTv = null;
    target.mActBanner = null;

    // Each listener is detached before its reference is dropped. The listener captures the
    // fragment to call onViewClicked, so a view that kept it would keep the fragment reachable.
    bindWechatView.setOnClickListener(null);
    bindWechatView = null;
    inviteCodeView.setOnClickListener(null);
    inviteCodeView = null;
    friendListView.setOnClickListener(null);
    friendListView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    preferenceView.setOnClickListener(null);
    preferenceView = null;
    actBannerView.setOnClickListener(null);
    actBannerView = null;
    coinRaidersView.setOnClickListener(null);
    coinRaidersView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    coinRecordView.setOnClickListener(null);
    coinRecordView = null;
    withdrawRecordView.setOnClickListener(null);
    withdrawRecordView = null;
    earnCoinView.setOnClickListener(null);
    earnCoinView = null;
    smallWithdrawView.setOnClickListener(null);
    smallWithdrawView = null;
  }
}
