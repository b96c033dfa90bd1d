/*
 * Tests the ad library against a local HXAdServer whose address is given through the hxad.server
 * system property. It covers the launcher splash and home banner flows, where HXADHttpUtil sends
 * each request, and the order of tracking logs from a reward video delegate. setUp serves a JSON
 * ad config and resets AdConfig.showAds and LauncherPage.hasResumed; tearDown stops the server and
 * clears the property. await polls while advancing the main looper, and actions turns each log
 * body the server received into an "apid sdt/ads act" string.
 */
package com.qq.e.o.ads.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.calrevex.wenan.activitys.HomePage;
import com.calrevex.wenan.activitys.LauncherPage;
import com.qq.e.o.ads.v2.ads.AdSlotLoader;
import com.qq.e.o.ads.v2.delegate.ks.KSRewardVideoADDelegate;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.d.api.AdZTReq;
import com.qq.e.o.d.api.AdConfigResp;
import com.qq.e.o.d.api.AdNewConfigReq;
import com.qq.e.o.d.api.EcpmRequest;
import com.qq.e.o.data.HXADHttpUtil;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.data.api.GameAdDataRecReq;
import com.qq.e.o.h.AdH5Req;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import hxserver.HXAdServer;
import unnamed.AdConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The HX ad server stand-in, its setting, and tracking. */
@RunWith(RobolectricTestRunner.class)
public class AdServerTrackingTest {
    HXAdServer server;

    @Before
    public void setUp() throws Exception {
        AdConfig.showAds = true;
        LauncherPage.hasResumed = false;
        // getUrl supplies the address that the property then carries to the code under test.
        server = new HXAdServer("stubs/hxserver/ad-config.json", 0);
        System.setProperty("hxad.server", server.getUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("hxad.server");
        LauncherPage.hasResumed = false;
    }

    static void await(BooleanSupplier done, long stepMs) throws InterruptedException {
        // Up to 200 rounds of 20 ms real sleep, about 4 s, let background HTTP threads finish.
        // Each round also moves the main looper's clock by stepMs, so posted and delayed callbacks
        // run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
        }
        // Asserted after the loop, so a timeout fails with the condition still false rather than
        // hanging.
        assertTrue(done.getAsBoolean());
    }

    /** "apid sdt/ads act" of each log the server got. */
    List<String> actions() {
        List<String> out = new ArrayList<>();
        for (String body : server.getReceived(HXAdServer.CODE_LOG)) {
            JSONObject l = JSONObject.parseObject(body);
            // For example, apid YOUR_SPLASH_POS_ID with sdt 16, ads 3 and act 1 becomes
            // "YOUR_SPLASH_POS_ID 16/3 1".
            out.add(l.getString("apid") + " " + l.getIntValue("sdt") + "/" + l.getIntValue("ads") + " " + l.getIntValue("act"));
        }
        return out;
    }

