/*
 * Drives the emoji preview end to end. It opens HomePage, switches to the mine tab, taps the third
 * cell of the first EmojiFragment grid and builds ShowEmojiPreView from the intent HomePage
 * started. It then checks the pager position and counter, that confirm is hidden when opened this
 * way, that save writes exactly one image matching the page shown, and that back finishes the
 * activity.
 */
package com.calrevex.wenan.activitys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.calrevex.wenan.fragments.EmojiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowEmojiPreViewTest {

    /** Pager, counter, back and save of the preview opened from the first pack's third cell. */
    @Test
    public void pagesCountsSavesShownImageAndGoesBack() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.mineTabLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = ((EmojiFragment) home.threeFragment.pages.get(0)).gridView;
        // Position 2 is the third cell, and the counter is 1-based, so it reads 3 of the pack's 18
        // images.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ShowEmojiPreView preview = Robolectric.buildActivity(ShowEmojiPreView.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals(2, preview.viewPager.getCurrentItem());
        assertEquals("表情包 (3/18)", preview.countText.getText().toString());
        assertEquals(View.GONE, preview.confirmButton.getVisibility());
        // Moving to page index 4 must update the counter to 5/18 immediately.
        preview.viewPager.setCurrentItem(4);
        assertEquals("表情包 (5/18)", preview.countText.getText().toString());

        preview.saveButton.performClick();
        String ext = Environment.getExternalStorageDirectory().toString();
        assertEquals("图片已保存至" + ext + "/images下", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(ext, "images").listFiles();
        assertEquals(1, saved.length);
        // The file name uses a .webP extension, and the toast reports the images folder under
        // external storage.
        assertTrue(saved[0].getName().endsWith(".webP"));
        // Robolectric's legacy graphics encode WEBP as PNG, so the check is that page 4's image reads back.
        Bitmap read = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue(read.sameAs(BitmapFactory.decodeResource(preview.getResources(), preview.emojiList.get(4).getResId())));
        // Checking against the opening page's image as well rules out saving the image the preview
        // started on rather than the one currently shown.
        assertFalse(read.sameAs(BitmapFactory.decodeResource(preview.getResources(), preview.emojiList.get(2).getResId())));

        preview.backButton.performClick();
        assertTrue(preview.isFinishing());
    }
}
