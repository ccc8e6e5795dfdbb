/*
 * Builds the user profile page. It shows the avatar, name, coin balance with its cash value and
 * reading preference, and onViewClicked sends each tapped row to another screen or action. Each
 * time the page becomes visible, onVisible reloads that data from TaskProgressManager and caches
 * the invite code in inviteCode, which copyInviteCode and the WeChat-binding success path read
 * later. The invite-friend flow is a chain of callbacks: the code dialog submits to
 * AdRewardLoader, success requests the entry reward, and confirming that reward's dialog requests
 * a doubled reward. The feedback row is shown or hidden in onFirstVisible from a remote JSON
 * config.
 */
package com.melrilin.punch.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.activity.CoinRaidersActivity;
import com.melrilin.punch.app.activity.CoinRecordActivity;
import com.melrilin.punch.app.activity.FriendListActivity;
import com.melrilin.punch.app.activity.QaActivity;
import com.melrilin.punch.app.activity.SettingActivity;
import com.melrilin.punch.app.activity.UdeskFeedbackActivity;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.walkfun.cloudmatch.CloudMatch;
import com.web.ibook.entity.http2.bean.PrimaryUser;
import com.web.ibook.ui.activity.PreferenceChoiceActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AdConfig;
import unnamed.AdRewardLoader;
import unnamed.AdUtil;
import unnamed.Analytics;
import unnamed.BaseFragment;
import unnamed.DoubleRewardResult;
import com.bumptech.glide.Glide;
import unnamed.InviteFriendResult;
import unnamed.InviteFriendDialog;
import unnamed.LogUtil;
import unnamed.PrefKeys;
import unnamed.PrefsHelper;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.ShareHelper;
import unnamed.TaskProgress;
import unnamed.TaskProgressManager;
import unnamed.ToastUtils;
import unnamed.FeedbackConfig;
import unnamed.WithdrawManager;
import unnamed.JsonHelper;
import unnamed.BindWechatManager;

public class MineFragment extends BaseFragment {

  @BindView(R.id.main_mine_avatar_img)
  public ImageView mainMineAvatarImg;
  @BindView(R.id.mine_user_name_tv)
  public TextView mineUserNameTv;
  @BindView(R.id.mine_bind_wechat_tv)
  public TextView mineBindWechatTv;
  @BindView(R.id.mine_invite_code_tv)
  public TextView mineInviteCodeTv;
  @BindView(R.id.mine_current_coin_tv)
  public TextView mineCurrentCoinTv;
  @BindView(R.id.mine_current_cash_tv)
  public TextView mineCurrentCashTv;
  @BindView(R.id.mine_friend_list_layout)
  public RelativeLayout friendListLayout;
  @BindView(R.id.mine_invite_friend_layout)
  public RelativeLayout inputFriendInviteLayout;
  @BindView(R.id.mine_friend_count_tv)
  public TextView friendCountTv;
  @BindView(R.id.mine_feedback_layout)
  public RelativeLayout mineFeedbackLayout;
  @BindView(R.id.mine_body_layout)
  public ConstraintLayout bodyLayout;
  @BindView(R.id.mine_preference_layout)
  public RelativeLayout minePreferenceLayout;
  @BindView(R.id.mine_preference_tv)
  public TextView minePreferenceTv;
  @BindView(R.id.act_banner)
  public ImageView mActBanner;
  /**
   * Copied from TaskProgress in onVisible, so it stays null until the page has been visible with
   * both progress and user loaded. copyInviteCode does nothing while it is empty.
   */
  public String inviteCode;
  /**
   * Created at construction, so it uses the looper of the thread that builds the fragment;
   * onDestroy drops every pending callback and message on it.
   */
  public Handler handler;

  public MineFragment() {
    handler = new Handler();
  }