    @Test
    public void launcherShowsTheConfiguredSplashThenHomeRendersItsBanner() throws Exception {
        LauncherPage launcher = Robolectric.buildActivity(LauncherPage.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Step 0 runs ready looper work without moving time, so the splash is seen before any
        // timed step.
        await(() -> launcher.splashPresented, 0);
        assertEquals("ad", launcher.splashContainer.getChildAt(0).getContentDescription());
        // 100 ms of looper time per round lets the timed splash run out and the launcher finish
        // once both its logs have arrived.
        await(() -> launcher.isFinishing() && actions().size() == 2, 100); // the splash ends: onADTimeOver
        // The first two logs, act 1 then act 2, both for the splash slot with sdt 16 and ads 3.
        assertEquals(Arrays.asList("YOUR_SPLASH_POS_ID 16/3 1", "YOUR_SPLASH_POS_ID 16/3 2"), actions());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
        ViewGroup adContainer = home.findViewById(com.calrevex.wenan.R.id.ad_container);
        await(() -> adContainer.getChildCount() > 0 && actions().size() == 6, 0);
        assertEquals("ad", adContainer.getChildAt(0).getContentDescription());
        // Three config requests in all, matching the three positions whose logs appear.
        assertEquals(3, server.getReceived(HXAdServer.CODE_CONFIG).size());
        List<String> homeActions = actions().subList(2, 6); // banner and interstitial load side by side
        // sort(null) uses natural string order, which puts banner entries before interstitial ones
        // and act 1 before act 2.
        homeActions.sort(null);
        assertEquals(Arrays.asList("YOUR_BANNER_POS_ID 3/1 1", "YOUR_BANNER_POS_ID 3/1 2",
                "YOUR_INTERSTITIAL_POS_ID 16/2 1", "YOUR_INTERSTITIAL_POS_ID 16/2 2"), homeActions);
    }

    @Test
    public void everyHXADHttpUtilRequestGoesToTheServerSetting() throws Exception {
        List<String> answers = new CopyOnWriteArrayList<>();
        HttpUtil.HttpUtilCallback cb = new HttpUtil.HttpUtilCallback() {
            public void onFailed(int code, Throwable e) {
                answers.add(code + " " + e.getClass().getSimpleName());
            }

            public void onSuccess(int code, String body) {
                // Config answers are parsed and reduced to the adpi of the BANNER_AD_ID slot;
                // other codes keep the raw body.
                answers.add(code + " " + (code != HXAdServer.CODE_CONFIG ? body
                        : AdSlotLoader.findSlot(JSONObject.parseObject(body, AdConfigResp.class), "BANNER_AD_ID").getAdpi()));
            }
        };
        HXADHttpUtil.sendAdNewConfigReq(new AdNewConfigReq(), cb);
        HXADHttpUtil.sendAdNewLogReq(new EcpmRequest(), cb);
        // Null callbacks: these three requests are checked only by what the server received.
        HXADHttpUtil.sendAdZTReq(new AdZTReq(), null);
        HXADHttpUtil.sendAdH5Req(new AdH5Req(), null);
        HXADHttpUtil.sendGameAdDataRecReq(new GameAdDataRecReq(), null);
        // each of the code's addresses (ad, log, ZT, H5, game with its key) goes to the setting
        await(() -> answers.size() == 2 && server.getReceived(105001).size() + server.getReceived(105002).size()
                + server.getReceived(101009).size() == 3, 0);
        // Compared as sets because the two answers can arrive in either order. 101011 is the
        // config code, carrying the banner adpi, and 101010 is the log code with its body.
        assertEquals(new TreeSet<>(Arrays.asList("101011 tt-banner-3002", "101010 {\"result\":0}")), new TreeSet<>(answers));

        System.clearProperty("hxad.server"); // unset: the code's own addresses are never reached
        answers.clear();
        HXADHttpUtil.sendAdNewConfigReq(new AdNewConfigReq(), cb);
        await(() -> !answers.isEmpty(), 0);
        // Without the property, the config request fails with MalformedURLException, reported
        // under the config code.
        assertEquals("101011 MalformedURLException", answers.get(0));
    }

    @Test
    public void eachTrackingCallOfADelegateFlowReachesTheServerInOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSlot2 slot = new AdSlot2();
        // sdt 16 matches the KS reward delegate; the slot's fields feed the logs that actions
        // reads.
        slot.setSdt(16);
        slot.setAi("ks-app");
        slot.setAdpi("1001");
        // Constructing the delegate starts loading. Its 5 and "order-7" reappear in the logs as
        // ads and oid.
        KSRewardVideoADDelegate ad = new KSRewardVideoADDelegate(slot, "RV_POS", 5, 1, "order-7", activity, null, 0);
        await(() -> actions().size() == 2, 0); // request, then video cached on load
        ad.showAD(activity);
        await(() -> actions().size() == 3, 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content view is the overlay that showAD added.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        overlay.performClick();
        await(() -> actions().size() == 4, 0);
        ArrayList<View> close = new ArrayList<>();
        overlay.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick(); // play end and reward, sent together
        await(() -> actions().size() == 6, 0);
        ad.onError(40001, "play error");
        await(() -> actions().size() == 7, 0);
        // A pause after the seventh log gives any extra log time to arrive, so the comparison
        // below would catch it.
        Thread.sleep(200);
        List<String> acts = actions();
        // The fifth and sixth logs are sent together on close and may arrive in either order, so
        // that pair is sorted in place through the subList view.
        acts.subList(4, 6).sort(null);
        // Stripping the shared prefix leaves only the act sequence: "[RV_POS 16/5 1, ...]" becomes
        // "[1, ...]", with the error's act 4 last.
        assertEquals(Arrays.asList(1, 5, 2, 3, 6, 7, 4).toString(), acts.toString().replace("RV_POS 16/5 ", ""));
        List<String> logs = server.getReceived(HXAdServer.CODE_LOG);
        for (String body : logs) { // the error code only on the error
            assertTrue(body, body.contains("\"oid\":\"order-7\""));
            // A body has errc exactly when its act is 4. Matching with the trailing comma keeps a
            // longer number starting with 4 from counting.
            assertEquals(body, body.contains("\"act\":4,"), body.contains("errc"));
        }
        assertTrue(logs.get(6).contains("\"errc\":\"40001\""));
    }
}
