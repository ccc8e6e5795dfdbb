package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.Window;
import android.widget.EditText;

import com.novel.pig.free.bang.R;

/**
 * Asks for a friend's invite code. Confirm hands a code of at least the minimum length to the
 * listener and closes; a shorter one only shows a hint. Share closes and asks the listener to share.
 */
public class InviteFriendDialog extends Dialog {
    public interface Listener {
        void onConfirm(String code);

        void onShare();
    }

    public Listener listener;
    public int minLength;
    public EditText codeEt;

    public InviteFriendDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite_friend_layout);
        codeEt = findViewById(R.id.invite_code_et);
        findViewById(R.id.invite_confirm_tv).setOnClickListener(v -> {
            String code = codeEt.getText().toString().trim();
            if (code.length() < minLength) {
                ToastUtils.showShortToast(getContext().getString(R.string.invite_code_short));
                return;
            }
            dismiss();
            listener.onConfirm(code);
        });
        findViewById(R.id.invite_share_tv).setOnClickListener(v -> {
            dismiss();
            listener.onShare();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        codeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }
}
