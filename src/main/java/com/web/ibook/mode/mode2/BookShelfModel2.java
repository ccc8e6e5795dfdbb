package com.web.ibook.mode.mode2;

import android.content.Context;

import unnamed.Analytics;
import unnamed.Book;
import unnamed.BookInfo;
import unnamed.BookshelfManager;
import unnamed.PrefsHelper;

/**
 * Adds the reader's book to the local shelf. The first book on the shelf makes the new-user
 * "add to shelf" task claimable (sp_task_user_join_shell 0 → 1).
 */
public class BookShelfModel2 {
    public interface AddBookCallback {
        void onSuccess();

        void onFailure();
    }

    public BookShelfModel2(Context context) {
    }

    public void addBook(BookInfo bookInfo, String from, AddBookCallback callback) {
        Book book = new Book();
        book.bookId = bookInfo.bookId;
        book.title = bookInfo.title;
        book.cover = bookInfo.cover;
        if (!BookshelfManager.getInstance().add(book)) {
            callback.onFailure();
            return;
        }
        if (PrefsHelper.getInt("sp_task_user_join_shell", 0) == 0) {
            PrefsHelper.putInt("sp_task_user_join_shell", 1);
        }
        Analytics.getInstance().logEventWithValue("add_book_shelf", from);
        callback.onSuccess();
    }
}
