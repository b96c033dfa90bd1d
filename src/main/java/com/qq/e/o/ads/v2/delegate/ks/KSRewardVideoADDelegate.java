/*
 * Wraps a KsAdSDK rewarded video behind the app's reward-video delegate interface. The constructor
 * checks the slot and position and records a request. It then initializes KSADManager on the main
 * thread, reads the activity's orientation into the orientation field and requests a video for it.
 * onRewardVideoAdLoad keeps the first enabled ad, stamps its expiry and reports load, success and
 * caching. It then attaches a listener that forwards clicks, play start, reward, completion,
 * skips, errors and dismissal to the listener and the base reports. showAD plays the stored ad,
 * using landscape when the orientation read before loading was landscape.
 */
package com.qq.e.o.ads.v2.delegate.ks;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.List;

/**
 * 快手激励视频数据实现类
 */
public class KSRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, KsLoadManager.RewardVideoAdListener {
    /**
     * First ad of the last load. It is null before a load and after destroy, and showAD does
     * nothing while it is null.
     */
    public KsRewardVideoAd mRewardVideoAd;
    /**
     * Built on each load with sound off. showAD may switch it to landscape.
     */
    public KsVideoPlayConfig videoPlayConfig;
    /**
     * Configuration orientation read just before loading. showAD reuses it, so a rotation between
     * load and show does not change how the video is shown.
     */
    public int orientation;
    /** When the loaded ad expires, on the elapsedRealtime clock; 0 until an ad has loaded. */
    public long mExpireTimestamp;

    /**
     * Loading starts from the constructor itself through handleAdInfo, after the base class has
     * stored the activity, listener and index.
     */
    public KSRewardVideoADDelegate(AdSlot2 adSlot, String placementId, int posId, int adCount, String appId, Activity activity,
                                   RewardVideoADListener adListener, int adIndex) {
        super(activity, placementId, adSlot, adCount, appId, adListener, adIndex);
        this.handleAdInfo(adSlot, posId);
    }

    @Override
    public void loadAD() {

    }

    /**
     * Any slot whose getSdt is not 16 goes to handleAdReqError; only the rest are logged and
     * passed on.
     */
    private void handleAdInfo(AdSlot2 adSlot, int posId) {
        if (adSlot.getSdt() != 16) {
            this.handleAdReqError();
        } else {
            ILog.i("handleAdInfo KS reward video AdInfo : " + adSlot.toString());
            this.handleAdParams(adSlot, posId);
        }
    }

