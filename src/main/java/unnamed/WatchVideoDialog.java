/*
 * A dialog that reuses the ad-offer layout with watch-video texts. The constructor sets the
 * layout, clears the window background, fills the title and button, and makes the close view
 * dismiss the dialog; callers attach their own handler to the watch button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

/**
 * Asks the user to watch a video; the caller hears the watch button.
 */
public class WatchVideoDialog extends Dialog {
    public final TextView watchButton;

    public WatchVideoDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_ad_offer);
        // Replaces the window's default background with a transparent one, so only the layout's
        // own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.ad_offer_title)).setText(R.string.watch_video_title);
        watchButton = findViewById(R.id.ad_offer_button);
        watchButton.setText(R.string.watch_video_button);
        findViewById(R.id.ad_offer_close).setOnClickListener(v -> dismiss());
    }

    public void setOnWatchClickListener(View.OnClickListener listener) {
        watchButton.setOnClickListener(listener);
    }
}
