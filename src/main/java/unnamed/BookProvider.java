package unnamed;

/**
 * The book being read, as RecommendManager asks for it when it loads books like it.
 */
public interface BookProvider {
    String getCurrentBookId();
}
