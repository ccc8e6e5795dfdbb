/*
 * Starts as a MessageDialog with empty texts; showSuccess or showFailed writes the fixed
 * withdrawal result into its title and message before showing it.
 */
package unnamed;

import android.content.Context;

import com.melrilin.punch.app.view.dialog.MessageDialog;

/**
 * The answer to a withdrawal request.
 */
public class WithdrawResultDialog extends MessageDialog {
    public WithdrawResultDialog(Context context) {
        super(context, "", "");
    }

    public void showSuccess() {
        titleTv.setText("提现成功");
        messageTv.setText("预计24小时内到账微信零钱");
        show();
    }

    public void showFailed() {
        titleTv.setText("提现失败");
        messageTv.setText("请稍后再试");
        show();
    }
}
