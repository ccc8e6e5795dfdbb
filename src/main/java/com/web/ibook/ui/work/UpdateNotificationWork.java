/*
 * Background WorkManager job that reads the current bookshelf and posts one notification for each
 * book that reports an update. Each notification's title, body, book id and large icon come from
 * that book. The icon is the book's cover appended to the shared NotifyConstants.iconBase prefix.
 * Once the loop finishes, the job returns success, so WorkManager has nothing to retry.
 */
package com.web.ibook.ui.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.melrilin.punch.app.App;
import com.web.ibook.entity.PushDataBean;

import java.util.List;

import unnamed.Book;
import unnamed.BookshelfManager;
import unnamed.NotifyConstants;
import unnamed.NotifyHelper;

public class UpdateNotificationWork extends Worker {
    /**
     * @param context The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public UpdateNotificationWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The shelf is read when the job runs, not when it is scheduled, so books added in between
        // are included.
        List<Book> books = BookshelfManager.getInstance().getBooks();
        for (Book book: books) {
            if (book.hasUpdate()) {
                PushDataBean data = new PushDataBean();
                data.title = book.getTitle();
                data.body = book.getTitle() + "更新啦";
                data.bookId = book.getBookId();
                // Every update notification gets the "media" style; NotifyHelper.send decides what
                // that style does.
                data.style = "media";
                // The large icon is plain string concatenation: the iconBase prefix followed by
                // the cover value.
                data.largeIcon = NotifyConstants.iconBase + book.getCover();
                NotifyHelper.send(App.getInstance(), data);
            }
        }
        // Success is returned even when no book had an update and nothing was sent.
        return ListenableWorker.Result.success();
    }
}
