/*
 * Loads and plays a TT full-screen video ad for the given Activity. The constructor runs
 * handleAdInfo and handleAdParams. These check the source type, placement and ids, report the
 * request, and post SDK setup to the main thread. There the current screen orientation picks the
 * slot orientation for loadAd. onFullScreenVideoAdLoad stores the ad, binds playback callbacks
 * that report to the listener and to the base class, and adds a download listener for one
 * interaction type. showAD plays the stored ad. Callbacks are ignored after destroy or when there
 * is no Activity.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

/**
 * @desc：TT全屏视频广告代理类
 */
public class TTFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD, TTAdNative.FullScreenVideoAdListener {
    /**
     * Becomes true on the first onDownloadActive and false again on onIdle; no other code here
     * reads it.
     */
    public boolean mHasShowDownloadActive = false;

    public TTAdNative mTTAdNative;
    /**
     * Set in onFullScreenVideoAdLoad; until then showAD plays nothing.
     */
    public TTFullScreenVideoAd mttFullScreenAd;

    /**
     * Constructing the delegate starts the load, so loadAD and preloadAD are empty.
     */
    public TTFullscreenVideoADDelegate(AdSlot2 adInfo, String appPosId, int placementId, int adIndex, String mOrderId, Activity context, FullscreenVideoADListener adListener, int sdt) {
        super(context, appPosId, adInfo, adIndex, mOrderId, adListener, sdt);
        handleAdInfo(adInfo, placementId);
    }

    /**
     * 解析adInfo广告信息
     */
    private void handleAdInfo(AdSlot2 adInfo, int placementId) {
        // Only source type 3 is handled; other types report a request error and stop.
        if (adInfo.getSdt() != 3) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo TT fullscreen video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, placementId);
    }

    /**
     * 解析TT广告参数
     */
    private void handleAdParams(AdSlot2 adInfo, int placementId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }

        // Only placement id 7 is accepted, matching the 7 passed with every report call here.
        if (placementId != 7) {
            handleAdReqError();
            return;
        }

        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // Reported before the SDK work is posted, with the order id kept by the base class.
        adReq(mActivity.getApplicationContext(), mAppPosId, 3, 7, mOrderId);
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId);
                mTTAdNative = ttAdManager.createAdNative(mActivity);
                int orientation = mActivity.getResources().getConfiguration().orientation;
                // Landscape maps to slot orientation 2 and portrait to 1; any other configuration
                // value loads nothing and fires no callback.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    loadAd(posId, 2);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    loadAd(posId, 1);
                }
            }
        });
    }

    private void loadAd(String codeId, int orientation) {
        // The accepted size is a fixed 1080 by 1920 whatever the orientation; only setOrientation
        // changes.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .setDownloadType(TTAdManagerHolder.getDownloadType())
                .build();
        // Results come back to onFullScreenVideoAdLoad or onError on this object.
        mTTAdNative.loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD(Activity context) {
        if (isAdDestroy || mActivity == null) {
            return;
        }

        // Plays on the Activity passed in, which may differ from the one that loaded the ad.
        if (mttFullScreenAd != null) {
            mttFullScreenAd.showFullScreenVideoAd(context);
        }
    }

    @Override
    public boolean hasShown() {
        // Always false; playback state is not tracked here.
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        // Always 0; no expiry time is kept.
        return 0;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Drops the references only; no SDK destroy method is called on the video ad.
        if (mttFullScreenAd != null) {
            mttFullScreenAd = null;
        }

        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (!isAdDestroy && mActivity != null) {
            // Reports the SDK error code as a string, then forwards code and message to the
            // listener.
            adError(mActivity.getApplicationContext(), mAppPosId, 3, 7, mOrderId, code + "");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(code, msg));
            }
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (isAdDestroy || mActivity == null) {
            return;
        }

        // Listeners are attached before onADLoad fires, so playback events after a quick show are
        // not lost.
        mttFullScreenAd = ad;
        mttFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (!isAdDestroy && mActivity != null) {
                    if (mADListener != null) {
                        mADListener.onADShow();
                        // The listener gets both onADShow and onADPresentLP(3, "0") before the
                        // show is reported.
                        mADListener.onADPresentLP(3, "0");
                    }
                    adShow(mActivity.getApplicationContext(), mAppPosId, 3, 7, mOrderId);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (!isAdDestroy && mActivity != null) {
                    if (mADListener != null) {
                        mADListener.onADClicked();
                    }
                    adClick(mActivity.getApplicationContext(), mAppPosId, 3, 7, mOrderId);
                }
            }

            @Override
            public void onAdClose() {
                // Closing is only forwarded to the listener; no report call is made for it.
                if (!isAdDestroy && mActivity != null) {
                    if (mADListener != null) {
                        mADListener.onADClosed();
                    }
                }
            }

            /**
             * 视频播放完毕回调
             */
            @Override
            public void onVideoComplete() {
                if (!isAdDestroy && mActivity != null) {
                    if (mADListener != null) {
                        mADListener.onVideoComplete();
                    }
                    adVideoComplete(mActivity.getApplicationContext(), mAppPosId, 3, 7, mOrderId);
                }
            }

            /**
             * 视频跳过回调
             */
            @Override
            public void onSkippedVideo() {
                if (!isAdDestroy && mActivity != null) {
                    if (mADListener != null) {
                        // A skip is only forwarded to the listener; unlike completion, it is not
                        // reported.
                        mADListener.onSkippedVideo();
                    }
                }
            }
        });
        // Only ads with interaction type 4 get a download listener; the others skip this block.
        if (mttFullScreenAd.getInteractionType() == 4) {
            mttFullScreenAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }
            });
        }
        // onADLoad is called before onSuccess, both once the interaction and download listeners
        // are attached, so the caller may show or destroy the ad from either.
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // Tells the listener the video is cached, then reports it with the same source and
        // placement values as the other events.
        if (!isAdDestroy && mActivity != null) {
            if (mADListener != null) {
                mADListener.onVideoCached();
            }
            adVideoCached(mActivity.getApplicationContext(), mAppPosId, 3, 7, mOrderId);
        }
    }
}
