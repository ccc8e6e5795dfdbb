package unnamed;

/**
 * The app's side of an ad's events, as the ad listener adapters hand them on.
 */
public interface AdCallback {
    void onLoaded();

    void onShown();

    void onClicked();

    void onClosed();

    void onFailed(String message);

    void onRewarded();

    void onRewardFailed();
}
