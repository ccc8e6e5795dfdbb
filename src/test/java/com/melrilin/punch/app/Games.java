package com.melrilin.punch.app;

import android.os.Looper;

import com.web.ibook.utils.manager.LoginManager;

import java.time.Duration;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.UUID;

import unnamed.PrefsHelper;
import unnamed.TaskProgressManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the mini-game tests share: a signed-in user on the server replacement, the server's coins
 * of that user, the local time of day, and the main looper run for a while (animations).
 */
public class Games {
    public static String deviceId;

    public static void signIn() throws InterruptedException {
        TestServer.start();
        deviceId = UUID.randomUUID().toString();
        PrefsHelper.putString("sp_device_id", deviceId);
        LoginManager.getInstance().login(null);
        TestServer.waitFor(() -> TaskProgressManager.getPrimaryUser() != null && TaskProgressManager.getTaskProgress() != null);
    }

    public static int serverCoins() throws ReflectiveOperationException {
        Object coin = ((Map<?, ?>) TestServer.read(TestServer.server, "coinsByDevice")).get(deviceId);
        return (int) TestServer.read(coin, "coins");
    }

    /** Sets the default time zone so that the local time is now about hour:minute. */
    public static void localTime(int hour, int minute) {
        long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
        long offset = hour * 60 + minute - utcMinutes;
        offset += offset > 14 * 60 ? -1440 : offset < -12 * 60 ? 1440 : 0;
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "game-test"));
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
