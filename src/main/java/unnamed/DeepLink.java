package unnamed;

/**
 * A book to open, with where the link came from; posted on the event bus when attribution finds one.
 */
public class DeepLink {
    public final String bookId;
    public final String source;

    public DeepLink(String bookId, String source) {
        this.bookId = bookId;
        this.source = source;
    }
}
