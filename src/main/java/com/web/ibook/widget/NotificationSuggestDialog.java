/*
 * A dialog that only declares a cancel ImageButton and an OK Button, bound by id to the
 * notification_cancel_btn and notification_ok_btn views.
 */
package com.web.ibook.widget;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;

import com.novel.pig.free.bang.R;

public class NotificationSuggestDialog extends Dialog {

    @BindView(R.id.notification_cancel_btn)
    public ImageButton mCancelButton;
    @BindView(R.id.notification_ok_btn)
    public Button mOkButton;

    protected NotificationSuggestDialog() {
        super(null);
    }
}
