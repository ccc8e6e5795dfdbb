package unnamed;

/**
 * Posted on the event bus by the mini games: load the return ad when one opens, show it when the
 * user leaves. {@code from} names where the game was opened from.
 */
public class AdEvent {
    public enum AdEventType { LOAD_AD, SHOW_AD }

    public final AdEventType type;
    public final String from;

    public AdEvent(AdEventType type, String from) {
        this.type = type;
        this.from = from;
    }
}
