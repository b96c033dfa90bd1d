package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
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

/** The TT delegates on the TT stand-in: the listener calls in the order each delegate gives them. */
@RunWith(RobolectricTestRunner.class)
public class TTDelegatesTest {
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
    public void bannerRendersIntoContainerClicksAndClosesOnDislike() {
        TTBannerADDelegate d = new TTBannerADDelegate(slot(3, "tt", "b"), "P", 1, 0, 50, "o", activity, container, rec(BannerADListener.class), 3);
        run(0);
        d.showAD();
        run(0);
        assertEquals(1, container.getChildCount());
        tap("ad");
        tap("close");
        expect("onSuccess", "onADPresent", "onADPresentLP", "onADClicked", "onADClosed");
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fullscreenVideoLoadsPlaysClicksAndCloses() {
        TTFullscreenVideoADDelegate d = new TTFullscreenVideoADDelegate(slot(3, "tt", "f"), "P", 7, 0, "o", activity, rec(FullscreenVideoADListener.class), 3);
        run(0);
        d.showAD(activity);
        tap("ad");
        tap("close");
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onVideoComplete", "onADClosed");
    }

    /** Other sdt, wrong ad type, empty app id, empty pos id: one handleAdReqError each; after destroy: silence. */
    @Test
    public void eachDelegateRefusesBadSlotsAndStaysSilentAfterDestroy() {
        refuses((s, t) -> new TTBannerADDelegate(s, "P", t, 0, 50, "o", activity, container, rec(BannerADListener.class), 3), 1, "onFailed");
        refuses((s, t) -> new TTFullscreenVideoADDelegate(s, "P", t, 0, "o", activity, rec(FullscreenVideoADListener.class), 3), 7, "onFailed");
    }

    private void refuses(BiFunction<AdSlot2, Integer, BaseADDelegate<?>> make, int type, String error) {
        Object[][] cases = {{slot(16, "tt", "c"), type}, {slot(3, "tt", "c"), type + 1}, {slot(3, "", "c"), type}, {slot(3, "tt", ""), type}};
        for (Object[] c : cases) {
            make.apply((AdSlot2) c[0], (Integer) c[1]);
            run(0);
            expect(error + ":-1");
        }
        make.apply(slot(3, "tt", "c"), type).destroy();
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
