/*
 * Turns a push payload into a notification on the book_update channel. Its title and text come
 * from the payload, and a tap opens the app's launch activity. The notification id is derived from
 * bookId, so a later push for the same book replaces the earlier one.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.novel.pig.free.bang.R;
import com.web.ibook.entity.PushDataBean;

/**
 * Posts a push payload as a notification; tapping it opens the app. One notification per book.
 */
public class NotifyHelper {
    public static final String CHANNEL_ID = "book_update";

    public static void send(Context context, PushDataBean data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from API 26. Re-creating the same id on each send keeps a single
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_channel_update), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent, and each send refreshes it.
        PendingIntent tap = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(data.title)
                .setContentText(data.body)
                .setContentIntent(tap)
                .setAutoCancel(true);
        // Pushes without a bookId all use id 0, so they replace each other.
        manager.notify(data.bookId == null ? 0 : data.bookId.hashCode(), builder.build());
    }
}
