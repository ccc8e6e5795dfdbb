package unnamed;

/**
 * Another name for Logger3 (GuessIdiomActivity's).
 */
public class DebugLogger {
    public static void debug(String message) {
        Logger3.log(message);
    }
}
