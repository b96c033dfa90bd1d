/*
 * Tests HomePage's five tabs and its ads under Robolectric. Every test gets its HomePage through
 * open, which passes the launcher with ads off and then sets AdConfig.showAds for HomePage. The
 * static switch and the hxad.server property are reset after each test so one test's settings do
 * not reach the next. assertSelected checks, for every tab, icon art, text color, pager page,
 * title and back-button visibility against the expected selected tab.
 */
package com.calrevex.wenan.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.wenan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import hxserver.HXAdServer;
import unnamed.AdConfig;

/** HomePage, entered from LauncherPage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {

    @After
    public void reset() {
        AdConfig.showAds = true;
        System.clearProperty("hxad.server");
    }

    /** LauncherPage without ads, box ticked, enter tapped; the HomePage it starts runs with showAds = ads. */
    public static HomePage open(boolean ads) {
        // Turning ads off makes the launcher take the tick-box-and-enter path tested in
        // LauncherPageTest instead of a splash.
        AdConfig.showAds = false;
        // hasResumed is static and outlives activities and tests, so it is cleared before the
        // launch and again before HomePage is built.
        LauncherPage.hasResumed = false;
        LauncherPage l = LauncherPageTest.launch().get();
        l.agreeCheckBox.setChecked(true);
        l.enterButton.performClick();
        LauncherPage.hasResumed = false;
        AdConfig.showAds = ads;
        // Takes the intent LauncherPage started and builds HomePage from it by hand, since
        // Robolectric does not start it.
        return Robolectric.buildActivity(HomePage.class, shadowOf(l).getNextStartedActivity()).setup().get();
    }

    static void assertSelected(HomePage h, int tab) {
        ImageView[] icons = {h.homeTabIcon, h.messageTabIcon, h.mineTabIcon, h.moreTabIcon, h.settingsTabIcon};
        TextView[] texts = {h.homeTabText, h.messageTabText, h.mineTabText, h.moreTabText, h.settingsTabText};
        int[] on = {R.mipmap.home, R.mipmap.tuidingxiao, R.mipmap.flash, R.mipmap.florrred, R.mipmap.warmgreen};
        int[] off = {R.mipmap.notification, R.mipmap.tuikong, R.mipmap.flashclose, R.mipmap.florr, R.mipmap.warm};
        int[] titles = {R.string.text_home, R.string.text_sound, R.string.text_mine, R.string.text_more, R.string.text_settings};
        for (int j = 0; j < 5; j++) {
            // Compares pixel (0,0) of the decoded on or off art with the bitmap the icon shows.
            // The check can only tell the two states apart where each pair differs at that pixel.
            int art = BitmapFactory.decodeResource(h.getResources(), j == tab ? on[j] : off[j]).getPixel(0, 0);
            assertEquals(art, ((BitmapDrawable) icons[j].getDrawable()).getBitmap().getPixel(0, 0));
            // The selected tab's text is gold and the others use text_under_d.
            assertEquals(h.getColor(j == tab ? R.color.gold : R.color.text_under_d), texts[j].getCurrentTextColor());
        }
        assertEquals(tab, h.viewPager.getCurrentItem());
        assertEquals(h.getString(titles[tab]), h.titleText.getText().toString());
        // The back button is visible only on tab 0.
        assertEquals(tab == 0 ? View.VISIBLE : View.GONE, h.backButton.getVisibility());
    }

    static View[] tabs(HomePage h) {
        return new View[]{h.homeTabLayout, h.messageTabLayout, h.mineTabLayout, h.moreTabLayout, h.settingsTabLayout};
    }

    @Test
    public void tappingOrSwipingSelectsATab() {
        HomePage h = open(false);
        assertEquals(5, h.viewPager.getAdapter().getCount());
        // The order 4, 1, 3, 0, 2 visits every tab, and no click repeats the one before it, so
        // each click changes the selection.
        for (int i : new int[]{4, 1, 3, 0, 2}) {
            tabs(h)[i].performClick();
            assertSelected(h, i);
        }
        h.viewPager.setCurrentItem(3); // where a swipe ends: onPageSelected
        assertSelected(h, 3);
    }

    @Test
    public void tabsZeroTwoThreeReloadTheInterstitial() {
        HomePage h = open(false);
        h.homeTabLayout.performClick();
        assertNull(h.interstitialAD); // ads off: none
        // Ads are switched on only after HomePage is built, so the clicks below see the switch as
        // it stands at click time.
        AdConfig.showAds = true;
        Object last = null;
        for (int i : new int[]{1, 0, 1, 2, 4, 3}) {
            tabs(h)[i].performClick();
            // The interstitial object is replaced on clicks of tabs 0, 2 and 3 and kept on 1 and
            // 4. For example, after 1 then 0 a new one appears, and clicking 4 after 2 keeps 2's.
            assertEquals(i == 0 || i == 2 || i == 3, h.interstitialAD != last);
            last = h.interstitialAD;
        }
    }

    @Test
    public void bannerGoesIntoAdContainer() throws Exception {
        HXAdServer server = new HXAdServer("stubs/hxserver/ad-config.json", 0);
        // Set before open builds HomePage, so any ad request it makes goes to this server.
        System.setProperty("hxad.server", server.getUrl());
        try {
            HomePage h = open(true);
            // Up to 150 rounds, each 20 ms of real time and 50 ms of looper time, until a child
            // view is added.
            LauncherPageTest.pump(50, () -> h.adContainer.getChildCount() > 0);
            // If pump ran out with no child, getChildAt(0) returns null and the test fails with
            // NullPointerException rather than an assertion.
            assertEquals("ad", h.adContainer.getChildAt(0).getContentDescription());
        } finally {
            server.stop();
        }
    }
}
