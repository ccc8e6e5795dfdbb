/*
 * Handles the server reply to the WeChat-binding reward request of the new-user task list. On
 * success it stores the task state, refreshes the task view and shows a coin award dialog that
 * carries the configured ad ids, then logs an analytics event. On failure it always shows the
 * server message, and for result codes -7 and -8 it also stores the same task state and refreshes
 * the view.
 */
package unnamed;

import com.melrilin.punch.app.fragment.TaskListNewUserView;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;

public class NewUserWechatCallback extends ApiCallback<RewardResult> {

    public final TaskListNewUserView taskView;

    public NewUserWechatCallback(TaskListNewUserView taskView) {
        this.taskView = taskView;
    }

    @Override
    public void onFail(int resultCode, String message) {
        if (resultCode == -7 || resultCode == -8) {
            // Value 2 is the same state the success path writes, so these two failure codes leave
            // the task settled just as a reward does.
            PrefsHelper.putInt("sp_task_user_wechat", 2);
            taskView.refreshAll();
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSuccess(RewardResult rewardResult) {
        PrefsHelper.putInt("sp_task_user_wechat", 2);
        taskView.refreshAll();
        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(taskView.getContext());
        dialog.setNativeAdId(AdConfig.instance.getDialogNativeAdId());
        dialog.setVideoAdId(AdConfig.instance.getDialogVideoAdId());
        dialog.setTitle("微信绑定奖励+%d金币",
                rewardResult.data.coin);
        // The dialog is built with the view's context but shown on the fragment's activity.
        dialog.show(taskView.fragment.getActivity());
        Analytics.getInstance().logEvent("new_wechat_login_welfare");
    }
}
