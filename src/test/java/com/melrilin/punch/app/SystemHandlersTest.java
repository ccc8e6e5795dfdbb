package com.melrilin.punch.app;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The download-complete receiver and the shelf-update worker. */
@RunWith(RobolectricTestRunner.class)
public class SystemHandlersTest {

    @Test
    public void finishedApkDownloadOpensTheInstallerThroughTheFileProvider() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalFilesDir(null), "book.apk");
        new FileOutputStream(apk).close();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        DownloadManager.Request done = new DownloadManager.Request(Uri.parse("http://localhost/book.apk"))
                .setDestinationUri(Uri.fromFile(apk));
        long id = downloads.enqueue(done);
        long running = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other.apk"))
                .setDestinationUri(Uri.fromFile(new File(apk.getParent(), "other.apk"))));
        shadowOf(done).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, running));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + app.getPackageName() + ".MomoFileProvider/external_files/book.apk",
                install.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION,
                install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("八戒追书下载完成！", ShadowToast.getTextOfLatestToast());
    }
}
