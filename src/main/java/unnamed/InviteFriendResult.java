package unnamed;

/**
 * The coin server's answer to an accepted friend's invite code (no payload).
 */
public class InviteFriendResult {
}
