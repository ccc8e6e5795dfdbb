package unnamed;

/**
 * Cloud key zx_policy.
 */
public class ZxPolicy {
    public int count;
}
