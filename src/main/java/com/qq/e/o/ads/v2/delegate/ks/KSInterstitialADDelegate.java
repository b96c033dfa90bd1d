/*
 * Requests, holds and shows one KsAdSDK interstitial ad for an ad slot, passing its events to an
 * InterstitialADListener and to the base class's report calls tagged 16 and 2. The constructor
 * checks the slot, stores the order id, reports a request, and posts SDK init and loading to the
 * main thread. onInterstitialAdLoad keeps the first ad, builds a muted play config and attaches an
 * interaction listener before calling onSuccess; an empty result goes through onError instead.
 * showAD then displays the ad in the delegate's own activity.
 */
package com.qq.e.o.ads.v2.delegate.ks;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.List;

public class KSInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, KsLoadManager.InterstitialAdListener {
    /**
     * Order id for every report call, set in handleAdParams because the base constructor is not
     * given one; it stays null if a check fails before that step.
     */
    public String mOrderId;
    public KsVideoPlayConfig videoPlayConfig;
    public KsInterstitialAd mKsInterstitialAd;

    public KSInterstitialADDelegate(AdSlot2 adInfo, String appPosId, int sdt, int adCount, String orderId, Activity activity, InterstitialADListener listener, int index) {
        super(adInfo, appPosId, adCount, activity, listener, index);
        handleAdInfo(adInfo, sdt, orderId);
    }

    private void handleAdInfo(AdSlot2 adInfo, int sdt, String orderId) {
        // The slot's getSdt() must be 16 and, in handleAdParams, the sdt argument must be 2; a
        // mismatch at either check ends in handleAdReqError.
        if (adInfo.getSdt() != 16) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo KS interstitial AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, sdt, orderId);
    }

    private void handleAdParams(AdSlot2 adInfo, int sdt, String orderId) {
        if (isAdDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (sdt != 2) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        String appId = adInfo.getAi();
        String adpi = adInfo.getAdpi();
        // An empty app id or ad position id stops here, after the order id has already been
        // stored.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adpi)) {
            handleAdReqError();
            return;
        }
        // The request is reported before the posted load runs, so it counts even when the SDK
        // answers with an error.
        adReq(mActivity.getApplicationContext(), mAppPosId, 16, 2, mOrderId);
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                //建议将sdk初始化提前到Application里面统一初始化
                KSADManager.getInstance(mActivity, appId);
                loadInteractionAd(adpi);
            }
        });
    }

    private void loadInteractionAd(String adpi) {
        // Unlike the full-screen delegate, this sets no screen orientation on the scene; adpi must
        // parse as a decimal long or Long.parseLong throws.
        KsScene scene = new KsScene.Builder(Long.parseLong(adpi))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the ad makes a later showAD do nothing.
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd = null;
        }
    }

    @Override
    public void showAD() {
        if (isAdDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Without a loaded ad nothing happens; otherwise the ad is shown in mActivity with the
        // muted config built at load time.
        if (mKsInterstitialAd != null) {
            // mActivity 为开发者自己的上下文
            mKsInterstitialAd.showInterstitialAd(mActivity, videoPlayConfig);
        }
    }

    /**
     * Does nothing; closing is reported only through the interaction listener's onAdClosed.
     */
    @Override
    public void closeAD() {

    }

    @Override
    public void onError(int code, String message) {
        if (isAdDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Also reached on no fill, with AD_REQ_ERROR and AD_REQ_ERROR_MSG passed from
        // onInterstitialAdLoad.
        adError(mActivity.getApplicationContext(), mAppPosId, 16, 2, mOrderId, code+"");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, message));
        }
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAdList) {
        if (isAdDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // A null or empty list means no fill, which is reported as a request error.
        if (ksInterstitialAdList == null || ksInterstitialAdList.size() == 0) {
            onError(AD_REQ_ERROR, AD_REQ_ERROR_MSG);
            return;
        }
        mKsInterstitialAd = ksInterstitialAdList.get(0);


        videoPlayConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .build();

        // A null first element returns without onSuccess or onFailed.
        if (mKsInterstitialAd == null) {
            return;
        }
        mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), mAppPosId, 16, 2, mOrderId);
            }

            @Override
            public void onAdClosed() {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onAdShow() {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                // Showing is reported as an exposure here, through onADExposure rather than
                // onADShow, followed by onADPresentLP(16, "0").
                if (mADListener != null) {
                    mADListener.onADExposure();
                    mADListener.onADPresentLP(16, "0");
                }
                adShow(mActivity.getApplicationContext(), mAppPosId, 16, 2, mOrderId);

            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                if (isAdDestroy) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (mADListener != null) {
                    // The extra value becomes the AdError message; adError receives only
                    // errorCode.
                    mADListener.onFailed(mAdIndex, new AdError(errorCode, extra + ""));
                }
                adError(mActivity.getApplicationContext(), mAppPosId, 16, 2, mOrderId, errorCode + "");
            }

            // Skip, play start, play end and page dismissal are neither passed to the listener nor
            // reported.
            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onPageDismiss() {

            }
        });
        // Success is reported once the ad is stored and its listener set, so showAD works from
        // onSuccess. No onADLoad or cache callback is sent for interstitials.
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
        }
    }

    /**
     * The fill count is only logged.
     */
    @Override
    public void onRequestResult(int i) {
        ILog.e("KS 插屏广告广告填充数量：" + i);
    }
}
