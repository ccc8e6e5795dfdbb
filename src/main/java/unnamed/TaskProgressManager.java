package unnamed;

/**
 * The signed-in coin account.
 */
public class TaskProgressManager {
    public static final TaskProgressManager instance = new TaskProgressManager();

    /** The coin account's id; empty until the user has signed in. */
    public String userId = "";

    public static TaskProgressManager getInstance() {
        return instance;
    }

    public static String getUserId() {
        return getInstance().userId;
    }
}
