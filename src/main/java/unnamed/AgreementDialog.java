/*
 * Shows one of two text pages in an AlertDialog and tells a listener which button was pressed. A
 * caller makes a Builder, sets the listener, builds, then calls showUserPage or showProxyPage, and
 * each call opens a new dialog.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.novel.pig.free.bang.R;

/**
 * The agreement dialog: the user agreement or the privacy policy page; both buttons close it and
 * tell the listener which one was pressed.
 */
public class AgreementDialog {
    public final Context context;
    public final DialogListener listener;

    public AgreementDialog(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    public void showUserPage() {
        showPage(R.string.setting_user, R.string.user_page_text);
    }

    public void showProxyPage() {
        showPage(R.string.setting_proxy, R.string.proxy_page_text);
    }

    /**
     * Title and text are string resource ids; the positive button calls onConfirm, the negative
     * onCancel, and either press closes the dialog.
     */
    public void showPage(int title, int text) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.dialog_confirm, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> listener.onCancel())
                .show();
    }

    public static class Builder {
        public final Context context;
        public DialogListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the same builder so calls can be chained before build.
         */
        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public AgreementDialog build() {
            return new AgreementDialog(this);
        }
    }
}
