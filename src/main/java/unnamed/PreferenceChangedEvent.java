package unnamed;

/**
 * Posted on the event bus after the reading preference (pref sp_preference_choice) is saved.
 */
public class PreferenceChangedEvent {
}
