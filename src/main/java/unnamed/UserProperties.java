package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * User properties reported with analytics; each change is logged.
 */
public class UserProperties {
    public static final Map<String, String> PROPERTIES = new HashMap<>();

    public static void set(String key, String value) {
        PROPERTIES.put(key, value);
        Analytics.getInstance().logEventWithParam("user_property", key, value);
    }
}
