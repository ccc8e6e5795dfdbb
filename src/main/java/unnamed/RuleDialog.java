package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

/**
 * A dialog with a title, a text and a button that closes it: the rules of a page (the general
 * rules when none are given). The campaign dialogs build on it.
 */
public class RuleDialog extends Dialog {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView textView;
    public final LinearLayout fields;
    public final TextView okView;
    public final TextView closeView;

    public RuleDialog(Context context) {
        this(context, context.getString(R.string.rule_default));
    }

    public RuleDialog(Context context, String text) {
        this(context, context.getString(R.string.rule_title), text);
    }

    public RuleDialog(Context context, String title, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rule);
        imageView = findViewById(R.id.rule_image);
        titleView = findViewById(R.id.rule_title);
        textView = findViewById(R.id.rule_text);
        fields = findViewById(R.id.rule_fields);
        okView = findViewById(R.id.rule_ok);
        closeView = findViewById(R.id.rule_close);
        titleView.setText(title);
        textView.setText(text);
        okView.setOnClickListener(v -> dismiss());
        closeView.setOnClickListener(v -> dismiss());
    }
}