  @OnClick({R.id.mine_coin_raiders_layout, R.id.mine_question_layout, R.id.mine_setting_layout,
      R.id.coin_record_layout, R.id.mine_bind_wechat_tv, R.id.mine_invite_code_tv,
      R.id.withdraw_record_layout, R.id.mine_earn_coin_layout, R.id.mine_friend_list_layout,
      R.id.mine_invite_friend_layout, R.id.mine_preference_layout, R.id.act_banner,
      R.id.mine_small_withdraw_layout})
  public void onViewClicked(View view) {
    // Switches on the tapped view's id; the ids handled here match the views that
    // MineFragment_ViewBinding wires to this method.
    switch (view.getId()) {
      case R.id.mine_coin_raiders_layout:
        CoinRaidersActivity.start(getContext());
        break;
      case R.id.mine_question_layout:
        startActivity(new Intent(getActivity(), QaActivity.class));
        break;
      case R.id.mine_setting_layout:
        SettingActivity.start(getContext());
        Analytics.getInstance().logEvent("setting_click");
        break;
      case R.id.coin_record_layout:
        CoinRecordActivity.start(getActivity(), "mine");
        break;
      case R.id.withdraw_record_layout:
        WithdrawActivity.launch(getActivity(), "mine", false);
        break;
      case R.id.mine_bind_wechat_tv:
        bindWechat();
        break;
      case R.id.mine_invite_code_tv: // 复制邀请码
        copyInviteCode();
        break;
      case R.id.mine_earn_coin_layout: // 通过邀请赚金币
        // Sharing needs loaded task progress and an installed WeChat app. With no progress the tap
        // is ignored silently; without WeChat a toast is shown and nothing is shared.
        TaskProgress progress = TaskProgressManager.getTaskProgress();
        if (progress != null) {
          if (!App.getWxApi().isWXAppInstalled()) {
            ToastUtils.showShortToast(getString(R.string.wechat_not_install_hint));
            return;
          }
          ShareHelper.shareInviteCode(getActivity(), progress.inviteCode);
        }
        break;
      case R.id.mine_friend_list_layout: // 好友列表
        FriendListActivity.start(getActivity());
        break;
      case R.id.mine_invite_friend_layout: // 输入好友邀请码层
        showInviteFriendDialog();
        break;
      case R.id.mine_preference_layout: // 用户偏好设置
        PreferenceChoiceActivity.launch(getActivity(), "mine");
        break;
      // The banner opens the same withdraw screen as the withdraw record row, and also logs a
      // click event with the value join.
      case R.id.act_banner:
        WithdrawActivity.launch(getActivity(), "mine", false);
        Analytics.getInstance().logEventWithValue("daily_cash_bottom_banner_click", "join");
        break;
      case R.id.mine_small_withdraw_layout:
        WithdrawManager.getInstance().openWithdrawPage(getContext(), "banner");
        break;
      default:
        break;
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.frag_mine_layout;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Both states are set explicitly, so the body's visibility depends only on the current AdUtil
    // flag.
    if (AdUtil.isHideBody()) {
      bodyLayout.setVisibility(View.GONE);
    } else {
      bodyLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onFirstVisible() {
    updateFeedbackEntry();
  }

  @Override
  public void onVisible() {
    super.onVisible();
    // 刷新用户信息
    refreshUserInfo();
    // The bind prompt and invite-code label are toggled only when both progress and user are
    // loaded; otherwise they keep their previous state. Bound WeChat info swaps the bind prompt
    // for the invite code text.
    TaskProgress progress = TaskProgressManager.getTaskProgress();
    PrimaryUser user = TaskProgressManager.getUser();
    if (progress != null && user != null) {
      inviteCode = progress.inviteCode;
      if (progress.wechatInfo != null) {
        mineBindWechatTv.setVisibility(View.GONE);
        mineInviteCodeTv.setVisibility(View.VISIBLE);
        mineInviteCodeTv
            .setText(String.format(Locale.getDefault(), "我的邀请码:%s", inviteCode));
      } else {
        mineBindWechatTv.setVisibility(View.VISIBLE);
        mineInviteCodeTv.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removing with a null token clears every pending callback and message posted to this handler,
    // so none run after destruction.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * 绑定微信
   */
  public final void bindWechat() {
    // BindWechatManager runs the binding with this fragment and the source tag mine. On success
    // the page switches straight to the invite code, using the inviteCode cached by the last
    // onVisible, then reloads user info so the avatar and name appear.
    BindWechatManager.bind(this, "mine", new BindWechatManager.Callback() {
      @Override
      public void onSuccess() {
        Map<String, String> value = new HashMap<>();
        value.put("from", "我的");
        Analytics.getInstance().logEventWithMap("user_bind_wechat_succ", value);
        // 更新状态
        mineBindWechatTv.setVisibility(View.GONE);
        mineInviteCodeTv.setVisibility(View.VISIBLE);
        mineInviteCodeTv
            .setText(String.format(Locale.getDefault(), "我的邀请码:%s", inviteCode));
        refreshUserInfo();
      }

      @Override
      public void onFail(String errorMsg) {
        // Failure shows the manager's message and logs a failure event; the bind prompt stays
        // visible.
        ToastUtils.showShortToast(errorMsg);
        Map<String, String> value = new HashMap<>();
        value.put("from", "我的");
        Analytics.getInstance().logEventWithMap("user_bind_wechat_fail", value);
      }
    });
  }

  public final void copyInviteCode() {
    // With no cached code there is nothing to copy, so there is no clipboard write and no toast.
    if (TextUtils.isEmpty(inviteCode)) {
      return;
    }
    ClipboardManager cm;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      cm = (ClipboardManager) getActivity()
          .getSystemService(Context.CLIPBOARD_SERVICE);
    } else {
      cm = null;
    }
    ClipData mClipData;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // The clip holds the code as plain text under the fixed label Label; the toast then repeats
      // the copied code.
      mClipData = ClipData.newPlainText("Label", inviteCode);
    } else {
      mClipData = null;
    }
    cm.setPrimaryClip(mClipData);
    ToastUtils.showShortToast(String.format(Locale.getDefault(), "邀请码：%s已复制到剪切板", inviteCode));
  }

  public final void updateFeedbackEntry() {
    // 读取远程对应参数, 是否显示反馈按钮
    String dataStr = CloudMatch.get().getCloudConfig("feedback_cloud_key",
        "{\"showType\":2,\"domain\":\"support.example\",\"appId\":\"YOUR_UDESK_APP_ID\",\"appKey\":\"YOUR_UDESK_APP_KEY\"}");
    // The JSON is parsed into FeedbackConfig, and the type and credentials read below come from
    // it.
    FeedbackConfig config = JsonHelper.fromJson(dataStr, FeedbackConfig.class);
    // Hiding the row first makes hidden the default outcome. A null config, type 3, any unlisted
    // type and a type 2 config with missing credentials all leave the row gone.
    mineFeedbackLayout.setVisibility(View.GONE);
    if (config == null || config.type == 3) {
      mineFeedbackLayout.setVisibility(View.GONE);
    } else { // 不隐藏
      if (config.type == 1) {
        // 展示layout布局
        mineFeedbackLayout.setVisibility(View.VISIBLE);
        mineFeedbackLayout.setOnClickListener(view -> {
        });
      } else if (config.type == 2) {
        // Type 2 opens the Udesk feedback screen and needs domain, appId and appKey all to be
        // non-empty. If any is missing, the error is logged and the row stays hidden.
        if (TextUtils.isEmpty(config.domain) || TextUtils.isEmpty(config.appId) || TextUtils
            .isEmpty(config.appKey)) {
          LogUtil.error("Udesk 参数错误, 无法展示反馈界面");
          return;
        }
        mineFeedbackLayout.setVisibility(View.VISIBLE);
        mineFeedbackLayout.setOnClickListener(
            view -> UdeskFeedbackActivity.start(getActivity(), config.domain, config.appId,
                config.appKey));
      }
    }
  }

  public final void refreshUserInfo() {
    PrimaryUser user = TaskProgressManager.getUser();
    TaskProgress progress = TaskProgressManager.getTaskProgress();
    // The avatar is loaded only for users with a WeChat openid and a non-empty avatar URL;
    // otherwise the image view keeps its current content.
    if (user != null && user.wechat_openid != null && !TextUtils.isEmpty(user.avatar)) {
      Glide.with(this)
          .load(user.avatar)
          .into(mainMineAvatarImg);
    }
    if (user != null && progress != null) {
      mineUserNameTv.setText(user.name);
      mineCurrentCoinTv.setText(String.format(Locale.getDefault(), "%d", progress.coinBalance));

      // Cash is coins divided by 10000. For example, a balance of 12345 gives 1.2345, shown as
      // 1.23 by the two-decimal format.
      float cash = progress.coinBalance / 10000F;
      mineCurrentCashTv.setText(String.format(Locale.getDefault(), "%.2f", cash));
    }
    // The stored preference maps 0 to unset, 2 to 男频 and 1 to 女频; any other value leaves the label
    // text unchanged.
    int sexFlag = PrefsHelper.getInt("sp_preference_choice", 0);
    if (sexFlag == 0) {
      minePreferenceTv.setText("未设置");
    } else if (sexFlag == 2) {
      minePreferenceTv.setText("男频");
    } else if (sexFlag == 1) {
      minePreferenceTv.setText("女频");
    }
  }

  public final void showInviteFriendDialog() {
    InviteFriendDialog inviteDialog = new InviteFriendDialog(getActivity());
    inviteDialog.setListener(new InviteFriendDialog.Listener() {
      @Override
      public void onConfirm(String code) {
        AdRewardLoader
            .requestFriendInvite(MineFragment.this, code, new ApiCallback<InviteFriendResult>() {
              @Override
              public void onSuccess(InviteFriendResult result) {
                // INVITE_TASK_PREF becomes 1 once the code is accepted, and 2 when the reward
                // request succeeds or returns the listed error codes. The entry row is hidden and
                // the entry reward is requested next.
                PrefsHelper.putInt(PrefKeys.INVITE_TASK_PREF, 1);
                // 成功后隐藏层级
                inputFriendInviteLayout.setVisibility(View.GONE);
                requestInviteCodeReward();
              }

              @Override
              public void onFailure(int errorCode, @Nullable String message) {
                // Only these error codes mark the invite task as 2. Other failures leave the
                // stored value untouched, and every failure shows the server message.
                if (errorCode == -30 || errorCode == -31 || errorCode == -33 || errorCode == -38) {
                  PrefsHelper.putInt(PrefKeys.INVITE_TASK_PREF, 2);
                }
                ToastUtils.showShortToast(message);
              }
            });
      }

      @Override
      public void onShare() {
        // 去分享
        TaskProgress progress = TaskProgressManager.getTaskProgress();
        if (progress == null) {
          return;
        }
        ShareHelper.shareInviteCode(getActivity(), progress.inviteCode);
      }
    });
    // The dialog accepts codes of 1 to 100 characters. Confirm submits the code; share sends the
    // user's own invite code.
    inviteDialog.setMaxLength(100);
    inviteDialog.setMinLength(1);
    inviteDialog.show();
  }

  /**
   * 输入邀请码奖励
   */
  public void requestInviteCodeReward() {
    // On success the task is marked 2 and a dialog shows the coins won with an x2 badge.
    // Confirming dismisses it and passes this reward's id to requestAndShowReward to ask for the
    // doubled amount.
    AdRewardLoader.requestTaskReward(this, "new_user_invite_task", 100, 0,
        "输入邀请码奖励",
        new ApiCallback<RewardResult>() {
          @Override
          public void onSuccess(RewardResult result) {
            PrefsHelper.putInt(PrefKeys.INVITE_TASK_PREF, 2);
            AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext());
            dialog.setTitle(AdConfig.instance.getTitle());
            dialog.setSubtitle(AdConfig.instance.getSubtitle());
            dialog.setButton(AdConfig.instance.getButtonText(), "点击翻倍");
            dialog.setBadge("x2", true);
            dialog.setConfirmListener(new AwardCoinDarkDialog.OnConfirmListener() {
              @Override
              public void onConfirm(AwardCoinDarkDialog dialog) {
                dialog.dismiss();
                // 请求翻倍奖励
                requestAndShowReward("new_user_invite_task", result.reward.info.id,
                    "输入邀请码奖励");
              }
            });
            dialog.setContent("恭喜获得+%d金币", result.reward.coins);
            dialog.show(getActivity());
            Analytics.getInstance().logEvent("new_invite_task");
          }

          @Override
          public void onFailure(int errorCode, @Nullable String errorMessage) {
            // Only error codes -7 and -8 mark the task as 2 and show a toast; any other failure is
            // silent and leaves the stored value as it is.
            if (errorCode == -7 || errorCode == -8) {
              PrefsHelper.putInt(PrefKeys.INVITE_TASK_PREF, 2);
              ToastUtils.showShortToast(errorMessage);
            }
          }
        });
  }

  /**
   * 请求倍数奖励并展示
   */
  public final void requestAndShowReward(String taskKey, String rewardId, String rewardTypeDesc) {
    // 请求并展示
    AdRewardLoader
        .requestReward(this, taskKey, rewardId, 2, rewardTypeDesc,
            new ApiCallback<DoubleRewardResult>() {
              // The multiplier 2 passed above requests the doubled reward. Success shows a plain
              // dialog with the coins and no confirm action; failure does nothing.
              @Override
              public void onSuccess(DoubleRewardResult result) {
                AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(getContext());
                dialog.setTitle(AdConfig.instance.getTitle());
                dialog.setSubtitle(AdConfig.instance.getSubtitle());
                dialog.setContent("恭喜获得+%d金币", result.reward.coins);
                dialog.show(getActivity());
              }

              @Override
              public void onFailure(int errorCode, @Nullable String errorMessage) {
              }
            });
  }
}
