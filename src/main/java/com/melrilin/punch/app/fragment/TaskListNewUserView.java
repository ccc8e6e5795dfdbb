/*
 * Shows the newcomer task card. For the welfare, WeChat binding, first add-to-shelf and
 * calendar-reminder tasks, it reads a stored status from PrefsHelper and sets each row to a
 * pulsing claim button, a pending action or hidden. It also shows a withdraw row while the 1-yuan
 * withdrawal is neither done nor past three days. refreshAll does all of this work, and it runs
 * from the constructor, from refresh and after a WeChat bind succeeds. The reward callbacks are
 * handed this view. Click handlers read fragment only when tapped, so setFragment must run before
 * the user can tap.
 */
package com.melrilin.punch.app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.web.ibook.entity.http2.bean.PrimaryUser;
import com.web.ibook.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AdRewardLoader;
import unnamed.AppConfigProvider;
import unnamed.NewUserJoinShellCallback;
import unnamed.NewUserOpenCalendarCallback;
import unnamed.NewUserWechatCallback;
import unnamed.NewUserWelfareCallback;
import unnamed.PermissionUtils;
import unnamed.PrefsHelper;
import unnamed.ToastUtils;
import unnamed.TaskProgress;
import unnamed.TaskProgressManager;
import unnamed.BindWechatManager;

/**
 * 新手任务
 */
public class TaskListNewUserView extends FrameLayout {

    @BindView(R.id.newUser_welfare_coin_tv)
    public TextView newUserWelfareCoinTv;
    @BindView(R.id.newUser_welfare_tv)
    public TextView newUserWelfareTv;
    @BindView(R.id.newUser_welfare_layout)
    public ConstraintLayout newUserWelfareLayout;

    @BindView(R.id.newUser_wechat_coin_tv)
    public TextView newUserWechatCoinTv;
    @BindView(R.id.newUser_wechat_tv)
    public TextView newUserWechatTv;
    @BindView(R.id.newUser_wechat_layout)
    public ConstraintLayout newUserWechatLayout;

    @BindView(R.id.newUser_join_shell_coin_tv)
    public TextView newUserJoinShellCoinTv;
    @BindView(R.id.newUser_join_shell_tv)
    public TextView newUserJoinShellTv;
    @BindView(R.id.newUser_join_shell_layout)
    public ConstraintLayout newUserJoinShellLayout;

    @BindView(R.id.newUser_withdraw_tv)
    public TextView newUserWithdrawTv;
    @BindView(R.id.newUser_withdraw_layout)
    public ConstraintLayout newUserWithdrawLayout;
    @BindView(R.id.new_comer_layout)
    public LinearLayout newComerLayout;

    @BindView(R.id.newUser_calendar_tv)
    public TextView newUserCalendarTv;
    /**
     * Shared highlight background for every claimable button. It is loaded in the constructor
     * before refreshAll first assigns it.
     */
    public Drawable endColorBg;
    @BindView(R.id.newUser_open_calendar_coin_tv)
    public TextView newUserOpenCalendarCoinTv;
    @BindView(R.id.newUser_open_calendar_layout)
    public ConstraintLayout newUserOpenCalendarLayout;
    /**
     * Host fragment used to show ads, start activities and request permissions. It is null until
     * setFragment runs.
     */
    public TaskListFragment fragment;

    public TaskListNewUserView(@NonNull Context context) {
        this(context, null);
    }

