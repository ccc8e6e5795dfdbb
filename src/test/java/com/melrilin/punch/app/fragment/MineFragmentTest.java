package com.melrilin.punch.app.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melrilin.punch.app.TestServer;
import com.novel.pig.free.bang.R;
import com.web.ibook.ui.activity.MainActivity;
import com.web.ibook.ui.activity.PreferenceChoiceActivity;
import com.web.ibook.ui.activity.SplashActivity;
import com.web.ibook.utils.manager.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.UUID;

import unnamed.PrefsHelper;
import unnamed.TaskProgressManager;

import static com.melrilin.punch.app.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    String deviceId;

    @Before
    public void setUp() {
        TestServer.start();
        deviceId = UUID.randomUUID().toString();
        PrefsHelper.putString("sp_device_id", deviceId);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestServer.settle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void login() throws InterruptedException {
        LoginManager.getInstance().login(null);
        waitFor(() -> TaskProgressManager.getPrimaryUser() != null && TaskProgressManager.getTaskProgress() != null);
    }

    Object serverUser() throws ReflectiveOperationException {
        Map<?, ?> sessions = (Map<?, ?>) TestServer.read(TestServer.server, "novelsBySession");
        return sessions.get(TaskProgressManager.getPrimaryUser().session_token);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the screen the app asked for last, as the system would. */
    <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks as a user would: the app's click listeners take one click per frame. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    MainActivity openMine() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("showTab", MainActivity.TabIndex.tabMine)).setup().get();
    }

    @Test
    public void preferenceChosenFromMineIsSavedAndSent() throws Exception {
        login();
        MainActivity main = openMine();
        click(main.findViewById(R.id.mine_preference_layout));
        PreferenceChoiceActivity choice = next(PreferenceChoiceActivity.class);
        assertEquals(View.GONE, choice.skipToMainView.getVisibility());

        click(choice.selectFemaleMaleIc);
        assertEquals("请选择阅读偏好", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());
        click(choice.maleSelectIv);
        click(choice.selectFemaleMaleIc);
        assertTrue(choice.isFinishing());
        assertEquals(2, PrefsHelper.getInt("sp_preference_choice", 0));
        Object user = serverUser();
        waitFor(() -> {
            try {
                return (int) TestServer.read(user, "gender") == 2;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });

        main = openMine();
        assertEquals("男频", text(main, R.id.mine_preference_tv));
    }

    @Test
    public void firstRunPicksThePreferenceThenGoesToMain() {
        unnamed.ConfigPrefs.putBoolean("sp_is_agree_privacy", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        PreferenceChoiceActivity choice = next(PreferenceChoiceActivity.class);
        assertEquals(View.VISIBLE, choice.skipToMainView.getVisibility());
        assertEquals(View.GONE, choice.back.getVisibility());
        click(choice.femaleSelectIv);
        click(choice.selectFemaleMaleIc);
        assertEquals(1, PrefsHelper.getInt("sp_preference_choice", 0));
        assertTrue(PrefsHelper.getBoolean("sp_preference_choice_show", false));
        next(MainActivity.class);

        Robolectric.buildActivity(SplashActivity.class).setup();
        next(MainActivity.class);
    }
}
