package unnamed;

public class LogUtils {
    public static void log(String message) {
        Logger3.log(message);
    }
}
