/*
 * Tests the DIY tab of HomePage: choosing its emoji preview through ShowEmojiPreView, which is
 * started for a result, and saving a PNG capture of the layout. tapPreview clicks the preview,
 * keeps the intent it sent in `sent` and builds the picker from it. The tests then hand the
 * picker's result back to HomePage with receiveResult on that same intent, so the fragment can
 * update its preview background. previewRes reports which drawable resource that background came
 * from.
 */
package com.calrevex.wenan.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.calrevex.wenan.activitys.HomePage;
import com.calrevex.wenan.activitys.ShowEmojiPreView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AFourFragmentTest {

    private HomePage home;
    private AFourFragment four;
    /**
     * The intent of the most recent picker started for a result; receiveResult must be given this
     * same intent for the result to reach its requester.
     */
    private Intent sent;

    @Before
    public void openDiyTab() {
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.moreTabLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        four = home.fourFragment;
    }

    private int previewRes() {
        // The shadow drawable records the resource id it was created from, which identifies the
        // emoji currently shown.
        return shadowOf(four.emojiPreview.getBackground()).getCreatedFromResId();
    }

    private ShowEmojiPreView tapPreview() {
        four.emojiPreview.performClick();
        sent = shadowOf(home).getNextStartedActivityForResult().intent;
        // The isdiy extra puts the picker in DIY mode, where the confirm button is visible and the
        // counter spans 23 images.
        assertTrue(sent.getBooleanExtra("isdiy", false));
        return Robolectric.buildActivity(ShowEmojiPreView.class, sent).setup().get();
    }

    @Test
    public void confirmInPickerSetsPreviewAndReopensThere() {
        // The expected values are raw resource ids for the starting and picked emoji; they shift
        // whenever the app's resource table changes.
        assertEquals(2131099767, previewRes());
        ShowEmojiPreView picker = tapPreview();
        assertEquals(View.VISIBLE, picker.confirmButton.getVisibility());
        assertEquals("表情包 (1/23)", picker.countText.getText().toString());
        picker.viewPager.setCurrentItem(5);
        picker.confirmButton.performClick();
        assertTrue(picker.isFinishing());
        // Confirm finishes the picker with result code 88 and a result intent carrying the chosen
        // page.
        assertEquals(88, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(sent, 88, shadowOf(picker).getResultIntent());
        assertEquals(2131099787, previewRes());
        // Opening the picker again must start at the chosen index 5 instead of the first image.
        assertEquals(5, tapPreview().viewPager.getCurrentItem());
    }

    @Test
    public void backFromPickerLeavesPreview() {
        ShowEmojiPreView picker = tapPreview();
        picker.viewPager.setCurrentItem(3);
        picker.backButton.performClick();
        // Back returns whatever result code the picker set, and the preview must stay on its
        // starting image.
        shadowOf(home).receiveResult(sent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2131099767, previewRes());
        // Because nothing was confirmed, the next picker starts at index 0 again, not at page 3.
        assertEquals(0, tapPreview().viewPager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesCaptureWithTypedTextAsPng() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "images");
        // Saving with empty input already writes one file.
        four.saveButton.performClick();
        assertEquals(1, dir.list().length);
        // Advances the looper clock 5 ms so that the second save produces a second file, as the
        // count of 2 requires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        four.inputText.setText("今天也要开心鸭");
        four.saveButton.performClick();
        // The save copies the typed input into previewText before the layout is captured.
        assertEquals("今天也要开心鸭", four.previewText.getText().toString());
        assertEquals("图片已保存至" + Environment.getExternalStorageDirectory() + "/images下", ShadowToast.getTextOfLatestToast());
        File[] saved = dir.listFiles();
        assertEquals(2, saved.length);
        // Sorting by path fixes the order, so after the loop typed holds the bitmap of the last
        // file in that order.
        Arrays.sort(saved);
        Bitmap typed = null;
        for (File file : saved) {
            assertTrue(file.getName().endsWith(".png"));
            byte[] bytes = Files.readAllBytes(file.toPath());
            // Each file must start with the standard 8-byte PNG signature.
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, Arrays.copyOf(bytes, 8));
            typed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            assertTrue(four.captureLayout.getWidth() > 0);
            // The saved bitmap must match the capture layout's size exactly, and that size must
            // not be 0.
            assertEquals(four.captureLayout.getWidth(), typed.getWidth());
            assertEquals(four.captureLayout.getHeight(), typed.getHeight());
        }
        int dark = 0;
        // Counts pixels whose red channel is under 128 across the full width, within the rows from
        // previewText's top to its bottom (coordinates relative to its parent); any dark pixel is
        // taken as drawn text.
        for (int y = four.previewText.getTop(); y < four.previewText.getBottom(); y++) {
            for (int x = 0; x < typed.getWidth(); x++) {
                dark += Color.red(typed.getPixel(x, y)) < 128 ? 1 : 0;
            }
        }
        assertTrue("the caption's text is drawn in the saved image", dark > 0);
    }
}
