/*
 * Shows a full-screen exit prompt over a reading activity, letting the reader add the current book
 * to the shelf, leave, or stay. The constructor that takes a book delegates to the themed
 * constructor, which inflates and binds the layout. It then stores the book and hands it to
 * RecommendManager. Clicks on the three bound views all land in viewClick, which dismisses the
 * dialog and may finish the activity.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.BaseAppCompatActivity;
import com.melrilin.punch.app.manager.RecommendManager;
import com.web.ibook.mode.mode2.BookShelfModel2;

import unnamed.Analytics;
import unnamed.BookInfo;
import unnamed.ToastUtils;

public class ReadExitDialog extends Dialog {

    public BookInfo bookInfo;

    @BindView(R.id.exit)
    public View exit;

    @BindView(R.id.ok)
    public View ok;

    @BindView(R.id.cancel)
    public ImageView cancel;

    @BindView(R.id.bg)
    public ImageView bg;

    public BaseAppCompatActivity activity;

    public ReadExitDialog(@NonNull BaseAppCompatActivity activity, BookInfo bookInfo) {
        // Views are bound inside the delegated constructor, so bookInfo is still null while they
        // are set up.
        this(activity, R.style.dialogBg_dark_05);

        this.bookInfo = bookInfo;
        RecommendManager.getInstance().bind(bookInfo);
    }

    public ReadExitDialog(@NonNull BaseAppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.read_exit_layout, null);

        ButterKnife.bind(this, view);
        setContentView(view);

        // The transparent window background and the MATCH_PARENT size let the layout draw its own
        // backdrop across the whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Each call to show logs one analytics event.
        Analytics.getInstance().logEvent("read_exit_dialog_show");
    }

    @OnClick({R.id.cancel, R.id.ok, R.id.exit})
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.ok) {
            // With no book, ok just dismisses. Adding is asynchronous: the dialog is dismissed
            // right away, the activity finishes only when the add succeeds, and on failure a toast
            // appears and the reader stays.
            if (bookInfo != null) {
                BookShelfModel2 model = new BookShelfModel2(activity);
                model.addBook(bookInfo, "阅读器", new BookShelfModel2.AddBookCallback() {
                    @Override
                    public void onSuccess() {
                        activity.finish();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showShortToast("添加失败");
                    }
                });
            }
            dismiss();
        } else if (id == R.id.exit) {
            // Exit ends the activity without adding the book to the shelf.
            activity.finish();
            dismiss();
        }
    }
}
