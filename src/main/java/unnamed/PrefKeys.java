package unnamed;

/**
 * Keys of the app's settings store (PrefsHelper).
 */
public class PrefKeys {
    /** The invite-code task: 1 once a friend's code is accepted, 2 once its reward is settled. */
    public static final String INVITE_TASK_PREF = "sp_task_user_invite";
}
