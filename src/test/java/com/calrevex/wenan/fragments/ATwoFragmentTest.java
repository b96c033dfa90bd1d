/*
 * Tests the category tab. setUp turns showAds off, opens HomePage through an ActivityController so
 * that its lifecycle can be replayed, switches to the message tab and calls select(0). collect
 * walks the indicator's view tree and gathers its title views into titles. select rebuilds that
 * list on every call, so it always reflects the views currently attached. page(i) taps the i-th
 * title, checks the selection and returns that page's list.
 */
package com.calrevex.wenan.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.HomePage;
import com.calrevex.wenan.activitys.ShowWenAnDetail;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;

/** HomePage tab 1, the category strip over DataFragment pages. */
@RunWith(RobolectricTestRunner.class)
public class ATwoFragmentTest {

    /**
     * The controller is kept rather than the bare activity so that a test can pause, stop, restart
     * and resume it.
     */
    ActivityController<HomePage> home;
    ATwoFragment two;
    List<TextView> titles = new ArrayList<>();

    @Before
    public void setUp() {
        AdConfig.showAds = false;
        home = Robolectric.buildActivity(HomePage.class).setup();
        home.get().messageTabLayout.performClick();
        two = home.get().twoFragment;
        select(0);
    }

    @After
    public void tearDown() {
        AdConfig.showAds = true;
    }

    void collect(View v) {
        if (v instanceof ColorTransitionPagerTitleView) titles.add((TextView) v);
        // Depth-first walk; the ViewGroup test inside the loop condition means leaf views add no
        // children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i));
    }

    /** Idles, then checks that pager and strip both show page i and only its title is selected. */
    void select(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared first, because the strip's title views can be replaced after a restart.
        titles.clear();
        collect(two.indicator);
        assertEquals(8, titles.size());
        // Exactly 8 titles are expected: the selected one is black and all others gray.
        for (int k = 0; k < 8; k++) assertEquals(k == i ? Color.BLACK : Color.GRAY, titles.get(k).getCurrentTextColor());
        assertEquals(i, two.viewPager.getCurrentItem());
    }

    ListView page(int i) {
        titles.get(i).performClick();
        select(i);
        // Only valid after select has idled the looper, so that the page fragment has its view.
        return two.pagerAdapter.getItem(i).getView().findViewById(R.id.data_list);
    }

    @Test
    public void stripAndPagerStayInStep() {
        assertEquals("超治愈的文案", titles.get(0).getText().toString());
        assertEquals("暖心文案", titles.get(7).getText().toString());
        page(3);
        two.viewPager.setCurrentItem(5);
        select(5);
    }

    @Test
    public void pagesRebuiltOnEachStartKeepingTheTab() {
        Object first = two.pages.get(0);
        page(4);
        // A full stop-and-restart cycle: the page fragments are rebuilt as new objects, but the
        // pager must stay on tab 4.
        home.pause().stop().restart().start().resume();
        select(4);
        assertEquals(8, two.pages.size());
        assertNotSame(first, two.pages.get(0));
        page(6);
    }

    @Test
    public void tappingATextOpensItsDetail() {
        ListView list = page(6);
        // Position 2 is the third text, and the detail intent carries it in the "str" extra.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ShowWenAnDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("夜很长，话很少。", next.getStringExtra("str"));
    }

    @Test
    public void eachPageListsItsTitlesCategory() {
        String[] names = {"healing", "cool", "regret", "inspire", "breakup", "love", "lonely", "warm"};
        for (int i = 0; i < 8; i++) {
            ListView list = page(i);
            // Each category's texts live in a string array named wenan_ plus the category name,
            // looked up by identifier; a missing name resolves to 0, and getStringArray then
            // throws.
            String[] want = list.getResources().getStringArray(list.getResources()
                    .getIdentifier("wenan_" + names[i], "array", "com.calrevex.wenan"));
            // The list must hold the array's items in the same order and with the same count.
            assertEquals(want.length, list.getCount());
            for (int k = 0; k < want.length; k++) assertEquals(want[k], list.getItemAtPosition(k));
        }
    }
}
