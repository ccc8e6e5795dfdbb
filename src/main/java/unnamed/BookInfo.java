package unnamed;

/**
 * The book open in the reader: what the exit dialogs need to shelve it and to find books like it.
 */
public class BookInfo implements BookProvider {
    public String bookId;
    public String title;
    public String cover;

    @Override
    public String getCurrentBookId() {
        return bookId;
    }
}
