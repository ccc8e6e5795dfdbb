package unnamed;

/**
 * What the current user is granted. Nothing in this app grants an ad-free state, so every user
 * sees the ads.
 */
public class UserState {
    public static boolean isAdFree() {
        return false;
    }
}
