/*
 * Adapts the ad SDK's listener to an AdCallback, passing each event straight through. The owner
 * argument is accepted but not stored.
 */
package unnamed;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;

public final class AdListenerForwarder implements AdListener {
    public final AdCallback callback;

    public AdListenerForwarder(AdHelper owner, AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded() {
        callback.onLoaded();
    }

    @Override
    public final void onAdShown() {
        callback.onShown();
    }

    @Override
    public final void onAdClicked() {
        callback.onClicked();
    }
    @Override
    public final void onAdClosed() {
        callback.onClosed();
    }

    @Override
    public final void onAdFailedToLoad(AdError error) {
        // Only the error's message text is passed on; the error object itself does not reach the
        // callback.
        callback.onFailed(error.getMessage());
    }
}
