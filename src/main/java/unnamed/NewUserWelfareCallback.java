/*
 * Handles the server's answer to the new-user gift-pack claim. Success stores 2 under
 * SP_task_user_welfare, refreshes the task list and shows the coin-award dialog with AdConfig's
 * dialog ad ids. Any failure toasts the message.
 */
package unnamed;

import com.melrilin.punch.app.fragment.TaskListNewUserView;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;

public class NewUserWelfareCallback extends ApiCallback<RewardResult> {

    public final TaskListNewUserView taskView;

    public NewUserWelfareCallback(TaskListNewUserView taskView) {
        this.taskView = taskView;
    }

    @Override
    public void onFail(int resultCode, String message) {
        // For codes -7 and -8 the key is set to 2, the same value success writes. Other codes
        // leave it unchanged.
        if (resultCode == -7 || resultCode == -8) {
            PrefsHelper.putInt("SP_task_user_welfare", 2);
            taskView.refreshAll();
        }
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onSuccess(RewardResult rewardResult) {
        PrefsHelper.putInt("SP_task_user_welfare", 2);
        taskView.refreshAll();
        AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(taskView.getContext());
        dialog.setNativeAdId(AdConfig.instance.getDialogNativeAdId());
        dialog.setVideoAdId(AdConfig.instance.getDialogVideoAdId());
        // The %d takes the coins granted, read from rewardResult.data.coin.
        dialog.setTitle("新人礼包+%d金币", rewardResult.data.coin);
        dialog.show(taskView.fragment.getActivity());
    }
}
