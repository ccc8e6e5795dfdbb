/*
 * Every constructor call leaves an OK button that dismisses the dialog. Subclasses then call ok
 * and other to replace texts and actions, with button doing the shared work.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

/**
 * The plain dialogs of the withdraw screens: a title, a message, a main button and an optional
 * second one. A button without an action closes the dialog.
 */
public class MessageDialog extends Dialog {
    public TextView titleTv;
    public TextView messageTv;
    public TextView okTv;
    public TextView otherTv;

    public MessageDialog(Context context, String title, CharSequence message) {
        super(context, R.style.dialogBg_dark_075);
        setContentView(R.layout.dialog_message_layout);
        titleTv = findViewById(R.id.dialog_title);
        messageTv = findViewById(R.id.dialog_message);
        okTv = findViewById(R.id.dialog_ok);
        otherTv = findViewById(R.id.dialog_other);
        titleTv.setText(title);
        messageTv.setText(message);
        // This default is replaced whenever a subclass calls ok again.
        ok("知道了", null);
    }

    public MessageDialog ok(String text, View.OnClickListener listener) {
        return button(okTv, text, listener);
    }

    public MessageDialog other(String text, View.OnClickListener listener) {
        // The second button is only made visible once other is called.
        otherTv.setVisibility(View.VISIBLE);
        return button(otherTv, text, listener);
    }

    public MessageDialog button(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        // A null listener means the button dismisses. A given listener replaces dismissal
        // entirely, so it must close the dialog itself if needed.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
        return this;
    }
}
