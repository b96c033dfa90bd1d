/*
 * Exercises the lock screen activity under Robolectric, each test opening it through lockScreen(),
 * which passes a screen-off broadcast through the MainApplicationTest helper and sets up the
 * activity from the intent that helper returns. The tests check the clock text and fullscreen
 * flag, the looping background video and its error path, key handling, whether a config request
 * reaches a local stub ad server depending on AdConfig.showLockScreenAds, and how the video view
 * measures itself. The ad switch, the "hxad.server" system property and KeepAliveManager are
 * process-wide state, so reset() restores all three after each test.
 */
package com.calrevex.wenan.activitys;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.calrevex.wenan.R;
import com.calrevex.wenan.tools.MainApplicationTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import hxserver.HXAdServer;
import unnamed.AdConfig;
import unnamed.KeepAliveManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenAtyTest {

    /**
     * Robolectric's application, shared by the broadcast helper and by KeepAliveManager.stop in
     * reset().
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        AdConfig.showLockScreenAds = true;
        System.clearProperty("hxad.server");
        KeepAliveManager.stop(app);
    }

    /** The lock screen as the app opens it: screen off reaches the receiver MainApplication registered. */
    private LockScreenAty lockScreen() {
        return Robolectric.buildActivity(LockScreenAty.class, MainApplicationTest.screen(app, Intent.ACTION_SCREEN_OFF)).setup().get();
    }

    /**
     * Builds the text the three clock views are expected to show when joined by spaces; the E
     * pattern yields the weekday name in the default locale.
     */
    private static String clock() {
        Date now = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("HH:mm MM月dd日 E").format(now);
    }

    @Test
    public void showsFullScreenClockOfNow() {
        String before = clock();
        LockScreenAty a = lockScreen();
        String shown = a.timeText.getText() + " " + a.dateText.getText() + " " + a.weekText.getText();
        // Either the time taken before setup or the time taken after it is accepted, so a minute
        // rollover during setup does not fail the test, e.g. "09:59 …" before and "10:00 …" after.
        assertTrue(shown, shown.equals(before) || shown.equals(clock()));
        // A nonzero masked value means the window flags include FLAG_FULLSCREEN.
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void videoLoopsHomeBgmAndStopsOnError() throws Exception {
        LockScreenAty a = lockScreen();
        ShadowVideoView video = shadowOf(a.videoView);
        // The expected URI is the package's android.resource scheme followed by the raw resource
        // id of homebgm.
        assertEquals("android.resource://com.calrevex.wenan/" + R.raw.homebgm, video.getVideoURIString());
        // ShadowMediaPlayer only prepares a data source that has media info registered for it
        // first; here the duration is 1000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("homebgm"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("homebgm");
        player.prepare();
        // The shadow VideoView never plays, so the activity's listeners are invoked by hand with a
        // separately prepared player.
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
        video.getOnCompletionListener().onCompletion(player);
        // After completion the view is back in the START state, meaning the activity restarted
        // playback.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Returning true marks the error as handled; the activity must also reset the player to
        // IDLE and stop the view.
        assertTrue(video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void backAndMenuConsumedOnlyCloseLayoutFinishes() {
        LockScreenAty a = lockScreen();
        // A full back press (down then up) must be swallowed, which the isFinishing check below
        // confirms.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // Keys other than back and menu fall through and are not consumed.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(a.isFinishing());
        a.closeLayout.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void interstitialRequestedOnlyWhenSwitchedOn() throws Exception {
        HXAdServer server = new HXAdServer("stubs/hxserver/ad-config.json", 0);
        System.setProperty("hxad.server", server.getUrl());
        try {
            // The activity is opened once with the switch off and once with it on; expecting
            // exactly one config request proves the first opening sent none.
            AdConfig.showLockScreenAds = false;
            lockScreen();
            AdConfig.showLockScreenAds = true;
            lockScreen();
            // Polls up to 100 times, sleeping 30 ms and draining the main looper each time (about
            // 3 s), until the first config request reaches the server.
            for (int i = 0; i < 100 && server.getReceived(HXAdServer.CODE_CONFIG).isEmpty(); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The extra wait gives any late duplicate request time to arrive, so that the size
            // check can catch it.
            Thread.sleep(300);
            assertEquals(1, server.getReceived(HXAdServer.CODE_CONFIG).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void fullyVideoViewTakesParentSizeWhateverTheVideoShape() {
        LockScreenAty a = lockScreen();
        // Sets the VideoView's private size fields by reflection to fake a 1920x1080 landscape
        // video without decoding one.
        ReflectionHelpers.setField(a.videoView, "mVideoWidth", 1920);
        ReflectionHelpers.setField(a.videoView, "mVideoHeight", 1080);
        // With width EXACTLY 1080 and height AT_MOST 1920, android.widget.VideoView's
        // aspect-keeping measure would give 1080 by 1080*1080/1920 = 607; the assertions require
        // the full 1080 by 1920 instead.
        a.videoView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        assertEquals(1080, a.videoView.getMeasuredWidth());
        assertEquals(1920, a.videoView.getMeasuredHeight());
    }
}
