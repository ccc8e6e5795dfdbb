package unnamed;

import android.content.Context;

import com.melrilin.punch.app.view.dialog.MessageDialog;

/**
 * The cash balance is below the chosen amount or the lowest withdrawal.
 */
public class WithdrawTipDialog extends MessageDialog {
    public WithdrawTipDialog(Context context) {
        super(context, "现金不足", "现金余额不足，继续阅读赚更多现金吧");
    }
}
