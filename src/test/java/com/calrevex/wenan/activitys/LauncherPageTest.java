/*
 * Drives LauncherPage under Robolectric up to its HomePage start. It covers the no-ad,
 * late-resume, shown-ad, silent-server and ads-off paths, the privacy link and the title font.
 * AdConfig.showAds, LauncherPage.hasResumed and the hxad.server property are static and reset
 * around every test. launch and pump are also used by HomePageTest. pump alternates short real
 * sleeps with advances of the paused looper so worker-thread answers get delivered. homeStarts
 * closes the page, lets the clock pass the timer, and counts every HomePage intent, so a double
 * entry would show as 2.
 */
package com.calrevex.wenan.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.calrevex.wenan.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import hxserver.HXAdServer;
import unnamed.AdConfig;

/** LauncherPage from its launcher intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherPageTest {

    /**
     * Runs both before and after each test, so static values left over from another class's tests
     * cannot reach the first test here.
     */
    @Before
    @After
    public void reset() {
        AdConfig.showAds = true;
        LauncherPage.hasResumed = false;
        System.clearProperty("hxad.server");
    }

    static ActivityController<LauncherPage> launch() {
        // Uses the launcher intent, as the home screen sends it; setup takes the controller
        // through create, start and resume, so the page is visible.
        return Robolectric.buildActivity(LauncherPage.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Lets worker-thread answers reach the main looper, the clock moving stepMs a round. */
    static void pump(long stepMs, BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds, about 3 s of real time and 150 × stepMs of looper time, so stepMs
        // 100 gives 15 s. With stepMs 0 the clock stands and only messages already due run.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        }
    }

    /** Closes the finished page as the system does, lets the 5200 ms timer pass, counts HomePage starts. */
    static int homeStarts(ActivityController<LauncherPage> c) {
        assertTrue(c.get().isFinishing());
        // Pause, stop and destroy follow finish as the system would, so any start made during
        // those callbacks is also counted.
        c.pause().stop().destroy();
        // 6000 ms is past the 5200 ms timer, so a start the timer would make is counted too.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6000));
        int n = 0;
        // Drains every recorded start, not just the first, and counts only those aimed at
        // HomePage.
        for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null; ) {
            n += i.getComponent().getClassName().equals(HomePage.class.getName()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void noAdEntersHomeOnce() throws Exception {
        ActivityController<LauncherPage> c = launch();
        // With ads on, the enter button stays hidden while the splash is pending.
        assertEquals(View.GONE, c.get().enterButton.getVisibility());
        pump(0, c.get()::isFinishing); // the clock stands: onNoAD, not the timer
        assertEquals(1, homeStarts(c));
    }

    @Test
    public void noAdBeforeResumeEntersOnResume() throws Exception {
        // Created only: not started or resumed yet.
        ActivityController<LauncherPage> c = Robolectric.buildActivity(LauncherPage.class).create();
        // Waits until the no-ad answer sets hasResumed, which happens here without any resume; the
        // page must still not finish before it is resumed.
        pump(0, () -> LauncherPage.hasResumed);
        assertFalse(c.get().isFinishing());
        // Resuming after the answer has come is what produces the single HomePage start.
        c.start().resume();
        assertEquals(1, homeStarts(c));
    }

    @Test
    public void shownAdEntersHomeWhenItEnds() throws Exception {
        HXAdServer server = new HXAdServer("stubs/hxserver/ad-config.json", 0);
        System.setProperty("hxad.server", server.getUrl());
        try {
            ActivityController<LauncherPage> c = launch();
            // The clock moves 100 ms a round, so the shown ad can run its course.
            pump(100, c.get()::isFinishing);
            assertTrue(c.get().splashPresented);
            assertEquals(1, homeStarts(c));
        } finally {
            server.stop();
        }
    }

    @Test
    public void timerEntersHomeWhenServerIsSilent() throws Exception {
        // The handler blocks on this latch, so the request gets no answer until countDown is
        // called.
        CountDownLatch hold = new CountDownLatch(1);
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
            // The 500 status with length -1, sent only after the latch opens, is the late failure
            // the test waits for.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        s.start();
        System.setProperty("hxad.server", "http://127.0.0.1:" + s.getAddress().getPort());
        try {
            ActivityController<LauncherPage> c = launch();
            // 5100 ms is just short of the 5200 ms timer, so nothing has started yet; the next 100
            // ms reaches it.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5100));
            assertFalse(c.get().isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(1, homeStarts(c));
            hold.countDown(); // the late onNoAD only sets the flag
            pump(0, () -> LauncherPage.hasResumed);
            assertTrue(LauncherPage.hasResumed);
            // The late answer must not start HomePage a second time.
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            s.stop(0);
        }
    }

    @Test
    public void withoutAdsEnterNeedsTickedBox() {
        AdConfig.showAds = false;
        LauncherPage a = launch().get();
        a.enterButton.performClick();
        // With the box unticked, a toast asks for the tick and nothing starts.
        assertEquals(a.getString(R.string.text_check_to_enter), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // performClick toggles the box, so it is now ticked.
        a.agreeCheckBox.performClick();
        a.enterButton.performClick();
        assertEquals(HomePage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyLinkAndFont() {
        LauncherPage a = launch().get();
        a.docLinkText.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://policy.example/privacy", view.getDataString());
        Paint font = new Paint();
        // Measures a sample string with a paint using the asset font and with the view's own paint
        // at the same size; matching widths within 0.01 px show that the view uses text05.ttf.
        font.setTypeface(Typeface.createFromAsset(a.getAssets(), "text05.ttf"));
        for (TextView t : new TextView[]{a.titleText, a.subtitleText}) {
            font.setTextSize(t.getTextSize());
            assertEquals(font.measureText("Wenan 01"), t.getPaint().measureText("Wenan 01"), 0.01f);
        }
    }
}
