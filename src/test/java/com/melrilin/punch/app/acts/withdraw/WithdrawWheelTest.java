/*
 * Drives the small-withdraw wheel screens under Robolectric against TestServer, reusing click,
 * dialog, dialogText, serverCoins and signIn from WithdrawActivityTest. setUp stores a fresh
 * device id, signs in, backdates the first-launch record by four days, clears the WithdrawManager
 * singleton and marks today's sign-in as done. It then builds MainActivity as the host whose
 * started intents the tests follow. Tests steer each spin by writing the remaining-tries pref
 * beforehand, then read the outcome from dialogs, toasts, started intents and the server balance.
 * tearDown removes any cloud rule override and settles the server.
 */
package com.melrilin.punch.app.acts.withdraw;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;

import com.melrilin.punch.app.TestServer;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.view.dialog.MessageDialog;
import com.melrilin.punch.app.view.dialog.TixianTipDialog;
import com.novel.pig.free.bang.R;
import com.walkfun.cloudmatch.CloudMatch;
import com.web.ibook.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

import unnamed.FirstLaunchRecord;
import unnamed.PrefsHelper;
import unnamed.WithdrawManager;

import static com.melrilin.punch.app.TestServer.waitFor;
import static com.melrilin.punch.app.activity.WithdrawActivityTest.click;
import static com.melrilin.punch.app.activity.WithdrawActivityTest.dialog;
import static com.melrilin.punch.app.activity.WithdrawActivityTest.dialogText;
import static com.melrilin.punch.app.activity.WithdrawActivityTest.serverCoins;
import static com.melrilin.punch.app.activity.WithdrawActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawWheelTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    Activity host;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        PrefsHelper.putString("sp_device_id", UUID.randomUUID().toString());
        signIn(false, 0);
        // installed four days ago: the small-withdraw activities are open
        PrefsHelper.putLong(FirstLaunchRecord.KEY, System.currentTimeMillis() - 4 * DAY);
        // Nulling the static instance means no manager state from an earlier test carries into
        // this one.
        WithdrawManager.instance = null;
        // the host's task tab signed in today already (a sign-in would add its coins)
        PrefsHelper.putString("sp_sign_in_date", unnamed.DateUtil.formatNow(unnamed.DateUtil.DATE_FORMAT));
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Removes the rule override that entryRoutesByUserAge installs, so other tests see the
        // default rules.
        CloudMatch.get().put("abtest_e_coin_rule_policy_new", null);
        TestServer.settle();
    }

    String opened() {
        // Popping the intent means each call reports only the next new start; it returns null when
        // nothing was started.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Taps start, closes the pre-spin dialog and lets the wheel stop. */
    void spin(android.view.View start) {
        click(start);
        click(((MessageDialog) dialog()).okTv);
        // Four seconds of looper time lets the wheel animation finish and its result dialog open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void entryRoutesByUserAge() {
        // At one day and one second since install the activity is not open yet; the toast counts
        // 2天0小时 until it opens, and nothing is started.
        PrefsHelper.putLong(FirstLaunchRecord.KEY, System.currentTimeMillis() - DAY - 1000);
        WithdrawManager.getInstance().openWithdrawPage(host, "task");
        assertEquals("距离活动开始还有2天0小时", ShadowToast.getTextOfLatestToast());
        assertEquals(null, opened());

        PrefsHelper.putLong(FirstLaunchRecord.KEY, System.currentTimeMillis() - 4 * DAY);
        WithdrawManager.getInstance().openWithdrawPage(host, "task");
        // Four days in, a user who has not joined is sent to the new-user wheel.
        assertEquals(NewUserSmallWithdrawActivity.class.getName(), opened());
        PrefsHelper.putBoolean("new_small_amount_is_join", true);
        WithdrawManager.getInstance().showEntry(host, "GuessIdiomActivity");
        // Once the join flag is set, the entry leads to the regular small wheel.
        assertEquals(SmallWithdrawActivity.class.getName(), opened());

        String rules = RuntimeEnvironment.getApplication().getString(R.string.cloud_config_default_coin_rule);
        // Flipping isOpen to false in the default coin-rule JSON, pushed through CloudMatch, makes
        // the entry open the not-open page.
        CloudMatch.get().put("abtest_e_coin_rule_policy_new", rules.replace("\"isOpen\":true", "\"isOpen\":false"));
        WithdrawManager.getInstance().openWithdrawPage(host, "task");
        assertEquals(WithdrawNotOpenActivity.class.getName(), opened());
    }

    @Test
    public void smallWheelAwardsCoinsOpensCellDialogsAndCountsTries() throws Exception {
        SmallWithdrawActivity.launch(host, "task");
        SmallWithdrawActivity wheel = start(SmallWithdrawActivity.class);
        // The regular wheel starts with 10 tries.
        assertEquals("10", wheel.LastTimesTv.getText().toString());

        // the round's big spin lands on the large prize (withdrawAct.largeCoin) and pays it on the server
        PrefsHelper.putInt("small_amount_last_times", 6);
        spin(wheel.nineMonkeyStartView);
        waitFor(() -> dialog() instanceof withDrawCoinDialog);
        assertEquals("恭喜获得 300金币", dialogText());
        assertEquals("5", wheel.LastTimesTv.getText().toString());
        assertEquals(300, serverCoins());

        // the last try lands on the reading or the game cell, whose dialog uses it at once
        PrefsHelper.putInt("small_amount_last_times", 1);
        spin(wheel.nineMonkeyStartView);
        assertTrue(dialog() instanceof withDrawPlayDialog || dialog() instanceof withDrawBookDialog);
        assertEquals("0", wheel.LastTimesTv.getText().toString());
        click(wheel.nineMonkeyStartView);
        assertEquals("本轮抽奖次数已用完~", ShadowToast.getTextOfLatestToast());

        click(wheel.findViewById(R.id.rule_tv));
        assertTrue(dialogText().startsWith("活动规则"));

        // leaving with no tries left: "continue" opens the scratch cards
        wheel.finish();
        assertFalse(wheel.isFinishing());
        TixianTipDialog tip = (TixianTipDialog) dialog();
        click(tip.okTv);
        assertEquals("com.melrilin.punch.app.activity.ScratchCardListActivity", shadowOf(wheel).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wheel.isFinishing());
    }

    @Test
    public void newUserWheelFollowsItsScriptThenOffersTheCash() throws Exception {
        signIn(true, 0);
        NewUserSmallWithdrawActivity.launch(host, "task");
        NewUserSmallWithdrawActivity wheel = start(NewUserSmallWithdrawActivity.class);
        // The new-user wheel starts with 5 tries.
        assertEquals("5", wheel.LastTimesTv.getText().toString());

        spin(wheel.nineMonkeyStartView);
        waitFor(() -> dialog() instanceof withDrawCoinDialog);
        int coins = serverCoins();
        // The first scripted spin pays either 38 or 58 coins, and the dialog shows whichever the
        // server recorded; it also sets the join flag.
        assertTrue(coins == 38 || coins == 58);
        assertEquals("恭喜获得 " + coins + "金币", dialogText());
        assertEquals("4", wheel.LastTimesTv.getText().toString());
        assertTrue(PrefsHelper.getBoolean("new_small_amount_is_join", false));

        spin(wheel.nineMonkeyStartView);
        // The second scripted spin offers 0.3 yuan in cash; confirming opens WithdrawActivity with
        // small_withdraw set.
        assertEquals("手气王 恭喜抽中0.3元现金，立即提现到微信", dialogText());
        assertEquals("3", wheel.LastTimesTv.getText().toString());
        click(((MessageDialog) dialog()).okTv);
        Intent page = shadowOf(wheel).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("small_withdraw", false));
    }

    @Test
    public void reminderNeedsTheCalendarThenSchedulesThreeAndHidesTheRow() {
        SmallWithdrawActivity.launch(host, "task");
        SmallWithdrawActivity wheel = start(SmallWithdrawActivity.class);
        click(wheel.remindMeLayout);
        // Without calendar permission, the first tap requests it with code 1024; a denial shows
        // the failure toast.
        assertEquals(1024, shadowOf(wheel).getLastRequestedPermission().requestCode);
        wheel.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("提醒开启失败，请打开日历权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // the phone has one calendar
        shadowOf(wheel.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToFirst() {
                return true;
            }

            @Override public long getLong(int column) {
                return 1;
            }

            @Override public void close() {
            }
        });
        click(wheel.remindMeLayout);
        assertEquals("开启提醒成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.GONE, wheel.remindMeLayout.getVisibility());
        long events = shadowOf(wheel.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().equals(CalendarContract.Events.CONTENT_URI)).count();
        // With permission and a calendar present, one tap inserts exactly three events, posts one
        // notification and hides the reminder row.
        assertEquals(3, events);
        NotificationManager manager = (NotificationManager) wheel.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
    }
}
