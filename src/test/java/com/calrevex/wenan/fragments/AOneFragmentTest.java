/*
 * Tests HomePage's first tab through the oneFragment of a HomePage opened by
 * HomePageTest.open(false); reset switches AdConfig.showAds back on. The tests cover the date
 * texts, opening and closing the panel and its priority on back, sharing the quote through a
 * chooser from HomePage's backButton, and a menu-triggered WEBP save gated on permissions.
 */
package com.calrevex.wenan.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.HomePage;
import com.calrevex.wenan.activitys.HomePageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AdConfig;

/** Tab 0 of HomePage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AOneFragmentTest {

    HomePage h;
    AOneFragment f;
    /**
     * The folder under external storage where saved images are written and then checked.
     */
    File images = new File(Environment.getExternalStorageDirectory(), "images");

    @Before
    public void setUp() {
        h = HomePageTest.open(false);
        f = h.oneFragment;
    }

    @After
    public void reset() {
        AdConfig.showAds = true;
    }

    @Test
    public void showsTodaysMonthAndDay() {
        // The fragment's root view must be the pager's first child.
        assertSame(f.getView(), h.viewPager.getChildAt(0));
        // The expected texts are formatted from the current date with the same patterns the
        // fragment is expected to use.
        assertEquals(new SimpleDateFormat("yyyy/MM").format(new Date()), f.monthText.getText().toString());
        assertEquals(new SimpleDateFormat("dd").format(new Date()), f.dayText.getText().toString());
    }

    @Test
    public void panelOpensClosesAndTakesTheFirstBack() {
        f.showButton.performClick();
        assertEquals(View.VISIBLE, f.panel.getVisibility());
        f.panel.performClick();
        assertEquals(View.GONE, f.panel.getVisibility());
        f.showButton.performClick();
        // With the panel open, the first back press only closes it; the second finishes the
        // activity.
        h.onBackPressed();
        assertEquals(View.GONE, f.panel.getVisibility());
        assertFalse(h.isFinishing());
        h.onBackPressed();
        assertTrue(h.isFinishing());
    }

    @Test
    public void backButtonSharesTheQuote() {
        h.backButton.performClick();
        Intent chooser = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(h.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must equal what styledText shows.
        assertEquals(f.styledText.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Requires exactly one saved file with "RIFF" at offset 0 and "WEBP" at offset 8, plus a toast
     * that names the folder.
     */
    void assertSavedWebp() throws Exception {
        File[] files = images.listFiles();
        assertEquals(1, files.length);
        byte[] head = Files.readAllBytes(files[0].toPath());
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("WEBP", new String(head, 8, 4, "US-ASCII"));
        assertEquals("图片已保存至" + images + "下", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSavesWebpWhenGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(h.permissions);
        f.menuButton.performClick();
        // With every permission already granted, no request is made and the file is written right
        // away.
        assertNull(shadowOf(h).getLastRequestedPermission());
        assertSavedWebp();
    }

    @Test
    public void menuAsksAndSavesOnlyWhenAllAreGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(h.permissions);
        f.menuButton.performClick();
        assertEquals(0, shadowOf(h).getLastRequestedPermission().requestCode);
        // Results {0, -1} mean one permission was denied, so the toast shows and nothing is saved;
        // the exists() guard covers a folder that was never created.
        h.onRequestPermissionsResult(0, h.permissions, new int[]{0, -1});
        assertEquals("未授权", ShadowToast.getTextOfLatestToast());
        assertFalse(images.exists() && images.list().length > 0);
        // An empty results array must save nothing either.
        h.onRequestPermissionsResult(0, h.permissions, new int[0]); // cancelled
        assertFalse(images.exists() && images.list().length > 0);
        h.onRequestPermissionsResult(0, h.permissions, new int[]{0, 0});
        assertSavedWebp();
    }
}