    public TaskListNewUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view so ButterKnife.bind(this) can find every bound
        // id in it. Binding must finish before updateCoinTexts and refreshAll touch the fields.
        LayoutInflater.from(context).inflate(R.layout.insert_new_user_layout, this, true);
        ButterKnife.bind(this);
        // Order matters here: endColorBg has to exist before refreshAll sets it as a background,
        // or the claim buttons would get a null background.
        loadEndColorBg(context);
        updateCoinTexts();
        refreshAll();
    }

    /**
     * Shows each task's coin reward as a signed count read from AppConfigProvider on every call.
     * For example, a welfare reward of 500 is shown as +500.
     */
    public final void updateCoinTexts() {
        newUserWelfareCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getWelfareCoin()));
        newUserWechatCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getWechatCoin()));
        newUserJoinShellCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getJoinShellCoin()));
        newUserOpenCalendarCoinTv.setText(String.format(Locale.getDefault(), "+%d", AppConfigProvider.getOpenCalendarCoin()));
    }


    /**
     * Recomputes every row from stored state. isNewUserTaskDone starts true and each row that
     * stays actionable sets it false, so the whole card hides only when no branch below marks a
     * row as pending.
     */
    public final void refreshAll() {
        boolean isNewUserTaskDone = true;

        // Welfare status 0 shows a claim button and 2 hides the row. Any other value leaves the
        // row as it was and does not keep the card open.
        int status = PrefsHelper.getInt("SP_task_user_welfare", 0);

        // 福利任务
        if (status == 0) {
            // 未领取
            isNewUserTaskDone = false;
            newUserWelfareLayout.setVisibility(VISIBLE);
            newUserWelfareTv.setBackground(endColorBg);
            newUserWelfareTv.setText("立即领");
            newUserWelfareTv.setTextColor(Color.WHITE);
            startPulse(newUserWelfareTv);
            newUserWelfareTv.setOnClickListener(v -> {
                AdRewardLoader.show(fragment, "new_user_welfare_task", AppConfigProvider.getWelfareCoin(), 0, "新人礼包免费送", new NewUserWelfareCallback(this));
            });
        } else if (status == 2) {
            // 已领取
            newUserWelfareLayout.setVisibility(GONE);
            cancelAnimation(newUserWelfareTv);
        }
        //微信任务
        status = PrefsHelper.getInt("sp_task_user_wechat", 0);
        // The WeChat row depends on both the stored status and whether the primary user has an
        // openid. With no user or no openid and status not 2, it shows a bind action. With status
        // 2 the row is hidden, even without an openid. Otherwise, for example with an openid and
        // status 0, it gets a pulsing claim button.
        PrimaryUser user = TaskProgressManager.getPrimaryUser();
        if ((user == null || user.wechat_openid == null) && status != 2) {
            isNewUserTaskDone = false;
            // Only the click action changes in this branch. The text, background and visibility
            // stay as the layout or an earlier refresh left them, and the pulse is stopped.
            newUserWechatTv.setOnClickListener(v -> {
                //点击之后，进入绑定流程，回来后，判断按钮状态。
                bindWechat();
            });
            cancelAnimation(newUserWechatTv);
        } else {
            if (status == 2) {
                // 已领取
                newUserWechatLayout.setVisibility(GONE);
                cancelAnimation(newUserWechatTv);
            } else {
                isNewUserTaskDone = false;
                newUserWechatLayout.setVisibility(VISIBLE);
                newUserWechatTv.setBackground(endColorBg);
                newUserWechatTv.setText("立即领");
                newUserWechatTv.setTextColor(Color.WHITE);
                startPulse(newUserWechatTv);
                newUserWechatTv.setOnClickListener(v -> {
                    AdRewardLoader.show(fragment, "new_user_wechat_task", AppConfigProvider.getWechatCoin(), 0, "领取微信绑定奖励", new NewUserWechatCallback(this));
                });
            }
        }

        //首次加入书架任务
        status = PrefsHelper.getInt("sp_task_user_join_shell", 0);
        // Shelf status 1 means the reward can be claimed and 2 hides the row. Any other value,
        // normally 0, makes the button open MainActivity on its book-city tab.
        if (status == 1) {
            isNewUserTaskDone = false;
            // 领取中

            newUserJoinShellLayout.setVisibility(VISIBLE);
            newUserJoinShellTv.setBackground(endColorBg);
            newUserJoinShellTv.setText("立即领");
            newUserJoinShellTv.setTextColor(Color.WHITE);
            startPulse(newUserJoinShellTv);
            newUserJoinShellTv.setOnClickListener(v -> {
                AdRewardLoader.show(fragment, "new_user_join_shell_task", AppConfigProvider.getJoinShellCoin(), 0, "领取首次加入书架奖励", new NewUserJoinShellCallback(this));
            });
        } else if (status == 2) {
            newUserJoinShellLayout.setVisibility(GONE);
            cancelAnimation(newUserJoinShellTv);
        } else {
            isNewUserTaskDone = false;
            // 进行中  0
            newUserJoinShellTv.setOnClickListener(v -> {
                Analytics.getInstance().logEvent("new_join_shell_click");
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("showTab", MainActivity.TabIndex.tabBookCity);
                // This uses fragment, so setFragment must have run before the click.
                fragment.startActivity(intent);
            });
            cancelAnimation(newUserJoinShellTv);
        }

        //开启日历提醒
        status = PrefsHelper.getInt("sp_task_user_open_cal", 0);
        // A stored 0 is promoted to 1 when calendar permissions are already granted. For example,
        // stored 0 plus granted permission gives status 1 and shows the claim button.
        status = status == 0 && PermissionUtils.hasPermissions(getContext()) ? 1 : status;
        if (status == 1) {
            isNewUserTaskDone = false;
            // 领取中

            newUserOpenCalendarLayout.setVisibility(VISIBLE);
            newUserCalendarTv.setBackground(endColorBg);
            newUserCalendarTv.setText("立即领");
            newUserCalendarTv.setTextColor(Color.WHITE);
            startPulse(newUserCalendarTv);
            newUserCalendarTv.setOnClickListener(v -> {
                AdRewardLoader.show(fragment, "new_user_open_cal_task", AppConfigProvider.getOpenCalendarCoin(), 0, "领取开启日历提醒奖励", new NewUserOpenCalendarCallback(this));
            });
        } else if (status == 2) {
            newUserOpenCalendarLayout.setVisibility(GONE);
            cancelAnimation(newUserCalendarTv);
        } else {
            // Not yet granted, so the button requests calendar permission. This row changes only
            // when refreshAll runs again and sees the permission.
            isNewUserTaskDone = false;
            // 进行中  0
            newUserCalendarTv.setOnClickListener(v -> requestCalendarPermission());
            cancelAnimation(newUserCalendarTv);
        }


        // The withdraw row shows, and keeps the card open, while the 1-yuan withdrawal flag is
        // false and WithdrawActivity.isOverThreeDays() is also false.
        if (!PrefsHelper.getBoolean("has_withdraw_1_yuan", false) && !WithdrawActivity.isOverThreeDays()) {
            isNewUserTaskDone = false;
            newUserWithdrawLayout.setVisibility(VISIBLE);
            newUserWithdrawTv.setOnClickListener(v -> WithdrawActivity.launch(fragment.getActivity(), "taskList", false));
            startPulse(newUserWithdrawTv);
        } else {
            newUserWithdrawLayout.setVisibility(GONE);
            cancelAnimation(newUserWithdrawTv);
        }


        //附加条件，金币达到1W
        TaskProgress progress = TaskProgressManager.getTaskProgress();
        // Changes only the withdraw button text once coins reach 10000, whether or not that row is
        // visible. A null progress leaves the text unchanged.
        if (progress != null && progress.coins >= 10000) {
            newUserWithdrawTv.setText("去领取");
        }

        if (isNewUserTaskDone) {
            newComerLayout.setVisibility(GONE);
        } else {
            newComerLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Starts the WeChat bind flow from the fragment. Both outcomes log an analytics event tagged
     * with the task source, but only success reruns refreshAll, letting the WeChat row move from
     * bind to claim.
     */
    public final void bindWechat() {
        BindWechatManager.bind(fragment, "task_list", new BindWechatManager.Callback() {
            @Override
            public void onFail(String msg) {
                ToastUtils.showShortToast(msg);
                Map<String, String> params = new HashMap<>();
                params.put("from", "任务");
                Analytics.getInstance().logEvent("user_bind_wechat_fail", params);
            }

            @Override
            public void onSuccess() {
                Map<String, String> params = new HashMap<>();
                params.put("from", "任务");
                Analytics.getInstance().logEvent("user_bind_wechat_succ", params);
                refreshAll();
            }
        });
    }


    public final void loadEndColorBg(Context context) {
        endColorBg = context.getDrawable(R.drawable.task_end_color_bg);
    }

    /**
     * Entry point for outside callers. It does exactly what refreshAll does.
     */
    public void refresh() {
        refreshAll();
    }

    public final void requestCalendarPermission() {
        Analytics.getInstance().logEvent("access_to_calendar_button_click");
        // Uses fragment.getActivity(), so the fragment must be set and attached when the calendar
        // button is tapped.
        PermissionUtils.requestPermissions(fragment.getActivity(), new String[]{
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
        }, 1024);
    }


    /**
     * Reuses an animation already attached to the view, so repeated refreshes restart the same one
     * instead of creating new ones. A new animation scales between 90% and 110% around the view's
     * center, taking 800 ms each way and reversing forever.
     */
    public final void startPulse(View taskRewardTextView) {
        Animation taskRewardMoveAnim = taskRewardTextView.getAnimation();
        if (taskRewardMoveAnim == null) {
            taskRewardMoveAnim = new ScaleAnimation(0.9F, 1.1F, 0.9F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);

            taskRewardMoveAnim.setDuration(800L);
            taskRewardMoveAnim.setRepeatCount(Animation.INFINITE);
            taskRewardMoveAnim.setRepeatMode(Animation.REVERSE);
        }
        taskRewardTextView.startAnimation(taskRewardMoveAnim);
    }


    /**
     * Cancels the animation but leaves it attached, so a later startPulse finds it and restarts
     * it. Views with no animation are left untouched.
     */
    public final void cancelAnimation(View taskRewardMoveTV) {
        Animation taskRewardMoveAnim = taskRewardMoveTV.getAnimation();
        if (taskRewardMoveAnim != null) {
            taskRewardMoveAnim.cancel();
        }
    }

    /**
     * Every click handler and bindWechat read this field.
     */
    public void setFragment(TaskListFragment fragment) {
        this.fragment = fragment;
    }
}
