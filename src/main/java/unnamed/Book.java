package unnamed;

/**
 * A book on the shelf. update is set when newer chapters than the reader has seen are known.
 */
public class Book {
    public String bookId;
    public String title;
    public String cover;
    public boolean update;

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public boolean hasUpdate() {
        return update;
    }
}
