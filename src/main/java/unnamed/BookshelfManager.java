package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The local book shelf, kept in the app's prefs as JSON.
 */
public class BookshelfManager {
    public static final String KEY_SHELF = "sp_book_shelf";
    public static BookshelfManager instance;
    public List<Book> books;

    public static synchronized BookshelfManager getInstance() {
        if (instance == null) {
            instance = new BookshelfManager();
        }
        return instance;
    }

    public synchronized List<Book> getBooks() {
        if (books == null) {
            Book[] saved = JsonHelper.fromJson(PrefsHelper.getString(KEY_SHELF, ""), Book[].class);
            books = saved == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved));
        }
        return books;
    }

    /**
     * Puts the book on the shelf once; false when it has no id to keep it under.
     */
    public synchronized boolean add(Book book) {
        if (TextUtils.isEmpty(book.bookId)) {
            return false;
        }
        for (Book b : getBooks()) {
            if (book.bookId.equals(b.bookId)) {
                return true;
            }
        }
        books.add(book);
        PrefsHelper.putString(KEY_SHELF, JsonHelper.toJson(books));
        return true;
    }
}
