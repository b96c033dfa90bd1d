package com.qq.e.o.ads.v2.delegate.ks;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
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

/** The KS delegates on the KS stand-in: the listener calls in the order each delegate gives them. */
@RunWith(RobolectricTestRunner.class)
public class KSDelegatesTest {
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
    public void splashPresentsClicksAndEndsByCountdownOrSkip() {
        new KSSplashADDelegate(slot(16, "ks", "1"), "P", 3, "o", activity, container, rec(SplashADListener.class), 5000);
        run(0);
        tap("ad");
        run(3000);
        expect("onADPresent", "onADPresentLP", "onADClicked", "onADTimeOver");
        new KSSplashADDelegate(slot(16, "ks", "1"), "P", 3, "o", activity, container, rec(SplashADListener.class), 5000);
        run(0);
        tap("skip");
        run(3000);
        expect("onADPresent", "onADPresentLP", "onADSkip");
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        KSInterstitialADDelegate d = new KSInterstitialADDelegate(slot(16, "ks", "2"), "P", 2, 0, "o", activity, rec(InterstitialADListener.class), 0);
        run(0);
        d.showAD();
        tap("ad");
        tap("close");
        expect("onSuccess", "onADExposure", "onADPresentLP", "onADClicked", "onADClosed");
    }

    @Test
    public void fullscreenVideoLoadsPlaysClicksAndCloses() {
        KSFullscreenVideoADDelegate d = new KSFullscreenVideoADDelegate(slot(16, "ks", "3"), "P", 7, 1, "o", activity, rec(FullscreenVideoADListener.class), 0);
        run(0);
        d.showAD(activity);
        tap("ad");
        tap("close");
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onVideoComplete", "onADClosed");
    }

    @Test
    public void rewardVideoLoadsPlaysClicksRewardsAndCloses() {
        KSRewardVideoADDelegate d = new KSRewardVideoADDelegate(slot(16, "ks", "4"), "P", 5, 1, "o", activity, rec(RewardVideoADListener.class), 0);
        run(0);
        d.showAD(activity);
        tap("ad");
        tap("close");
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onVideoComplete", "onReward", "onADClosed");
    }

    @Test
    public void nativeAdRendersOnShowClicksAndClosesOnDislike() {
        KSNativeADDelegate d = new KSNativeADDelegate(slot(16, "ks", "5"), "P", 4, 0, 300, 0, "o", activity, container, rec(NativeADListener.class), true, 0);
        run(0);
        d.showAD(activity, container);
        run(0);
        tap("ad");
        tap("close");
        expect("onSuccess", "onADPresent", "onADPresentLP", "onADClicked", "onADClosed");
        assertEquals(0, container.getChildCount());
    }

    /** Other sdt, wrong ad type, empty app id, empty pos id: one handleAdReqError each; after destroy: silence. */
    @Test
    public void eachDelegateRefusesBadSlotsAndStaysSilentAfterDestroy() {
        refuses((s, t) -> new KSSplashADDelegate(s, "P", t, "o", activity, container, rec(SplashADListener.class), 5000), 3, "onNoAD");
        refuses((s, t) -> new KSInterstitialADDelegate(s, "P", t, 0, "o", activity, rec(InterstitialADListener.class), 0), 2, "onFailed");
        refuses((s, t) -> new KSFullscreenVideoADDelegate(s, "P", t, 1, "o", activity, rec(FullscreenVideoADListener.class), 0), 7, "onFailed");
        refuses((s, t) -> new KSRewardVideoADDelegate(s, "P", t, 1, "o", activity, rec(RewardVideoADListener.class), 0), 5, "onFailed");
        refuses((s, t) -> new KSNativeADDelegate(s, "P", t, 0, 300, 0, "o", activity, container, rec(NativeADListener.class), true, 0), 4, "onFailed");
    }

    private void refuses(BiFunction<AdSlot2, Integer, BaseADDelegate<?>> make, int type, String error) {
        Object[][] cases = {{slot(5, "ks", "1"), type}, {slot(16, "ks", "1"), type + 1}, {slot(16, "", "1"), type}, {slot(16, "ks", ""), type}};
        for (Object[] c : cases) {
            make.apply((AdSlot2) c[0], (Integer) c[1]);
            run(0);
            expect(error + ":-1");
        }
        make.apply(slot(16, "ks", "1"), type).destroy();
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
