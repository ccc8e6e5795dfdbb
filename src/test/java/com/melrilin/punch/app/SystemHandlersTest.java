/*
 * Sends system callbacks straight to the app under Robolectric and checks their effect: a
 * DownloadManager completion broadcast for a finished APK must start the package installer with a
 * FileProvider content URI, and UpdateNotificationWork must post a notification for each shelved
 * book flagged as updated. The download test enqueues two requests and marks only one successful,
 * so it also shows that a broadcast for an unfinished id starts nothing. The worker runs
 * synchronously by calling doWork directly.
 */
package com.melrilin.punch.app;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.web.ibook.mode.mode2.BookShelfModel2;
import com.web.ibook.ui.work.UpdateNotificationWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import unnamed.BookInfo;
import unnamed.BookshelfManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download-complete receiver and the shelf-update worker. */
@RunWith(RobolectricTestRunner.class)
public class SystemHandlersTest {

    @Test
    public void finishedApkDownloadOpensTheInstallerThroughTheFileProvider() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // An empty file at the destination is enough; the URI asserted below names it under
        // external_files.
        File apk = new File(app.getExternalFilesDir(null), "book.apk");
        new FileOutputStream(apk).close();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        DownloadManager.Request done = new DownloadManager.Request(Uri.parse("http://localhost/book.apk"))
                .setDestinationUri(Uri.fromFile(apk));
        // Both requests are enqueued so the receiver sees two real ids; only the first is then
        // marked successful, the second keeps the status it was given on enqueue.
        long id = downloads.enqueue(done);
        long running = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other.apk"))
                .setDestinationUri(Uri.fromFile(new File(apk.getParent(), "other.apk"))));
        shadowOf(done).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Drops activities recorded during app start, so the null check below sees only what the
        // first broadcast caused.
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, running));
        // The broadcast is delivered on the main looper, hence the idle before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is exposed through the app's own provider authority under external_files rather
        // than as a file URI, and the intent must grant read permission on it.
        assertEquals("content://" + app.getPackageName() + ".MomoFileProvider/external_files/book.apk",
                install.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION,
                install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("下载完成！"));
    }

    @Test
    public void shelfUpdateWorkerPostsANotificationForEachUpdatedBook() {
        App app = (App) RuntimeEnvironment.getApplication();
        // A fresh shelf singleton so only the two books added here are seen.
        BookshelfManager.instance = null;
        for (String[] b : new String[][]{{"b1", "星河剑主"}, {"b2", "万古神帝"}}) {
            BookInfo info = new BookInfo();
            info.bookId = b[0];
            info.title = b[1];
            // The add must take effect before the next line, because the shelf is read right after
            // the loop; the callbacks are left empty.
            new BookShelfModel2(app).addBook(info, "阅读器", new BookShelfModel2.AddBookCallback() {
                @Override public void onSuccess() {
                }

                @Override public void onFailure() {
                }
            });
        }
        // Only the second book is flagged, so exactly one notification is expected, titled with
        // its name.
        BookshelfManager.getInstance().getBooks().get(1).update = true;

        // Hand-built parameters with empty input and a direct executor, so doWork runs on the test
        // thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new UpdateNotificationWork(app, params).doWork());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("万古神帝", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("万古神帝更新啦", shadowOf(posted.get(0)).getContentText().toString());
    }
}
