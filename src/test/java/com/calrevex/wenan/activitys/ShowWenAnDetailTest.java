/*
 * Tests the text detail screen. Each test reaches it through fromHome() with AdConfig.showAds off,
 * and setUp also turns showQqAd off, so no ads load unless a test switches them on; tearDown
 * restores both switches and clears the ad server property. The tests cover the text and its
 * typeface, the default image loaded in the background, copy, the share chooser, the order in
 * which the overlay and back presses act, a WEBP save gated on permissions, and ads that appear
 * only once showQqAd is on. until and pixel are static so that AFiveFragmentTest can reuse them.
 */
package com.calrevex.wenan.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calrevex.wenan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import hxserver.HXAdServer;
import unnamed.AdConfig;

/** The detail screen, reached from HomePage tab 1 by tapping a text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowWenAnDetailTest {

    /**
     * The second text of the first category, which fromHome taps at position 1.
     */
    static final String TEXT = "风会吹走云，也会吹走烦恼。";
    ShowWenAnDetail d;

    /** Idles the main looper while Glide's and the ad SDK's threads work, until done (~10 s at most). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Each of up to 200 rounds sleeps 50 ms of real time and advances the main looper by 100
        // ms. It returns quietly even if done never becomes true, so callers must assert
        // afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static int pixel(ImageView v) {
        // Reads one pixel at (1,1) and assumes the view holds a BitmapDrawable; any other drawable
        // type makes the cast throw.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** HomePage, tab 1, the second text of the first category, then the screen it starts. */
    static ShowWenAnDetail fromHome() {
        // showAds must be off before HomePage is built so that its ads never start; the caller
        // must restore the switch, which tearDown does.
        AdConfig.showAds = false;
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.messageTabLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper must be idled after the tab click, otherwise the page fragment has no view
        // yet and getView() returns null.
        ListView list = home.twoFragment.pagerAdapter.getItem(0).getView().findViewById(R.id.data_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        return Robolectric.buildActivity(ShowWenAnDetail.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Before
    public void setUp() {
        AdConfig.showQqAd = false;
        d = fromHome();
    }

    @After
    public void tearDown() {
        AdConfig.showAds = AdConfig.showQqAd = true;
        System.clearProperty("hxad.server");
    }

    @Test
    public void showsTextInFontAndDefaultImage() throws Exception {
        assertEquals(TEXT, d.contentText.getText().toString());
        // Anything other than Typeface.DEFAULT shows that a custom font was applied to the text.
        assertNotEquals(Typeface.DEFAULT, d.contentText.getTypeface());
        d.zoomButton.performClick();
        // The zoom click shows the overlay; both images are loaded off the main thread, so they
        // are polled until both drawables are set.
        until(() -> d.zoomButton.getDrawable() != null && d.overlayImage.getDrawable() != null);
        // Only pixel (1,1) of the decoded default mipmap is compared, matching what pixel() reads
        // from the views.
        int want = BitmapFactory.decodeResource(d.getResources(), R.mipmap.defaultt).getPixel(1, 1);
        assertEquals(want, pixel(d.zoomButton));
        assertEquals(want, pixel(d.overlayImage));
    }

    @Test
    public void copyPutsTextOnClipboard() {
        d.copyButton.performClick();
        ClipData clip = ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("text", clip.getDescription().getLabel());
        assertEquals(TEXT, clip.getItemAt(0).getText());
        assertEquals("文案已经复制成功，快去发圈吧~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTextThroughChooser() {
        d.shareImageButton.performClick();
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(d.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void overlayClosesByTapOrBackThenBackLeaves() {
        d.zoomButton.performClick();
        // Tapping the overlay itself hides it.
        d.imageOverlay.performClick();
        assertEquals(View.GONE, d.imageOverlay.getVisibility());
        d.zoomButton.performClick();
        assertEquals(View.VISIBLE, d.imageOverlay.getVisibility());
        // The first back press only hides the open overlay; a second one is needed to finish the
        // activity.
        d.onBackPressed();
        assertEquals(View.GONE, d.imageOverlay.getVisibility());
        assertFalse(d.isFinishing());
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    /**
     * Counts the files under external storage images and checks that each has "WEBP" at byte
     * offset 8 of its RIFF header; listFiles is null when the folder does not exist, which counts
     * as 0.
     */
    static int saved() throws Exception {
        File[] files = new File(Environment.getExternalStorageDirectory(), "images").listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            assertEquals("WEBP", new String(Files.readAllBytes(files[i].toPath()), 8, 4, "US-ASCII"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void saveWritesWebpOnlyWithPermission() throws Exception {
        // Denying first makes the save click request permissions instead of writing a file.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(d.permissions);
        d.saveButton.performClick();
        assertArrayEquals(d.permissions, shadowOf(d).getLastRequestedPermission().requestedPermissions);
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED; one denial in the pair must show
        // the toast and save nothing.
        d.onRequestPermissionsResult(0, d.permissions, new int[]{0, -1});
        assertEquals("未授权", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved());
        // An empty results array must also save nothing.
        d.onRequestPermissionsResult(0, d.permissions, new int[0]); // cancelled
        assertEquals(0, saved());
        d.onRequestPermissionsResult(0, d.permissions, new int[]{0, 0});
        assertEquals(1, saved());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(d.permissions);
        // Advances the main looper clock 5 ms between saves; the second save must add a new file
        // rather than replace the first, taking the count from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        d.saveButton.performClick();
        assertEquals(2, saved());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/images下"));
    }

    @Test
    public void adsFollowShowQqAd() throws Exception {
        // setUp turned showQqAd off, so neither ad object is created.
        assertNull(d.bannerAd);
        assertNull(d.interstitialAd);
        HXAdServer server = new HXAdServer("stubs/hxserver/ad-config.json", 0);
        System.setProperty("hxad.server", server.getUrl());
        try {
            AdConfig.showQqAd = true;
            ShowWenAnDetail on = fromHome();
            // Done requires both a banner view in the container and a log request to the stub
            // server that names the interstitial ad id.
            BooleanSupplier done = () -> on.bannerContainer.getChildCount() > 0
                    && server.getReceived(HXAdServer.CODE_LOG).toString().contains("DETAIL_INTERSTITIAL_AD_ID");
            until(done);
            // until does not fail on timeout, so the condition is asserted explicitly.
            assertTrue(done.getAsBoolean());
        } finally {
            server.stop();
        }
    }
}
