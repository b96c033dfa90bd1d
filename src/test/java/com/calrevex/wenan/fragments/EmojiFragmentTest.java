/*
 * Robolectric tests for the emoji tab of HomePage. Setup opens the tab through mineTabLayout and
 * keeps its AThreeFFragment, whose indicator strip of six titled tabs and view pager must select
 * together. The helpers find a title view by its text, read the resource a grid cell's ImageView
 * drawable was created from, and check that only the selected title is black and the rest are
 * grey. The tests walk every pack page, then check the first page's grid, cell recycling and the
 * preview intent that a tap starts.
 */
package com.calrevex.wenan.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.HomePage;
import com.calrevex.wenan.activitys.ShowEmojiPreView;
import com.calrevex.wenan.bean.EmojiBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmojiFragmentTest {

    /**
     * Titles in strip order. Index i is both the tab and the pager page, so title(i) and
     * pages.get(i) refer to the same pack.
     */
    private static final String[] TITLES = {"大黄脸表情", "蘑菇头经典表情", "春节祝福表情", "柴犬表情", "哈士奇表情", "文字表情"};
    private HomePage home;
    private AThreeFFragment three;

    @Before
    public void openEmojiTab() {
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.mineTabLayout.performClick();
        // Runs the main-looper work posted by the click, so the fragment's views exist before
        // threeFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        three = home.threeFragment;
    }

    private TextView title(int i) {
        ArrayList<View> found = new ArrayList<>();
        three.indicator.findViewsWithText(found, TITLES[i], View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a missing title, or two tabs sharing one, fails here
        // rather than clicking the wrong view.
        assertEquals(1, found.size());
        return (TextView) found.get(0);
    }

    private static int shownRes(View cell) {
        // Reads the resource id that Robolectric's shadow recorded when the drawable was built,
        // for comparison with list items and expected ids.
        return shadowOf(((ImageView) cell.findViewById(R.id.emoji)).getDrawable()).getCreatedFromResId();
    }

    private void assertSelected(int tab) {
        assertEquals(tab, three.viewPager.getCurrentItem());
        for (int j = 0; j < TITLES.length; j++) {
            // Every title is checked, not only the selected one, so a title left black by the
            // previous tab also fails.
            assertEquals(j == tab ? Color.BLACK : Color.GRAY, title(j).getCurrentTextColor());
        }
    }

    /** Tab i opens page i, which shows pack i; a swipe moves the strip; every id is its own emoji drawable. */
    @Test
    public void stripAndPagerStayInStepOverSixPacks() {
        // Expected id for the first cell of each pack's grid, in tab order; it is compared with
        // shownRes of child 0.
        int[] firstOfPack = {2131099745, 2131099763, 2131099789, 2131099812, 2131099831, 2131099853};
        Resources res = home.getResources();
        Set<Integer> ids = new HashSet<>();
        assertEquals(6, three.pagerAdapter.getCount());
        // Walks from the last tab to the first, so each click moves to a page other than the
        // current one, starting from page 0.
        for (int i = 5; i >= 0; i--) {
            title(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertSelected(i);
            EmojiFragment page = (EmojiFragment) three.pages.get(i);
            assertEquals(firstOfPack[i], shownRes(page.gridView.getChildAt(0)));
            for (EmojiBean bean : page.emojiList) {
                // Set.add returns false on a repeat, so a resource id used in two packs, or twice
                // in one pack, fails the test.
                assertTrue(ids.add(bean.getResId()));
                assertEquals("drawable", res.getResourceTypeName(bean.getResId()));
                assertTrue(res.getResourceEntryName(bean.getResId()).startsWith("emoji_"));
            }
        }
        // Moving the pager directly, as a swipe would, must also move the black title in the
        // strip.
        three.viewPager.setCurrentItem(3);
        assertSelected(3);
    }

    @Test
    public void gridShowsPackAndTapOpensPreviewAtCell() {
        EmojiFragment page = (EmojiFragment) three.pages.get(0);
        GridView grid = page.gridView;
        // Requires laid-out cells; the loop then matches each cell against the list item at the
        // same position.
        assertTrue(grid.getChildCount() > 1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(page.emojiList.get(i).getResId(), shownRes(grid.getChildAt(i)));
        }
        // A recycled cell shows its new item's image.
        View cell = grid.getChildAt(0);
        // Passing cell as convertView: the adapter must hand back that same view rebound to item
        // 5, not inflate a new one.
        assertSame(cell, page.adapter.getView(5, cell, grid));
        assertEquals(page.emojiList.get(5).getResId(), shownRes(cell));

        // Position 2 is passed, so the preview is expected to open at index 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowEmojiPreView.class.getName(), intent.getComponent().getClassName());
        // The list survives the parcel the intent crosses processes in.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(2, intent.getIntExtra("index", -1));
        ArrayList<EmojiBean> data = intent.getParcelableArrayListExtra("data");
        // The intent carries the whole first pack of 18 items, not just the tapped one.
        assertEquals(18, data.size());
        assertEquals(page.emojiList.get(2).getResId(), data.get(2).getResId());
    }
}
