/*
 * Tests device info collection, the OAID fallback timer, activity tracking through ADActivity,
 * address building and ILog. reset runs before and after each test and clears the static state
 * these share: the cached TInfo and its context, the activity stack, TYPE_NO_DESTROY and the log
 * switch. Activities are driven through their lifecycle with Robolectric's ActivityController.
 * Timing is controlled by idling the main looper.
 */
package com.qq.e.o.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.qq.e.o.data.HandleImei;
import com.qq.e.o.s.i.u.DeviceInfo;
import com.qq.e.o.simpl.ADActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        com.qq.e.o.simpl.impl.utils.TInfoUtil.mTInfo = null;
        com.qq.e.o.simpl.impl.utils.TInfoUtil.mContext = null;
        ActivityManager.sActivityStack.clear();
        // These statics outlive a single test in the same process, so each is set back to a known
        // value here.
        ActivityManager.TYPE_NO_DESTROY = 0;
        ILog.bEnableLog = true;
    }

    @Test
    public void deviceInfoIsCollectedOncePerProcess() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, which the test expects to show up as network type 1.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DeviceInfo info = com.qq.e.o.simpl.impl.utils.TInfoUtil.getTInfo(app);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(Build.BRAND, info.getBn());
        assertEquals(Build.MODEL, info.getHt());
        assertEquals(Build.VERSION.RELEASE, info.getOv());
        assertEquals(dm.widthPixels, info.getSw());
        assertEquals(dm.heightPixels, info.getSh());
        assertEquals(String.valueOf(dm.densityDpi), info.getSmd());
        assertEquals(1, info.getNt());
        assertEquals(app.getPackageName(), info.getPkg());
        assertFalse(info.getUa().isEmpty());
        // Even a different Context wrapper gets the same object: the first result is cached.
        assertSame(info, com.qq.e.o.simpl.impl.utils.TInfoUtil.getTInfo(new android.content.ContextWrapper(app)));
    }

    @Test
    public void handleImeiReportsEmptyOaidAfter1000ms() {
        final List<String> got = new ArrayList<>();
        TInfoUtil.OaidCallback cb = (code, oaid) -> got.add(code + ":" + oaid);
        new HandleImei(cb).addDelay("");
        // One HandleImei has an empty OAID, the other a set one; only the empty one is expected to
        // report.
        new HandleImei(cb).addDelay("set-oaid");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // 999 ms gives nothing; the next 1 ms reaches 1000 ms, and the empty one reports code 1
        // with an empty oaid.
        assertEquals("[1:]", got.toString());
    }

    @Test
    public void adActivityRegistersAndTracksForeground() {
        ActivityController<ADActivity> c = Robolectric.buildActivity(ADActivity.class).setup();
        assertTrue(ActivityManager.isActivityAlive(ADActivity.class));
        assertTrue(ActivityManager.isActivityForeground(ADActivity.class));
        c.pause();
        // After pause the activity is still registered but no longer in the foreground.
        assertFalse(ActivityManager.isActivityForeground(ADActivity.class));
        c.stop().destroy();
        assertFalse(ActivityManager.isActivityAlive(ADActivity.class));

        ADActivity a = Robolectric.buildActivity(ADActivity.class).setup().get();
        ActivityManager.removeActivity(ADActivity.class);
        // removeActivity finishes the activity as well as unregistering it.
        assertTrue(a.isFinishing());
        assertFalse(ActivityManager.isActivityAlive(ADActivity.class));
    }

    @Test
    public void wvSplashFlagSkipsOneOnDestroy() {
        ADActivity first = Robolectric.buildActivity(ADActivity.class).setup().get();
        ActivityManager.removeAllActivities("wv_splash");
        assertTrue(first.isFinishing());
        assertTrue(ActivityManager.sActivityStack.isEmpty());

        ActivityController<ADActivity> second = Robolectric.buildActivity(ADActivity.class).setup();
        second.pause().stop().destroy(); // consumes the flag: stays registered
        assertTrue(ActivityManager.isActivityAlive(ADActivity.class));
        // A third activity, destroyed after the flag was used up, is unregistered as usual.
        Robolectric.buildActivity(ADActivity.class).setup().pause().stop().destroy();
        assertFalse(ActivityManager.isActivityAlive(ADActivity.class));
    }

    @Test
    public void addressUrlsUseFirstEntryAndPortAsWritten() {
        String first = AddressUtil.mOnLineAddressList.get(0);
        // The port string is appended straight to the first list entry, with nothing in between.
        assertEquals(first + AddressUtil.AD_URL_PORT, AddressUtil.getADUrl());
        assertEquals(first + AddressUtil.AD_LOG_URL_PORT, AddressUtil.getADLogUrl());
    }

    @Test
    public void iLogWritesOnlyWhenEnabled() {
        ILog.e("hello");
        ILog.w("warned", new RuntimeException("boom"));
        ILog.bEnableLog = false;
        ILog.i("quiet");
        List<String> got = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ILog.TAG)) {
            if (item.msg.matches("\\[.*\\] (hello|warned|quiet)")) { // other threads may log too
                // Each kept entry becomes its priority, the message without its bracketed prefix
                // and any throwable's message.
                got.add(item.type + item.msg.replaceAll("^\\[.*\\]", "") + (item.throwable == null ? "" : " " + item.throwable.getMessage()));
            }
        }
        // quiet is missing because logging was switched off before ILog.i.
        assertEquals("[" + Log.ERROR + " hello, " + Log.WARN + " warned boom]", got.toString());
    }
}
