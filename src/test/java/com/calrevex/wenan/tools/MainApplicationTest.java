/*
 * Robolectric tests of what MainApplication sets up at start when AppSettings.enabled holds: a
 * notification whose tap opens LauncherPage, and one LockScreenReceiver registered for screen
 * events that starts LockScreenAty on screen off. KeepAliveManager.stop runs after every test, and
 * is also called inside tests to check that stopping unregisters the receiver. The screen helper
 * broadcasts an action, drains the main looper and returns the next started activity.
 * lockReceivers counts the registered LockScreenReceivers and checks that each is the
 * application's own and filters screen-on and user-present.
 */
package com.calrevex.wenan.tools;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.calrevex.wenan.activitys.LauncherPage;
import com.calrevex.wenan.activitys.LockScreenAty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import unnamed.AppSettings;
import unnamed.KeepAliveManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /**
     * The Robolectric application, cast below to MainApplication. The first test finds its
     * notification without calling anything, so its start-up setup has already run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopKeepAlive() {
        // Undoes the keep-alive start so its receiver does not carry into the next test's counts.
        KeepAliveManager.stop(app);
    }

    /** Sends a screen broadcast to the receivers the app registered; returns the activity started, if any. */
    public static Intent screen(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers are delivered to on the main looper, so it must be drained before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private int lockReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof LockScreenReceiver) {
                // The registered receiver must be the very instance the application holds in
                // lockScreenReceiver.
                assertSame(((MainApplication) app).lockScreenReceiver, w.broadcastReceiver);
                assertTrue(w.intentFilter.hasAction(Intent.ACTION_SCREEN_ON));
                assertTrue(w.intentFilter.hasAction(Intent.ACTION_USER_PRESENT));
                n++;
            }
        }
        return n;
    }

    @Test
    public void startKeepsAliveWithNotificationAndScreenReceiverUntilStop() {
        assertTrue(AppSettings.enabled);
        Notification n = notifications().get(0);
        assertEquals("通知", shadowOf(n).getContentTitle());
        assertEquals("有新的福利等你来拿哦~", shadowOf(n).getContentText());
        // Compared with the resource id the notification's small icon was set from.
        assertEquals(2131099902, n.getSmallIcon().getResId());
        // Exactly one: a second registration would count 2 here.
        assertEquals(1, lockReceivers());
        KeepAliveManager.stop(app);
        assertEquals(0, lockReceivers());
        // With the receiver gone, screen off starts no activity.
        assertNull(screen(app, Intent.ACTION_SCREEN_OFF));
    }

    @Test
    public void settingOffStartsNothing() {
        KeepAliveManager.stop(app);
        // The framework's assets lack the settings file, so load keeps the value set here.
        AppSettings.enabled = false;
        MainApplication off = new MainApplication() {
            {
                // Gives the hand-made instance the test application as its base context before
                // onCreate runs.
                attachBaseContext(app);
            }

            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // Runs setup by hand. With enabled false, it must post no notification and register no
        // receiver.
        off.onCreate();
        assertTrue(notifications().isEmpty());
        assertEquals(0, lockReceivers());
    }

    @Test
    public void notificationTapOpensLauncherAsClearedTask() throws Exception {
        // Fires the notification's PendingIntent, as a tap would.
        notifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherPage.class.getName(), started.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK|CLEAR_TASK, so any extra flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void onlyScreenOffOpensLockScreen() {
        // Both actions are in the receiver's filter, but neither may start an activity.
        assertNull(screen(app, Intent.ACTION_SCREEN_ON));
        assertNull(screen(app, Intent.ACTION_USER_PRESENT));
        Intent started = screen(app, Intent.ACTION_SCREEN_OFF);
        assertEquals(LockScreenAty.class.getName(), started.getComponent().getClassName());
        // Checked with a mask, so other flags may be set alongside NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
