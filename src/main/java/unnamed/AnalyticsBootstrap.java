package unnamed;

/**
 * Sets the properties every event carries before {@link Analytics} starts.
 */
public class AnalyticsBootstrap {
    public static void init() {
        UserProperties.set("channel", ChannelUtil.getChannel());
    }
}
