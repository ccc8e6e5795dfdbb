package unnamed;

/**
 * A coin account's balance and its last withdrawal (the scene; null until one is made).
 */
public class UserProgress {
    public int coins;
    public String record;
}
