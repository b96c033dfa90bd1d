/*
 * Wraps one feed ad from the KsAdSDK behind the app's native-ad delegate interface. The
 * constructor checks the slot and position and records a request. It then initializes KSADManager
 * on the main thread and asks the SDK load manager for one feed ad, sized to the screen or to the
 * requested width. The SDK calls back onFeedAdLoad or onError on this object. On success the feed
 * view is kept in adView, passed to the listener and wired for clicks, shows and dislikes, and
 * showAD later attaches adView to a container.
 */
package com.qq.e.o.ads.v2.delegate.ks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.List;

/**
 * 快手原生广告数据实现类
 */
public class KSNativeADDelegate extends BaseNativeADDelegate implements INativeAD,
        KsLoadManager.FeedAdListener {
    /**
     * When true, the SDK's onAdShow event calls render, so present and show reporting happens on
     * its own. When false, render runs only if it is called directly.
     */
    public final boolean mAutoRender;
    /**
     * Requested ad width in dp, taken from imageWidth. loadKSNativeAd uses it only when its pixel
     * value is positive and no wider than the screen. imageHeight is not kept.
     */
    public final int mAdWidth;

    /**
     * First ad of the last successful load, or null before a load and after destroy.
     */
    public KsFeedAd mKsFeedAd;
    public KsAdVideoPlayConfig videoPlayConfig;
    /**
     * Set from the constructor's appId argument in handleAdParams and passed to every request,
     * show, click and error report.
     */
    public String mOrderId;
    /**
     * Feed view built by the SDK in onFeedAdLoad. It stays null until then, and getAdView returns
     * it as is.
     */
    public View adView;

    /**
     * Loading starts from the constructor itself through handleAdInfo. imageHeight is accepted but
     * not used in this class.
     */
    public KSNativeADDelegate(AdSlot2 adSlot, String placementId, int posId, int interval, int imageWidth, int imageHeight, String appId, Activity activity, ViewGroup container,
                              NativeADListener adListener, boolean autoRender, int adIndex) {
        super(adSlot, placementId, interval, activity, container, adListener, adIndex);
        this.mAdWidth = imageWidth;
        this.mAutoRender = autoRender;

        this.handleAdInfo(adSlot, posId, appId);
    }

    @Override
    public void loadAD() {

    }

    /**
     * Any slot whose getSdt is not 16 goes to handleAdReqError; only the rest are logged and
     * passed on.
     */
    private void handleAdInfo(AdSlot2 adSlot, int posId, String appId) {
        if (adSlot.getSdt() != 16) {
            handleAdReqError();
        } else {
            ILog.i("handleAdInfo KS native AdInfo : " + adSlot.toString());
            this.handleAdParams(adSlot, posId, appId);
        }
    }

    /**
     * Does nothing once destroyed or without an activity. It needs posId 4 and a non-empty app id
     * and placement id from the slot; any miss goes to handleAdReqError.
     */
    private void handleAdParams(AdSlot2 adSlot, int posId, String appId) {
        if (!isAdDestroy && mActivity != null) {
            if (posId != 4) {
                handleAdReqError();
            } else {
                mOrderId = appId;
                String ksAppId = adSlot.getAi();
                String ksPlacementId = adSlot.getAdpi();
                if (TextUtils.isEmpty(ksAppId) || TextUtils.isEmpty(ksPlacementId)) {
                    handleAdReqError();
                } else {
                    // The request is reported before the SDK load is scheduled, so it is counted
                    // even when the load later fails.
                    adReq(mActivity.getApplicationContext(), mAppPosId, 16, 4, mOrderId);
                    // SDK setup and loading are posted to the main thread, and the app id and
                    // placement id are captured as effectively final locals.
                    RunUtil.get().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            KSADManager.getInstance(mActivity, ksAppId);
                            loadKSNativeAd(ksPlacementId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Uses the screen width unless the requested width is positive and fits. For example, a 1080
     * px screen with mAdWidth 300 dp at density 3 gives reqWidth 900, so 900 is requested. With
     * mAdWidth 0, reqWidth is 0 and all 1080 px are used.
     */
    private void loadKSNativeAd(String ksPlacementId) {
        int width = DisplayUtil.getScreenWidth(mActivity);
        int reqWidth = DisplayUtil.dp2px(mActivity, mAdWidth);
        if (width >= reqWidth && reqWidth > 0) {
            width = reqWidth;
        }
        // The placement id must be a decimal number, or Long.parseLong throws
        // NumberFormatException. adNum(1) asks for one ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(ksPlacementId))
                .width(width)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, this);
    }

    @Override
    public void preloadAD() {

    }

    /**
     * Runs the base teardown, then drops the feed ad and empties the container, which also
     * detaches adView if it was shown there.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (this.mKsFeedAd != null) {
            this.mKsFeedAd = null;
        }
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    /**
     * Also reached from onFeedAdLoad when the result is empty. The listener gets the delegate's
     * index, and the report carries the code as a string.
     */
    @Override
    public void onError(int errorCode, String adMessage) {
        if (!isAdDestroy && mActivity != null) {
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(errorCode, adMessage));
            }
            adError(mActivity.getApplicationContext(), mAppPosId, 16, 4, mOrderId, errorCode + "");
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
        if (!isAdDestroy && mActivity != null) {
            // Only the first ad of the list is used.
            if (list != null && !list.isEmpty()) {
                this.mKsFeedAd = list.get(0);
                // Video plays muted, with dataFlowAutoStart enabled.
                this.videoPlayConfig = (new KsAdVideoPlayConfig.Builder())
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(true)
                        .build();
                this.mKsFeedAd.setVideoPlayConfig(this.videoPlayConfig);
                // The view is built with the current activity and handed to onSuccess before the
                // interaction listener is attached.
                adView = this.mKsFeedAd.getFeedView(this.mActivity);
                if (this.mADListener != null) {
                    this.mADListener.onSuccess(mAdIndex, adView);
                }
                this.mKsFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (!isAdDestroy && mActivity != null) {
                            if (mADListener != null) {
                                mADListener.onADClicked();
                            }
                            adClick(mActivity.getApplicationContext(), mAppPosId, 16, 4, mOrderId);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        // A show event leads to render only when auto-rendering was requested.
                        if (!isAdDestroy && mActivity != null && mAutoRender) {
                            render();
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        // A dislike clears the container and reports a close. This callback does
                        // not check isAdDestroy.
                        if (mAdContainer != null) {
                            mAdContainer.removeAllViews();
                        }
                        if (mADListener != null) {
                            mADListener.onADClosed();
                        }
                    }
                });
            } else {
                // A null or empty list is turned into the base class's request error.
                onError(AD_REQ_ERROR, AD_REQ_ERROR_MSG);
            }
        }
    }

    /**
     * Sends onADPresent and then onADPresentLP, and records a show. It does not touch the view.
     */
    @Override
    public void render() {
        if (!isAdDestroy && mActivity != null) {
            if (mADListener != null) {
                mADListener.onADPresent();
                mADListener.onADPresentLP(16, "0");
            }
            adShow(mActivity.getApplicationContext(), mAppPosId, 16, 4, mOrderId);
        }
    }

    @Override
    public void showAD(Activity activity, ViewGroup container) {
        // The given activity replaces mActivity before the checks, so a null activity here blocks
        // this show and the callbacks that follow.
        this.mActivity = activity;
        // adView is set only in onFeedAdLoad, so before onSuccess nothing is shown. A view already
        // shown in another container moves to this one.
        if (!isAdDestroy && mActivity != null && container != null && adView != null) {
            container.removeAllViews();
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
    }
}
