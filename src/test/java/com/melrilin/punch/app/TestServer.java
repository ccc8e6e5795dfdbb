package com.melrilin.punch.app;

import android.os.Looper;

import com.novel.pig.free.bang.R;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.AppServer;
import unnamed.ApiFactory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server replacement on the port the app's base URL names, once per JVM (kept in the
 * system properties, as each Robolectric sandbox has its own copy of this class).
 */
public class TestServer {
    /** The running AppServer; it may be another sandbox's class, so tests read it with read(). */
    public static Object server;

    public static synchronized void start() {
        server = System.getProperties().get("punch.server");
        if (server != null) {
            return;
        }
        try {
            URI base = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
            AppServer started = new AppServer(base.getPort());
            started.start();
            server = started;
        } catch (Exception e) {
            throw new IllegalStateException("server replacement did not start", e);
        }
        System.getProperties().put("punch.server", server);
    }

    /** A public field of the server's state, by name. */
    public static Object read(Object owner, String field) throws ReflectiveOperationException {
        return owner.getClass().getField(field).get(owner);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until no request is left running, so a test's late answers do not reach the next one. */
    public static void settle() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ApiFactory.getInstance().retrofit.callFactory()).dispatcher();
        int quiet = 0;
        for (int i = 0; i < 250 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = dispatcher.runningCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }
}
