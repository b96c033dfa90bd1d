package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The OneWay delegates on the OneWay stand-in: the listener calls in the order each delegate gives them. */
@RunWith(RobolectricTestRunner.class)
public class OWDelegatesTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void splashPresentsClicksAndEndsAfterCountdown() {
        new OWSplashADDelegate(slot(5, "ow", "s"), "P", 3, "o", activity, container, rec(SplashADListener.class), 5000);
        run(0);
        tap("ad");
        run(3000);
        expect("onADPresent", "onADPresentLP", "onADClicked", "onADTimeOver");
    }

    /** A container outside any window never shows the ad: the delegate's 3000 ms timer reports 200004. */
    @Test
    public void splashThatNeverShowsTimesOutWith200004() {
        new OWSplashADDelegate(slot(5, "ow", "s"), "P", 3, "o", activity, new FrameLayout(activity), rec(SplashADListener.class), 5000);
        run(2900);
        expect();
        run(200);
        expect("onNoAD:200004");
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        OWInterstitialADDelegate d = new OWInterstitialADDelegate(slot(5, "ow", "i"), "P", 2, 0, "o", activity, rec(InterstitialADListener.class), 5000);
        run(0);
        d.showAD();
        tap("ad");
        tap("close");
        expect("onSuccess", "onADReceive", "onADExposure", "onADPresentLP", "onADClicked", "onADClosed");
    }

    @Test
    public void fullscreenVideoLoadsPlaysClicksAndCloses() {
        OWFullscreenVideoADDelegate d = new OWFullscreenVideoADDelegate(slot(5, "ow", "f"), "P", 7, 1, "o", activity, rec(FullscreenVideoADListener.class), 0);
        run(0);
        d.showAD(activity);
        tap("ad");
        tap("close");
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onVideoComplete", "onADClosed");
    }

    @Test
    public void rewardVideoLoadsPlaysClicksRewardsAndCloses() {
        OWRewardVideoADDelegate d = new OWRewardVideoADDelegate(slot(5, "ow", "r"), "P", 5, 1, "o", activity, rec(RewardVideoADListener.class), 0);
        run(0);
        d.showAD(activity);
        tap("ad");
        tap("close");
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onReward", "onVideoComplete", "onADClosed");
    }

    /** Other sdt, wrong ad type, empty app id, empty pos id: one handleAdReqError each; after destroy: silence (no timeout either). */
    @Test
    public void eachDelegateRefusesBadSlotsAndStaysSilentAfterDestroy() {
        refuses((s, t) -> new OWSplashADDelegate(s, "P", t, "o", activity, container, rec(SplashADListener.class), 5000), 3, "onNoAD");
        refuses((s, t) -> new OWInterstitialADDelegate(s, "P", t, 0, "o", activity, rec(InterstitialADListener.class), 5000), 2, "onFailed");
        refuses((s, t) -> new OWFullscreenVideoADDelegate(s, "P", t, 1, "o", activity, rec(FullscreenVideoADListener.class), 0), 7, "onFailed");
        refuses((s, t) -> new OWRewardVideoADDelegate(s, "P", t, 1, "o", activity, rec(RewardVideoADListener.class), 0), 5, "onFailed");
    }

    private void refuses(BiFunction<AdSlot2, Integer, BaseADDelegate<?>> make, int type, String error) {
        Object[][] cases = {{slot(16, "ow", "s"), type}, {slot(5, "ow", "s"), type + 1}, {slot(5, "", "s"), type}, {slot(5, "ow", ""), type}};
        for (Object[] c : cases) {
            make.apply((AdSlot2) c[0], (Integer) c[1]);
            run(0);
            expect(error + ":-1");
        }
        make.apply(slot(5, "ow", "s"), type).destroy();
        run(5000);
        expect();
    }

    static AdSlot2 slot(int sdt, String ai, String adpi) {
        AdSlot2 slot = new AdSlot2();
        slot.setSdt(sdt);
        slot.setAi(ai);
        slot.setAdpi(adpi);
        return slot;
    }

    /** A listener that records each call's name, with ":code" when it carries an AdError. */
    @SuppressWarnings("unchecked")
    private <T> T rec(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Object last = a == null ? null : a[a.length - 1];
            calls.add(m.getName() + (last instanceof AdError ? ":" + ((AdError) last).getErrorCode() : ""));
            return null;
        });
    }

    private void expect(String... expected) {
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
    }

    private void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tap(String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        run(0);
    }
}
