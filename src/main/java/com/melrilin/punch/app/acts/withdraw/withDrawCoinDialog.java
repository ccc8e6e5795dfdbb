/*
 * A MessageDialog titled 恭喜获得, with an OK button labelled 开心收下; its message shows a coin count
 * that setAmount or setCoins supplies after construction.
 */
package com.melrilin.punch.app.acts.withdraw;

import android.content.Context;

import com.melrilin.punch.app.view.dialog.MessageDialog;

import java.util.Locale;

/**
 * The coins a spin won.
 */
public class withDrawCoinDialog extends MessageDialog {
    public withDrawCoinDialog(Context context) {
        super(context, "恭喜获得", "");
        ok("开心收下", null);
    }

    public void setAmount(int coins) {
        // E.g. 120 gives "120金币", with the number formatted for the default locale.
        messageTv.setText(String.format(Locale.getDefault(), "%d金币", coins));
    }

    public void setCoins(int coins) {
        setAmount(coins);
    }
}
