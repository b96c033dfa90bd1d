/*
 * Tests that SplashAD, BannerAD and InterstitialAD request the configuration for a position id and
 * hand its first slot to the delegate matching that slot's sdt. It also tests that the KS, OneWay
 * and TT managers set their SDK up only once. setUp writes CONFIG to a temporary file, serves it
 * from an HXAdServer given through hxad.server, gives the activity a LinearLayout to hold
 * containers, and clears the managers' static singletons so each test starts uninitialised. The
 * Rec listener appends tagged events to a shared list, and awaitEvents waits until every expected
 * event is present.
 */
package com.qq.e.o.ads.v2.ads;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.delegate.ks.KSADManager;
import com.qq.e.o.ads.v2.delegate.ow.OneWayManager;
import com.qq.e.o.ads.v2.delegate.tt.TTAdManagerHolder;
import com.qq.e.o.ads.v2.error.AdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hxserver.HXAdServer;
import mobi.oneway.export.Ad.OnewaySdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SplashAD, BannerAD and InterstitialAD pick the slot's delegate; the network managers. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * Each apid maps to slot lists in acls. Only the first slot of the first list is used, so KS
     * resolves to sdt 16 and OW to sdt 5, and their later entries with the other sdt must be
     * ignored. ODD has sdt 9, EMPTY has an empty first list, and MISSING is absent.
     */
    static final String CONFIG = "{\"aics\":["
            + "{\"apid\":\"KS\",\"acls\":[[{\"sdt\":16,\"ai\":\"ks-1\",\"adpi\":\"101\"}],[{\"sdt\":5,\"ai\":\"ow-9\",\"adpi\":\"p\"}]]},"
            + "{\"apid\":\"OW\",\"acls\":[[{\"sdt\":5,\"ai\":\"ow-1\",\"adpi\":\"ow-p\"},{\"sdt\":16,\"ai\":\"ks-9\",\"adpi\":\"9\"}]]},"
            + "{\"apid\":\"TT\",\"acls\":[[{\"sdt\":3,\"ai\":\"tt-1\",\"adpi\":\"tt-p\"}]]},"
            + "{\"apid\":\"ODD\",\"acls\":[[{\"sdt\":9,\"ai\":\"x\",\"adpi\":\"1\"}]]},"
            + "{\"apid\":\"EMPTY\",\"acls\":[[]]}]}";

    /**
     * Copy-on-write because events may be added from request threads while the test thread reads
     * the list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    HXAdServer server;
    Activity activity;
    LinearLayout content;

    @Before
    public void setUp() throws Exception {
        File config = File.createTempFile("ad-config", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), CONFIG.getBytes("UTF-8"));
        server = new HXAdServer(config.getPath(), 0);
        System.setProperty("hxad.server", server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new LinearLayout(activity);
        activity.setContentView(content);
        // Clearing these statics undoes initialisation left by earlier tests, which the once-only
        // checks in the manager test depend on.
        KSADManager.INSTANCE = null;
        OneWayManager.single = null;
        TTAdManagerHolder.sInit = false;
        TTAdManagerHolder.ttAdManager = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("hxad.server");
        // Restores the two flags the manager test changes, so later tests see the defaults it
        // asserts.
        HXADConfig.sDownloadConfirm = true;
        TTAdManagerHolder.splashButtonType = 2;
    }

    FrameLayout container() {
        FrameLayout c = new FrameLayout(activity);
        content.addView(c);
        return c;
    }

    void awaitEvents(String... expected) throws InterruptedException {
        for (int i = 0; i < 200 && !events.containsAll(Arrays.asList(expected)); i++) {
            Thread.sleep(20);
            // Plain idle runs ready main-looper work without advancing the clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.containsAll(Arrays.asList(expected)));
    }

    @Test
    public void firstSlotOfThePosIdGetsTheDelegateOfItsSdtAndIsShown() throws Exception {
        // Each ad gets its own container, so child counts show which ones rendered.
        FrameLayout ks = container(), ow = container(), tt = container();
        new SplashAD(activity, "KS", ks, new Rec("splashKS"));
        new SplashAD(activity, "OW", ow, new Rec("splashOW"));
        new BannerAD(activity, "TT", tt, 60, new Rec("banner")).loadAD();
        new InterstitialAD(activity, "KS", new Rec("interKS")).loadAD();
        new InterstitialAD(activity, "OW", new Rec("interOW")).loadAD();
        // onADPresentLP names the network; the interstitials report it only once shown.
        awaitEvents("splashKS LP16", "splashOW LP5", "banner success", "banner LP3", "interKS LP16", "interOW LP5");
        // One view in each splash container shows that its delegate drew into it.
        assertEquals(1, ks.getChildCount());
        assertEquals(1, ow.getChildCount());
        assertEquals(1, tt.getChildCount()); // the banner rendered: showAD after onSuccess
        // Eight events: the six awaited plus the two interstitial onSuccess calls. Any onNoAD or
        // onFailed would raise the count.
        assertEquals(events.toString(), 8, events.size()); // and the interstitials' successes: no failure
    }

    @Test
    public void noSlotUnknownSdtOrFailedRequestEndInNoADOrFailed() throws Exception {
        FrameLayout c = container();
        // MISSING has no config entry and gives -2, like EMPTY's empty slot list. TT's slot has
        // sdt 3, which a splash does not take, so it gives -3, as do KS for a banner and ODD's sdt
        // 9.
        new SplashAD(activity, "MISSING", c, new Rec("s1"));
        new SplashAD(activity, "TT", c, new Rec("s2"));
        new BannerAD(activity, "EMPTY", c, 60, new Rec("b1")).loadAD();
        new BannerAD(activity, "KS", c, 60, new Rec("b2")).loadAD();
        new InterstitialAD(activity, "ODD", new Rec("i1")).loadAD();
        System.clearProperty("hxad.server"); // the request fails
        // Only this load is expected to fail on the request itself, reported with code 101011.
        new SplashAD(activity, "KS", c, new Rec("s3"));
        String[] expected = {"s1 noAD -2", "s2 noAD -3", "b1 failed -2", "b2 failed -3", "i1 failed -3",
                "s3 noAD 101011"};
        awaitEvents(expected);
        // Set equality also rules out any extra event, such as a second callback for one ad.
        assertEquals(new HashSet<>(Arrays.asList(expected)), new HashSet<>(events));
        assertEquals(0, c.getChildCount());
        // No failure path may finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void managersInitialiseTheirSdkOnceWithTheFirstAppIdAndTtTypesFollowTheEnums() {
        // A second call with another app id must return the same instance and leave the SDK
        // configured with the first id.
        KSADManager ks = KSADManager.getInstance(activity, "ks-a");
        assertSame(ks, KSADManager.getInstance(activity, "ks-b"));
        // The app id is read back from the SDK's static config by reflection.
        assertEquals("ks-a", ReflectionHelpers.<SdkConfig>getStaticField(KsAdSDK.class, "sConfig").appId);
        OneWayManager.init(activity, "ow-a");
        OneWayManager.init(activity, "ow-b");
        assertEquals("ow-a", ReflectionHelpers.getStaticField(OnewaySdk.class, "sAppId"));
        assertSame(TTAdManagerHolder.getInstance(activity, "tt-a"), TTAdManagerHolder.getInstance(activity, "tt-b"));
        TTAdConfig tt = ReflectionHelpers.getStaticField(TTAdSdk.class, "sConfig");
        assertEquals("tt-a", tt.appId);
        assertEquals(1, TTAdManagerHolder.getDownloadType()); // TYPE_POPUP: download confirmed
        // With download confirmation on, no network type is listed for direct download.
        assertEquals(0, tt.directDownloadNetworkType.length);
        HXADConfig.sDownloadConfirm = false;
        // Resetting sInit makes the next getInstance initialise again, this time reading
        // sDownloadConfirm as false.
        TTAdManagerHolder.sInit = false;
        TTAdManagerHolder.getInstance(activity, "tt-c");
        assertEquals(0, TTAdManagerHolder.getDownloadType()); // TYPE_NO_POPUP
        // The SDK config then lists network types {4, 1}, in that order, for direct download.
        assertArrayEquals(new int[]{4, 1}, ReflectionHelpers.<TTAdConfig>getStaticField(TTAdSdk.class, "sConfig").directDownloadNetworkType);
        assertEquals(2, TTAdManagerHolder.getSplashButtonType()); // TYPE_DOWNLOAD_BAR by default
        // tearDown restores the value 2, so this change does not leak into other tests.
        TTAdManagerHolder.setSplashButtonType(TTAdManagerHolder.SplashButtonType.TYPE_FULL_SCREEN);
        assertEquals(1, TTAdManagerHolder.getSplashButtonType());
    }

    /** Records the events the tests read, tagged with the ad they came from. */
    class Rec implements SplashADListener, BannerADListener, InterstitialADListener {
        final String tag;

        Rec(String tag) {
            this.tag = tag;
        }

        /**
         * One Rec serves all three listener interfaces; only the four callbacks that add to events
         * are recorded. For example, tag "splashKS" and sdt 16 record "splashKS LP16".
         */
        public void onADPresentLP(int sdt, String ecpm) {
            events.add(tag + " LP" + sdt);
        }

        public void onNoAD(AdError error) {
            events.add(tag + " noAD " + error.getErrorCode());
        }

        public void onFailed(int adIndex, AdError error) {
            events.add(tag + " failed " + error.getErrorCode());
        }

        public void onSuccess(int adIndex) {
            events.add(tag + " success");
        }

        public void onADPresent() {}
        public void onADClicked() {}
        public void onADSkip() {}
        public void onADTimeOver() {}
        public void onADClosed() {}
        public void onADReceive() {}
        public void onADExposure() {}
    }
}
