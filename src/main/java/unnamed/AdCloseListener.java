package unnamed;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;

/**
 * What a {@link RewardAdLoader} tells its caller; override what matters.
 */
public class AdCloseListener {
    public void onAdLoaded(ILineItem lineItem) {
    }

    public void onAdFailedToLoad(AdError error) {
    }

    public void onAdClosed(ILineItem lineItem) {
    }
}
