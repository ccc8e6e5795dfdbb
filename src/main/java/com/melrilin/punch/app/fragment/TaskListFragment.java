/*
 * Shows a task list made of six tappable entries and two custom sections. Each tap logs a
 * stat_activity_button_click event carrying a type, then opens a screen or shows a SceneManager
 * entry. TaskListFragment_ViewBinding fills the annotated fields and routes the taps to
 * onViewClicked. onViewCreated builds the two sections and orders them by how many days have
 * passed since install. refresh only forwards to those sections, so onViewCreated has to run
 * first.
 */
package com.melrilin.punch.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.ScratchCardListActivity;
import com.melrilin.punch.app.acts.idioms.GuessIdiomActivity;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.XMActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdConfig;
import unnamed.FirstLaunchRecord;
import unnamed.BaseFragment;
import unnamed.DateUtil;
import com.bumptech.glide.Glide;
import unnamed.SceneManager;
import unnamed.Analytics;
import unnamed.ToastUtils;
import unnamed.WithdrawManager;

public class TaskListFragment extends BaseFragment {
    /**
     * Both sections are created in onViewCreated and stay null until then.
     */
    public TaskListNewUserView newUserView;
    public TaskListReadGasView readGasView;

    @BindView(R.id.task_list_root_ll)
    public LinearLayout taskListRootLl;
    /**
     * planIv1 is a LinearLayout, not an image. Its picture is loaded into planIvImg instead.
     */
    @BindView(R.id.plan_iv_1)
    public LinearLayout planIv1;
    @BindView(R.id.plan_iv_img)
    public ImageView planIvImg;
    @BindView(R.id.plan_iv_2)
    public ImageView planIv2; // 猜成语任务
    @BindView(R.id.plan_iv_3)
    public ImageView planIv3; // 提现任务
    @BindView(R.id.plan_iv_4)
    public ImageView planIv4; //  招财猫
    @BindView(R.id.plan_iv_5)
    public ImageView planIv5; // 抽礼品
    @BindView(R.id.plan_iv_6)
    public ImageView planIv6; // 刮刮卡 刮刮乐
    @BindView(R.id.tv4)
    public TextView mTv4;

    /**
     * Loads each entry's drawable with Glide tied to the hosting activity. planIv1's drawable goes
     * to planIvImg, because planIv1 itself is a LinearLayout.
     */
    @Override
    public void loadPlanImages() {
        Glide.with(getActivity()).load(R.drawable.collect_phone).into(planIvImg);
        Glide.with(getActivity()).load(R.drawable.guess_idiom).into(planIv2);
        Glide.with(getActivity()).load(R.drawable.get_cash).into(planIv3);
        Glide.with(getActivity()).load(R.drawable.lucky_cat).into(planIv4);
        Glide.with(getActivity()).load(R.drawable.lottery_li).into(planIv5);
        Glide.with(getActivity()).load(R.drawable.scratch_card).into(planIv6);
    }

    @OnClick({R.id.plan_iv_1, R.id.plan_iv_2, R.id.plan_iv_3, R.id.plan_iv_4, R.id.plan_iv_5, R.id.plan_iv_6})
    public void onViewClicked(View view) {
        // A fresh map is built for each tap. Each case sets only the type key, so the logged
        // events differ by type alone.
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.plan_iv_1:
                params.put("type", "pig");
                Analytics.getInstance().logEvent("stat_activity_button_click", params);
                // When the scene is not ready, the tap starts loading it and shows a short wait
                // toast. Nothing opens now; a later tap shows the scene once isSecondEnterReady
                // returns true.
                if (SceneManager.getInstance().isSecondEnterReady()) {
                    SceneManager.getInstance().showSecondEnter();
                } else {
                    SceneManager.getInstance().loadSecondEnter(getActivity());
                    ToastUtils.showShortToast("活动加载中，请稍后再试");
                }
                break;
            case R.id.plan_iv_2: // 猜成语
                // The navigation cases launch their screen before logging, while the other cases
                // log first. Both the idiom and scratch-card screens receive MainActivity's
                // canonical class name.
                GuessIdiomActivity.launch(getActivity(), "每日任务", MainActivity.class.getCanonicalName());
                params.put("type", "guess_idiom");
                Analytics.getInstance().logEvent("stat_activity_button_click", params);
                break;
            case R.id.plan_iv_3: // 提现
                WithdrawManager.getInstance().openWithdrawPage(getContext(), "task");
                params.put("type", "get_cash");
                Analytics.getInstance().logEvent("stat_activity_button_click", params);
                break;
            case R.id.plan_iv_4: // 招财猫
                params.put("type", "lucky_cat");
                Analytics.getInstance().logEvent("stat_activity_button_click", params);
                // The lucky-cat screen gets these extras: a fixed place_id string, the result of
                // AdConfig.AdConfigHolder.getRvId() under rv_id, and from set to tasklist.
                Intent intent = new Intent(getContext(), XMActivity.class);
                intent.putExtra("place_id", "2677");
                intent.putExtra("rv_id", AdConfig.AdConfigHolder.getRvId());
                intent.putExtra("from", "tasklist");
                startActivity(intent);
                break;
            case R.id.plan_iv_5: // 抽礼品
                params.put("type", "lottery_li");
                Analytics.getInstance().logEvent("stat_activity_button_click", params);
                // Same ready-or-load pattern as the first entry, using the main-entry scene and
                // getContext instead of getActivity.
                if (SceneManager.getInstance().isMainEnterReady()) {
                    SceneManager.getInstance().showMainEnter();
                } else {
                    SceneManager.getInstance().loadMainEnter(getContext());
                    ToastUtils.showShortToast("活动加载中，请稍后再试");
                }
                break;
            case R.id.plan_iv_6: // 刮刮乐
                Intent scratchIntent = new Intent(getContext(), ScratchCardListActivity.class);
                scratchIntent.putExtra("from", "daily_task");
                scratchIntent.putExtra("launch_from", MainActivity.class.getCanonicalName());
                startActivity(scratchIntent);
                params.put("type", "scratch_card");
                Analytics.getInstance().logEvent("stat_activity_button_click", params);
                break;
            // Taps arrive only from the six ids bound by TaskListFragment_ViewBinding, so this
            // branch does nothing for them.
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two DateUtil values must differ by more than 3 before the read view goes first.
        // With 10 and 13 the new-user view still leads; with 10 and 14 the read view leads.
        long time = FirstLaunchRecord.getInstallTime();
        // After the first three days the read section goes above the new-user section
        if (DateUtil.dayOfDate(new Date()) - DateUtil.dayOfMillis(time) > 3) {
            // setFragment gives each section a reference back to this fragment. Both branches
            // build the same pair and differ only in the order of the two addView calls. Indexes 0
            // and 1 put both sections before any children task_list_root_ll already has from the
            // layout.
            newUserView = new TaskListNewUserView(getActivity());
            newUserView.setFragment(this);
            readGasView = new TaskListReadGasView(getActivity());
            readGasView.setFragment(this);
            taskListRootLl.addView(readGasView, 0);
            taskListRootLl.addView(newUserView, 1);
        } else {
            newUserView = new TaskListNewUserView(getActivity());
            newUserView.setFragment(this);
            readGasView = new TaskListReadGasView(getActivity());
            readGasView.setFragment(this);
            taskListRootLl.addView(newUserView, 0);
            taskListRootLl.addView(readGasView, 1);
        }
    }

    /**
     * Requires onViewCreated to have run, since both sections are created there.
     */
    public void refresh() {
        newUserView.refresh();
        readGasView.refreshView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_task_list_layout;
    }

}
