/*
 * Handles the download manager's completion broadcast. It looks up the finished download by its id
 * and, if it succeeded, launches the system package installer on the downloaded file. The row's
 * local URI becomes a file path, and the path becomes a content URI through a FileProvider
 * authority formed from the package name plus ".MomoFileProvider". The toast is shown for every
 * completion broadcast, before the download status is checked.
 */
package com.web.ibook.ui.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.ToastUtils;

public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String downloadApkPath;
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // Defaults to -1 when the broadcast carries no id, and the query below filters on that
            // value as is.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            ToastUtils.show("八戒追书下载完成！");
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // The path is read before the status is checked, so any exception from the
                        // column or URI lookup goes to the catch block and is only printed.
                        downloadApkPath = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            File apkFile = new File(downloadApkPath);
                            // getUriForFile throws IllegalArgumentException if the file is outside
                            // the provider's configured paths; that case also ends in the catch
                            // block, and nothing is installed.
                            Uri installUri = FileProvider.getUriForFile(context, context.getPackageName() + ".MomoFileProvider", apkFile);
                            if (installUri != null) {
                                //启动系统原生安装包
                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                installIntent.setDataAndType(installUri, "application/vnd.android.package-archive");
                                // NEW_TASK is needed because a receiver's context is not an
                                // activity, and the read grant lets the installer open the content
                                // URI.
                                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(installIntent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor whether a row was found, none was, or
                    // an exception was thrown.
                    cursor.close();
                }
            }
        }

    }
}
