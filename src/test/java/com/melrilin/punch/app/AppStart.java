/*
 * A Robolectric walk through the app's screens. start opens the launcher or named activity, drains
 * the main looper, snapshots the screen, taps the requested texts, and follows each next started
 * activity for up to six screens. topWindow prefers a showing dialog, and find locates a visible
 * TextView by its exact text. show draws the screen, with any dialog centred on a dimmed layer,
 * into a PNG, and print lists the visible texts.
 */
package com.melrilin.punch.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone would, from the launcher or the activity named by -Dactivity
 * (with -Dextras=key=value,...), follows the screens it opens, taps the texts named by -Dclick
 * (comma-separated) as they appear, and for each screen writes target/screens/NAME.png and prints
 * its texts. Run with: mvn -B test -Dtest=AppStart [-Dactivity=...] [-Dclick=...]; from the launcher,
 * -Dclick=同意,跳过 agrees to the privacy terms and skips the first run's picker, reaching MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The test server is started before any activity is built.
        TestServer.start();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq);
                String value = pair.substring(eq + 1);
                // Extras are typed by their text: extras=bookId=42,vip=true,tag=x puts int 42,
                // boolean true and string x. Pairs without '=' or with an empty key are skipped.
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        String[] clicks = System.getProperty("click", "").split(",");
        // At most six screens are followed, and a screen that started nothing ends the walk.
        for (int step = 0; step < 6 && intent != null; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            show(activity);
            // Every click text is tried on every screen, in order; texts absent from a screen are
            // skipped, so one list can cover a whole walk.
            for (String text : clicks) {
                if (!text.isEmpty() && click(activity, text)) {
                    idle();
                    // A click that finished the activity skips the snapshot; the screen it opened
                    // is captured on the next pass.
                    if (!activity.isFinishing()) {
                        show(activity);
                    }
                }
            }
            // Pops the oldest started intent from the application shadow; null ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /**
     * Drains the main looper twenty times with 50 ms sleeps, about a second in all, so work posted
     * from other threads has time to land.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static View topWindow(Activity activity) {
        // The latest created dialog counts only while it is showing; otherwise the activity's own
        // window is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    static boolean click(Activity activity, String text) {
        View view = find(topWindow(activity), text);
        // A text not found in the dialog is looked for in the activity behind it.
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            return false;
        }
        System.out.println("click: " + text);
        view.performClick();
        return true;
    }

    static View find(View view, String text) {
        // Matches only the whole text and only views actually shown; the first one in depth-first
        // order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sizes are clamped to at least 1 because createBitmap rejects a zero width or height, as
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View top = topWindow(activity);
        if (top != decor) {
            canvas.drawARGB(0x80, 0, 0, 0);
            // The dialog's decor is drawn centred over the activity, after a half-opaque black
            // wash (alpha 0x80).
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named by the activity's simple class name, so a screen visited twice
        // overwrites its earlier snapshot.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " -> " + file);
        print(decor);
        if (top != decor) {
            System.out.println("-- dialog");
            print(top);
        }
    }

    static void print(View view) {
        // A hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
