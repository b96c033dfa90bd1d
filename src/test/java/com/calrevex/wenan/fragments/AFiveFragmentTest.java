/*
 * Checks HomePage's settings tab. setUp turns both ad switches off, opens HomePage, clicks the
 * settings tab and idles the looper so fiveFragment has its views; tearDown switches the ads back
 * on. One test checks that the doc button fires an ACTION_VIEW intent for its link. The other
 * opens the detail screen from the detail button's intent and checks its text and that it shows
 * the a5_detail image rather than the default one.
 */
package com.calrevex.wenan.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.calrevex.wenan.R;
import com.calrevex.wenan.activitys.HomePage;
import com.calrevex.wenan.activitys.ShowWenAnDetail;
import com.calrevex.wenan.activitys.ShowWenAnDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AdConfig;

/** HomePage tab 4, the doc link and the detail of the day. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AFiveFragmentTest {

    HomePage home;

    @Before
    public void setUp() {
        AdConfig.showAds = AdConfig.showQqAd = false;
        home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.settingsTabLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AdConfig.showAds = AdConfig.showQqAd = true;
    }

    @Test
    public void docButtonOpensItsLink() {
        home.fiveFragment.docButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://docs.example/doc/help", next.getDataString());
    }

    @Test
    public void detailButtonShowsImageAndText() throws Exception {
        home.fiveFragment.detailButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ShowWenAnDetail d = Robolectric.buildActivity(ShowWenAnDetail.class, next).setup().get();
        assertEquals("喜欢一个人，就是先脸红在眼红", d.contentText.getText().toString());
        // The image loads in the background, so the test waits with the detail test's polling
        // helper.
        ShowWenAnDetailTest.until(() -> d.zoomButton.getDrawable() != null);
        int want = BitmapFactory.decodeResource(d.getResources(), R.mipmap.a5_detail).getPixel(1, 1);
        assertEquals(want, ShowWenAnDetailTest.pixel(d.zoomButton));
        // Keeps the previous assertion meaningful: if a5_detail and defaultt had the same pixel at
        // (1,1), the check could not tell them apart.
        assertNotEquals(want, BitmapFactory.decodeResource(d.getResources(), R.mipmap.defaultt).getPixel(1, 1));
    }
}
