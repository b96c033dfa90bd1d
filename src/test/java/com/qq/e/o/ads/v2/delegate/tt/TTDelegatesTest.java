/*
 * Checks the listener call order of the TT banner and fullscreen video delegates, using the same
 * base helpers as the OneWay tests. The banner test also checks that the rendered ad view enters
 * the container and leaves it again on close. A second fullscreen test destroys the delegate from
 * inside onSuccess and expects no later calls.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.delegate.DelegateTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The TT delegates on the TT stand-in: the listener calls in the order each delegate gives them. */
public class TTDelegatesTest extends DelegateTestBase {
    @Test
    public void bannerRendersIntoContainerClicksAndClosesOnDislike() {
        TTBannerADDelegate d = new TTBannerADDelegate(slot(3, "tt", "b"), "P", 1, 0, 50, "o", activity, container, rec(BannerADListener.class), 3);
        run(0);
        d.showAD();
        // A second run(0) lets showAD's posted work run before the child count is checked.
        run(0);
        assertEquals(1, container.getChildCount());
        tap("ad");
        tap("close");
        expect("onSuccess", "onADPresent", "onADPresentLP", "onADClicked", "onADClosed");
        // The close tap takes the ad view back out of the container.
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

    @Test
    public void fullscreenVideoDestroyedFromOnSuccessStaysSilent() {
        // A one-element array lets the listener's action reach the delegate, which is still being
        // constructed when rec runs.
        TTFullscreenVideoADDelegate[] d = {null};
        d[0] = new TTFullscreenVideoADDelegate(slot(3, "tt", "f"), "P", 7, 0, "o", activity,
                rec(FullscreenVideoADListener.class, "onSuccess", () -> d[0].destroy()), 3);
        run(0);
        // Only these two calls: the destroy inside onSuccess stops onVideoCached and everything
        // after it.
        expect("onADLoad", "onSuccess");
    }

    /** Other sdt, wrong ad type, empty app id, empty pos id: one handleAdReqError each; after destroy: silence. */
    @Test
    public void eachDelegateRefusesBadSlotsAndStaysSilentAfterDestroy() {
        refuses((s, t) -> new TTBannerADDelegate(s, "P", t, 0, 50, "o", activity, container, rec(BannerADListener.class), 3), 1, "onFailed", 3, "tt", "c");
        refuses((s, t) -> new TTFullscreenVideoADDelegate(s, "P", t, 0, "o", activity, rec(FullscreenVideoADListener.class), 3), 7, "onFailed", 3, "tt", "c");
    }
}
