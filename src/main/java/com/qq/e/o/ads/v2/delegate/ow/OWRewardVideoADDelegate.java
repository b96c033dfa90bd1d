/*
 * Adapts a OneWay rewarded video ad to the host SDK's reward-video interface and listener. The
 * constructor checks the slot, reports the request, configures OnewaySdk through OneWayManager and
 * starts loading at once. OneWay then calls back this object as its OWRewardedAdListener, and each
 * callback forwards to the RewardVideoADListener and to the base class's reporting methods. Every
 * callback and showAD returns early once isAdDestroy is set or no Activity is held, so nothing is
 * forwarded after destroy.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * OneWay 奖励激励视频广告代理类
 */
public class OWRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, OWRewardedAdListener {
    
    /**
     * Created in handleAdParams only after the slot passes its checks; it stays null otherwise,
     * which showAD and destroy both allow for.
     */
    public OWRewardedAd owRewardedAd;
    public final String mOrderId;
    
    public OWRewardVideoADDelegate(AdSlot2 adSlot, String appPosId, int adType, int adIndex, String orderId, Activity activity, RewardVideoADListener rewardVideoADListener, int posSlotType) {
        super(activity, appPosId, adSlot, adIndex, orderId, rewardVideoADListener, posSlotType);
        // Set before handleAdInfo runs, because the request report and every later report pass
        // mOrderId.
        mOrderId = orderId;
        handleAdInfo(adSlot, adType);
    }
    
    private void handleAdInfo(AdSlot2 adSlot, int adType) {
        // Only a slot whose getSdt() is 5 goes on; any other value ends the load through
        // handleAdReqError without contacting OneWay.
        if (adSlot.getSdt() != 5) {
            handleAdReqError();
            return;
        }
        
        ILog.i("handleAdInfo OneWay reward video AdInfo : " + adSlot.toString());
        handleAdParams(adSlot, adType);
    }
    
    private void handleAdParams(AdSlot2 adSlot, int adType) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        
        // adType must also be 5; otherwise the request fails the same way as a bad slot.
        if (adType != 5) {
            handleAdReqError();
            return;
        }
        
        String mAppId = adSlot.getAi();
        String mPlacementId = adSlot.getAdpi();
        // An empty or null app id or placement id fails the request before any report or SDK call.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPlacementId)) {
            handleAdReqError();
            return;
        }
        
        // The request is reported first, then the SDK is configured, then the ad object is built
        // and loaded, so OnewaySdk is set up before the ad object that uses it.
        adReq(mActivity.getApplicationContext(), mAppPosId, 5, 5, mOrderId);
        
        OneWayManager.init(this.mActivity, mAppId);
        
        // This delegate is passed as the listener, so onAdReady, onAdShow and the other callbacks
        // below arrive here.
        owRewardedAd = new OWRewardedAd(this.mActivity, mPlacementId, OWRewardVideoADDelegate.this);
        
        owRewardedAd.loadAd();
    }
    
    @Override
    public void destroy() {
        super.destroy();
        // Null when the constructor stopped early, so only an ad that was built is released.
        if (owRewardedAd != null) {
            owRewardedAd.destory();
        }
    }
    
    @Override
    public void loadAD() {
    }
    
    @Override
    public void showAD(Activity activity) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        
        // If the ad has not loaded yet, nothing is shown and no listener method is called.
        boolean isAdReady = owRewardedAd != null && owRewardedAd.isReady();
        
        if (isAdReady) {
            // Shown on the Activity passed in, which may differ from the one the ad was loaded
            // with.
            owRewardedAd.show(activity);
        }
    }
    
    @Override
    public long getExpireTimestamp() {
        // Always 30 minutes ahead of the time of the call on the elapsedRealtime clock: at 10,000
        // ms it returns 1,810,000, so the value moves with each call rather than being fixed at
        // load.
        return SystemClock.elapsedRealtime() + 1800000L;
    }
    
    @Override
    public void preloadAD() {
    }
    
    @Override
    public boolean hasShown() {
        return false;
    }
    
    @Override
    public void onAdReady() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // Loading and caching are both reported at this point: onADLoad, onSuccess with this
        // delegate's index, then onVideoCached.
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), mAppPosId, 5, 5, mOrderId);
    }
    
    @Override
    public void onAdShow(String s) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            mADListener.onADShow();
            mADListener.onADPresentLP(5, "0");
        }
        adShow(mActivity.getApplicationContext(), mAppPosId, 5, 5, mOrderId);
    }
    
    @Override
    public void onAdClick(String s) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), mAppPosId, 5, 5, mOrderId);
        
    }
    
    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        
        // The close types are checked one by one; ERROR reports a failure using the enum's ordinal
        // as the code and its name as the message.
        if (onewayAdCloseType == OnewayAdCloseType.ERROR) {
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(onewayAdCloseType.ordinal(), onewayAdCloseType.toString()));
            }
            
            adError(mActivity.getApplicationContext(), mAppPosId, 5, 5, mOrderId, onewayAdCloseType.toString());
        }
        
        // A COMPLETED close grants the reward before completion: onReward and its report, then
        // onVideoComplete and its report; both reports are sent only when a listener is set.
        if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
            if (mADListener != null) {
                mADListener.onReward();
                adVideoReward(mActivity.getApplicationContext(), mAppPosId, 5, 5, mOrderId);
            }
            if (mADListener != null) {
                mADListener.onVideoComplete();
                adVideoComplete(mActivity.getApplicationContext(), mAppPosId, 5, 5, mOrderId);
            }
        }
        
        // SKIPPED only notifies the listener; no report is sent and no reward is given.
        if (onewayAdCloseType == OnewayAdCloseType.SKIPPED) {
            if (mADListener != null) {
                mADListener.onSkippedVideo();
            }
        }
    }
    
    @Override
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // Closing is forwarded for every close type, separately from what onAdFinish did with it.
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }
    
    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            // SDK errors pass the message text to the listener but only the ordinal to the report.
            mADListener.onFailed(mAdIndex, new AdError(onewaySdkError.ordinal(), s));
        }
        adError(mActivity.getApplicationContext(), mAppPosId, 5, 5, mOrderId, onewaySdkError.ordinal() + "");
    }
}
