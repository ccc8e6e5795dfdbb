/*
 * String constants for analytics events only; changing a value changes the event name wherever it
 * is used.
 */
package unnamed;

/**
 * Analytics event names shared by several screens.
 */
public class EventKeys {
    public static final String PREFERENCE_SHOW = "preference_show";
    public static final String PREFERENCE_SELECT = "preference_select";
    public static final String PREFERENCE_SKIP = "preference_skip";
    public static final String RECOMMEND_BOOK_CLICK = "recommend_book_click";
}
