package unnamed;

/**
 * A result handed back as an error message (null on success) and the values found.
 */
public interface ResultCallback {
    void onResult(String error, Object... params);
}
