package unnamed;

/**
 * Posted on the event bus after a withdrawal went through; the task tab then reloads its withdraw
 * progress.
 */
public class WithdrawEvent {
}
