/*
 * Drives each KS delegate (splash, interstitial, fullscreen video, reward video and native)
 * through DelegateTestBase and checks the exact sequence of listener method names it calls. Ads
 * are found and tapped by the content descriptions "ad", "skip" and "close", and run advances the
 * main looper's clock so timed steps happen. expect compares and then clears the recorded calls,
 * so each check covers only what happened since the last one. Further tests cover an empty load
 * answer and, through refuses, bad slots and silence after destroy.
 */
package com.qq.e.o.ads.v2.delegate.ks;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.delegate.DelegateTestBase;

import android.widget.FrameLayout;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The KS delegates on the KS stand-in: the listener calls in the order each delegate gives them. */
public class KSDelegatesTest extends DelegateTestBase {
    @Test
    public void splashPresentsClicksAndEndsByCountdownOrSkip() {
        // Slot sdt 16 with ad type 3, the type the refuses case below treats as the splash's own.
        new KSSplashADDelegate(slot(16, "ks", "1"), "P", 3, "o", activity, container, rec(SplashADListener.class), 5000);
        run(0);
        tap("ad");
        // 3000 ms of looper time is enough for the countdown to end in onADTimeOver after the
        // click.
        run(3000);
        expect("onADPresent", "onADPresentLP", "onADClicked", "onADTimeOver");
        new KSSplashADDelegate(slot(16, "ks", "1"), "P", 3, "o", activity, container, rec(SplashADListener.class), 5000);
        run(0);
        // A skip ends the splash with onADSkip, and the following 3000 ms must not add
        // onADTimeOver.
        tap("skip");
        run(3000);
        expect("onADPresent", "onADPresentLP", "onADSkip");
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        KSInterstitialADDelegate d = new KSInterstitialADDelegate(slot(16, "ks", "2"), "P", 2, 0, "o", activity, rec(InterstitialADListener.class), 0);
        run(0);
        // showAD is called after run(0) has delivered onSuccess, so the ad opens at once.
        d.showAD();
        tap("ad");
        tap("close");
        expect("onSuccess", "onADExposure", "onADPresentLP", "onADClicked", "onADClosed");
        // A one-element array lets the listener's lambda reach the delegate assigned on the next
        // line.
        KSInterstitialADDelegate[] shownOnSuccess = {null};
        // showAD runs inside onSuccess itself, as a caller showing on load would, and the
        // resulting order must match the first case.
        shownOnSuccess[0] = new KSInterstitialADDelegate(slot(16, "ks", "2"), "P", 2, 0, "o", activity,
                rec(InterstitialADListener.class, "onSuccess", () -> shownOnSuccess[0].showAD()), 0);
        run(0);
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
        // onVideoComplete comes on the close tap, just before onADClosed.
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onVideoComplete", "onADClosed");
    }

    @Test
    public void rewardVideoLoadsPlaysClicksRewardsAndCloses() {
        KSRewardVideoADDelegate d = new KSRewardVideoADDelegate(slot(16, "ks", "4"), "P", 5, 1, "o", activity, rec(RewardVideoADListener.class), 0);
        run(0);
        d.showAD(activity);
        tap("ad");
        tap("close");
        // The reward video adds onReward between onVideoComplete and onADClosed, all from the one
        // close tap.
        expect("onADLoad", "onSuccess", "onVideoCached", "onADShow", "onADPresentLP", "onADClicked", "onVideoComplete", "onReward", "onADClosed");
    }

    @Test
    public void nativeAdRendersOnShowClicksAndClosesOnDislike() {
        KSNativeADDelegate d = new KSNativeADDelegate(slot(16, "ks", "5"), "P", 4, 0, 300, 0, "o", activity, container, rec(NativeADListener.class), true, 0);
        // A show before the load finishes must add no call to the recorded list.
        d.showAD(activity, container); // not loaded yet: nothing to show
        run(0);
        d.showAD(activity, new FrameLayout(activity));
        d.showAD(activity, container); // moves the view from the other container
        run(0);
        tap("ad");
        tap("close");
        expect("onSuccess", "onADPresent", "onADPresentLP", "onADClicked", "onADClosed");
        // Closing removes the ad view, leaving the container empty.
        assertEquals(0, container.getChildCount());
    }

    /** No fill: the SDK answers with an empty list, which ends in onFailed rather than silence. */
    @Test
    public void emptyAnswerEndsInFailure() {
        KSInterstitialADDelegate i = new KSInterstitialADDelegate(slot(16, "ks", "2"), "P", 2, 0, "o", activity, rec(InterstitialADListener.class), 0);
        // Called before any run, so the SDK's own answer has not been delivered yet; after destroy
        // below it must stay silent.
        i.onInterstitialAdLoad(Collections.emptyList());
        KSRewardVideoADDelegate r = new KSRewardVideoADDelegate(slot(16, "ks", "4"), "P", 5, 1, "o", activity, rec(RewardVideoADListener.class), 0);
        r.onRewardVideoAdLoad(Collections.emptyList());
        KSNativeADDelegate n = new KSNativeADDelegate(slot(16, "ks", "5"), "P", 4, 0, 300, 0, "o", activity, container, rec(NativeADListener.class), true, 0);
        n.onFeedAdLoad(Collections.emptyList());
        // One onFailed with code -1 from each of the three delegates.
        expect("onFailed:-1", "onFailed:-1", "onFailed:-1");
        i.destroy();
        r.destroy();
        n.destroy();
        run(0);
        expect();
    }

    /** Other sdt, wrong ad type, empty app id, empty pos id: one handleAdReqError each; after destroy: silence. */
    @Test
    public void eachDelegateRefusesBadSlotsAndStaysSilentAfterDestroy() {
        // The last arguments give the good slot (sdt 16, ai "ks", adpi "1"). The type passed is
        // the one the delegate accepts, so refuses uses type+1 for the wrong-type case.
        refuses((s, t) -> new KSSplashADDelegate(s, "P", t, "o", activity, container, rec(SplashADListener.class), 5000), 3, "onNoAD", 16, "ks", "1");
        refuses((s, t) -> new KSInterstitialADDelegate(s, "P", t, 0, "o", activity, rec(InterstitialADListener.class), 0), 2, "onFailed", 16, "ks", "1");
        refuses((s, t) -> new KSFullscreenVideoADDelegate(s, "P", t, 1, "o", activity, rec(FullscreenVideoADListener.class), 0), 7, "onFailed", 16, "ks", "1");
        refuses((s, t) -> new KSRewardVideoADDelegate(s, "P", t, 1, "o", activity, rec(RewardVideoADListener.class), 0), 5, "onFailed", 16, "ks", "1");
        refuses((s, t) -> new KSNativeADDelegate(s, "P", t, 0, 300, 0, "o", activity, container, rec(NativeADListener.class), true, 0), 4, "onFailed", 16, "ks", "1");
    }
}
