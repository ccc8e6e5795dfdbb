/*
 * Holds one shared analytics event name constant, with no behavior.
 */
package unnamed;

public class EventNames {
    public static final String SPECIAL_ACTIVITY_START = "special_activity_start";
}