    /**
     * Does nothing once destroyed or without an activity. It needs posId 5 and a non-empty app id
     * and placement id; any miss goes to handleAdReqError.
     */
    private void handleAdParams(AdSlot2 adSlot, int posId) {
        if (!this.isAdDestroy && this.mActivity != null) {
            if (posId != 5) {
                this.handleAdReqError();
            } else {
                String ksAppId = adSlot.getAi();
                String ksPlacementId = adSlot.getAdpi();
                if (!TextUtils.isEmpty(ksAppId) && !TextUtils.isEmpty(ksPlacementId)) {
                    // The request is reported before the load is posted, so it is counted even
                    // when the load later fails.
                    this.adReq(this.mActivity.getApplicationContext(), this.mAppPosId, 16, 5, this.mOrderId);
                    RunUtil.get().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            KSADManager.getInstance(mActivity, ksAppId);
                            // The orientation is read inside the main-thread task, right before
                            // the request.
                            Configuration configuration = mActivity.getResources().getConfiguration();
                            orientation = configuration.orientation;
                            // Landscape passes 2 and portrait passes 1 to loadAd. Any other value,
                            // such as ORIENTATION_UNDEFINED, passes 0.
                            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                                loadAd(ksPlacementId, 2);
                            } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                                loadAd(ksPlacementId, 1);
                            } else {
                                loadAd(ksPlacementId, 0);
                            }
                        }
                    });
                } else {
                    this.handleAdReqError();
                }
            }
        }
    }

    /**
     * The placement id must be a decimal number, or Long.parseLong throws NumberFormatException.
     * The SDK answers through onRewardVideoAdLoad, onError and onRequestResult on this object.
     */
    private void loadAd(String ksPlacementId, int screenOrientation) {
        KsScene scene = new KsScene.Builder(Long.parseLong(ksPlacementId))
                .screenOrientation(screenOrientation)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, this);
    }

    @Override
    public void preloadAD() {

    }

    /**
     * Runs the base teardown and drops the ad. mExpireTimestamp keeps its last value.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (this.mRewardVideoAd != null) {
            this.mRewardVideoAd = null;
        }
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        // 30 × 60 × 1000 = 1,800,000 ms after the ad loaded, on the elapsedRealtime clock. Compare
        // it with SystemClock.elapsedRealtime, not wall-clock time.
        return mExpireTimestamp;
    }

    /**
     * Also used when a load returns no ad or an ad that is not enabled. The listener gets the
     * delegate's index, and the report carries the code as a string.
     */
    @Override
    public void onError(int errorCode, String adMessage) {
        if (!this.isAdDestroy && this.mActivity != null) {
            if (this.mADListener != null) {
                this.mADListener.onFailed(this.mAdIndex, new AdError(errorCode, adMessage));
            }
            this.adError(this.mActivity.getApplicationContext(), this.mAppPosId, 16, 5, this.mOrderId, errorCode + "");
        }
    }

    /**
     * Only logs the fill count and changes no state.
     */
    @Override
    public void onRequestResult(int adNumber) {
        ILog.e("KS 激励视频广告广告填充数量：" + adNumber);
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        if (!this.isAdDestroy && this.mActivity != null) {
            // An empty list, or an ad that is not enabled, is reported as a request error.
            if (list != null && list.size() != 0) {
                this.mRewardVideoAd = list.get(0);
                // The config is built before the enabled check, so a disabled ad still replaces
                // it.
                this.videoPlayConfig = (new KsVideoPlayConfig.Builder())
                        .videoSoundEnable(false)
                        .build();
                if (this.mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
                    // For example, an ad that loads when elapsedRealtime is 5,000,000 ms expires
                    // at 6,800,000 ms.
                    mExpireTimestamp = SystemClock.elapsedRealtime() + 30L * 60L * 1000L;
                    // The order is onADLoad, then onSuccess, then onVideoCached, then the cached
                    // report. All of these happen before the interaction listener is attached.
                    if (this.mADListener != null) {
                        this.mADListener.onADLoad();
                        this.mADListener.onSuccess(this.mAdIndex);
                    }
                    if (this.mADListener != null) {
                        mADListener.onVideoCached();
                    }
                    this.adVideoCached(this.mActivity.getApplicationContext(), this.mAppPosId, 16, 5, mOrderId);
                    this.mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (!isAdDestroy && mActivity != null) {
                                if (mADListener != null) {
                                    mADListener.onADClicked();
                                }
                                adClick(mActivity.getApplicationContext(), mAppPosId, 16, 5, mOrderId);
                            }
                        }

                        // A dismissal only notifies the listener; nothing is reported.
                        @Override
                        public void onPageDismiss() {
                            if (!isAdDestroy && mActivity != null) {
                                if (mADListener != null) {
                                    mADListener.onADClosed();
                                }
                            }
                        }

                        // The reward is forwarded to the listener and recorded through
                        // adVideoReward.
                        @Override
                        public void onRewardVerify() {
                            if (!isAdDestroy && mActivity != null) {
                                if (mADListener != null) {
                                    mADListener.onReward();
                                }
                                adVideoReward(mActivity.getApplicationContext(), mAppPosId, 16, 5, mOrderId);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (!isAdDestroy && mActivity != null) {
                                if (mADListener != null) {
                                    mADListener.onVideoComplete();
                                }
                                adVideoComplete(mActivity.getApplicationContext(), mAppPosId, 16, 5, mOrderId);
                            }
                        }

                        // A playback error reuses onFailed, with extra as the message text, while
                        // the report carries only errorCode.
                        @Override
                        public void onVideoPlayError(int errorCode, int extra) {
                            if (!isAdDestroy && mActivity != null) {
                                if (mADListener != null) {
                                    mADListener.onFailed(mAdIndex, new AdError(errorCode, extra + ""));
                                }
                                adError(mActivity.getApplicationContext(), mAppPosId, 16, 5, mOrderId, errorCode + "");
                            }
                        }

                        // Play start counts as the show: onADShow, onADPresentLP and adShow all
                        // fire here.
                        @Override
                        public void onVideoPlayStart() {
                            if (!isAdDestroy && mActivity != null) {
                                if (mADListener != null) {
                                    mADListener.onADShow();
                                    mADListener.onADPresentLP(16, "0");
                                }
                                adShow(mActivity.getApplicationContext(), mAppPosId, 16, 5, mOrderId);
                            }
                        }

                        // Only the listener is told of the skip; the skip argument is not used.
                        @Override
                        public void onVideoSkipToEnd(long skip) {
                            if (!isAdDestroy && mActivity != null) {
                                if (mADListener != null) {
                                    mADListener.onSkippedVideo();
                                }
                            }
                        }
                    });
                } else {
                    this.onError(AD_REQ_ERROR, AD_REQ_ERROR_MSG);
                }
            } else {
                this.onError(AD_REQ_ERROR, AD_REQ_ERROR_MSG);
            }
        }
    }

    @Override
    public void showAD(Activity activity) {
        if (!this.isAdDestroy && this.mActivity != null && this.mRewardVideoAd != null) {
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                videoPlayConfig.setShowLandscape(true);
            }
            mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }
    }
}
