package unnamed;

/**
 * Another name for Logger3 (TurntableHelper's).
 */
public class LogUtil {
    public static void w(String message) {
        Logger3.log(message);
    }
}
