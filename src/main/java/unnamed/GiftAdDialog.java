/*
 * Dialog that, after the parent's show, makes the close button dismiss it and makes the get button
 * show a rewarded ad, dismissing the dialog once that ad closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melrilin.punch.app.view.dialog.GiftFLAdDialog;
import com.tornerel.ads.core.api.model.ILineItem;

import org.jetbrains.annotations.Nullable;

public class GiftAdDialog extends GiftFLAdDialog {

    public GiftAdDialog(@NonNull Context context) {super(context);}

    @Override
    public void show() {
        super.show();
        // Listeners are set on every show, replacing the ones set by any earlier call.
        countDownCloseBtn.setOnClickListener(v -> {
            dismiss();
        });
        getBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-Activity context, the tap does nothing.
                if (GiftAdDialog.this.context instanceof Activity) {
                    RewardAdLoader loader = new RewardAdLoader((Activity) GiftAdDialog.this.context, AdConfig.AdConfigHolder.getAdConfig(), new AdCloseListener() {
                        @Override
                        public void onAdClosed(@Nullable ILineItem lineItem) {
                            super.onAdClosed(lineItem);
                            GiftAdDialog.this.dismiss();
                        }
                    });
                    // If no ad is ready, a load is started and a toast asks the user to wait; the
                    // dialog stays open.
                    if (loader.isAdReady()) {
                        loader.showAd();
                    } else {
                        loader.loadAd();
                        ToastUtils.showShortToast("奖励正在路上, 请耐心等待...");
                    }
                }
            }
        });
    }
}
