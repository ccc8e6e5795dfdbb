package unnamed;

/**
 * Another name for ToastUtils (GuessIdiomActivity's).
 */
public class ToastHelper {
    public static void show(String text) {
        ToastUtils.show(text);
    }
}
