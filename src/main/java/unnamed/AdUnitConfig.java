package unnamed;

/**
 * Another name for {@link AdConfig}'s one instance.
 */
public class AdUnitConfig {
    public static final AdConfig INSTANCE = AdConfig.instance;
}
