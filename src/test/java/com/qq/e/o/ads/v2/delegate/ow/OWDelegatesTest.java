/*
 * Drives each OneWay ad delegate (splash, interstitial, fullscreen video, reward video) through
 * the test base's helpers and checks the exact order of its listener calls. Each test builds a
 * delegate from a slot and a recording listener made by rec. It then advances the main loop with
 * run, taps views by content description ("ad", "close") and compares the recorded calls with
 * expect. The splash timeout test also checks that an ad arriving late adds no view. The last test
 * hands each constructor to refuses, together with its ad type number and failure callback name.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.widget.FrameLayout;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.delegate.DelegateTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The OneWay delegates on the OneWay stand-in: the listener calls in the order each delegate gives them. */
public class OWDelegatesTest extends DelegateTestBase {
    @Test
    public void splashPresentsClicksAndEndsAfterCountdown() {
        new OWSplashADDelegate(slot(5, "ow", "s"), "P", 3, "o", activity, container, rec(SplashADListener.class), 5000);
        // run(0) lets work that is already posted run, so the ad is presented before the tap;
        // run(3000) then covers the countdown that ends in onADTimeOver.
        run(0);
        tap("ad");
        run(3000);
        expect("onADPresent", "onADPresentLP", "onADClicked", "onADTimeOver");
    }

    /** A container outside any window never shows the ad: the delegate's 3000 ms timer reports 200004. */
    @Test
    public void splashThatNeverShowsTimesOutWith200004() {
        FrameLayout detached = new FrameLayout(activity);
        OWSplashADDelegate d = new OWSplashADDelegate(slot(5, "ow", "s"), "P", 3, "o", activity, detached, rec(SplashADListener.class), 5000);
        // 2900 ms is just under the 3000 ms timer, so nothing may be reported yet; the next 200 ms
        // crosses it.
        run(2900);
        expect();
        run(200);
        expect("onNoAD:200004");
        d.onAdReady(); // the ad arrives after the timeout: it is not shown as well
        // Zero children shows that the late ad was not added to the detached container.
        assertEquals(0, detached.getChildCount());
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        OWInterstitialADDelegate d = new OWInterstitialADDelegate(slot(5, "ow", "i"), "P", 2, 0, "o", activity, rec(InterstitialADListener.class), 5000);
        // A second delegate on the same slot also loads, which is why onSuccess and onADReceive
        // each appear twice in the expected order.
        OWInterstitialADDelegate other = new OWInterstitialADDelegate(slot(5, "ow", "i"), "P", 2, 0, "o", activity, rec(InterstitialADListener.class), 5000);
        run(0);
        other.destroy(); // leaves d's own ad alone
        d.showAD();
        tap("ad");
        tap("close");
        expect("onSuccess", "onADReceive", "onSuccess", "onADReceive", "onADExposure", "onADPresentLP", "onADClicked", "onADClosed");
    }

    @Test
    public void fullscreenVideoLoadsPlaysClicksAndCloses() {
        OWFullscreenVideoADDelegate d = new OWFullscreenVideoADDelegate(slot(5, "ow", "f"), "P", 7, 1, "o", activity, rec(FullscreenVideoADListener.class), 0);
        run(0);
        d.showAD(activity);
        tap("ad");
        tap("close");
        // onVideoComplete is expected only after the close tap, just before onADClosed.
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onVideoComplete", "onADClosed");
    }

    @Test
    public void rewardVideoLoadsPlaysClicksRewardsAndCloses() {
        OWRewardVideoADDelegate d = new OWRewardVideoADDelegate(slot(5, "ow", "r"), "P", 5, 1, "o", activity, rec(RewardVideoADListener.class), 0);
        run(0);
        d.showAD(activity);
        tap("ad");
        tap("close");
        // The reward variant adds onReward between the click and onVideoComplete.
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onReward", "onVideoComplete", "onADClosed");
    }

    /** Other sdt, wrong ad type, empty app id, empty pos id: one handleAdReqError each; after destroy: silence (no timeout either). */
    @Test
    public void eachDelegateRefusesBadSlotsAndStaysSilentAfterDestroy() {
        // Splash reports through onNoAD, the other three through onFailed; the number after each
        // factory is the ad type that delegate takes.
        refuses((s, t) -> new OWSplashADDelegate(s, "P", t, "o", activity, container, rec(SplashADListener.class), 5000), 3, "onNoAD", 5, "ow", "s");
        refuses((s, t) -> new OWInterstitialADDelegate(s, "P", t, 0, "o", activity, rec(InterstitialADListener.class), 5000), 2, "onFailed", 5, "ow", "s");
        refuses((s, t) -> new OWFullscreenVideoADDelegate(s, "P", t, 1, "o", activity, rec(FullscreenVideoADListener.class), 0), 7, "onFailed", 5, "ow", "s");
        refuses((s, t) -> new OWRewardVideoADDelegate(s, "P", t, 1, "o", activity, rec(RewardVideoADListener.class), 0), 5, "onFailed", 5, "ow", "s");
    }
}
