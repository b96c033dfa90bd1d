/*
 * Adapts a OneWay splash ad to the host SDK's splash interface, showing it in the container view
 * given to the constructor. The constructor checks the slot, reports the request, configures
 * OnewaySdk through OneWayManager, starts loading and arms a 3000 ms countdown. OneWay calls back
 * this object; onAdReady shows the ad right away, and onAdShow, onAdFinish and onAdError cancel
 * the countdown before forwarding to the SplashADListener and the base class's reporting. Once
 * destroy sets isAdDestroy, every callback returns early.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * OneWay 开屏广告代理类
 */
public class OWSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, OWSplashAdListener {
    
    public OWSplashAd owSplashAd;
    /**
     * Assigned in handleAdParams only after adType passes, so it stays null if the request fails
     * before that.
     */
    public String mOrderId;
    
    public OWSplashADDelegate(AdSlot2 adSlot, String appPosId, int adType, String orderId, Activity activity, ViewGroup viewGroup, SplashADListener adListener, int posSlotType) {
        super(adSlot, appPosId, activity, viewGroup, adListener, posSlotType);
        handleAdInfo(adSlot, adType, orderId);
    }
    
    private void handleAdInfo(AdSlot2 adSlot, int adType, String orderId) {
        // Only getSdt() of 5 and then adType 3 continue; any other value ends through
        // handleAdReqError.
        if (adSlot.getSdt() != 5) {
            handleAdReqError();
            return;
        }
        
        ILog.i("handleAdInfo OneWay splash AdInfo : " + adSlot.toString());
        handleAdParams(adSlot, adType, orderId);
    }
    
    private void handleAdParams(AdSlot2 adSlot, int adType, String orderId) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        
        if (adType != 3) {
            handleAdReqError();
            return;
        }
        
        // Stored before adReq so the request report and all later reports carry the order id.
        mOrderId = orderId;
        
        String mAppId = adSlot.getAi();
        String mPlacementId = adSlot.getAdpi();
        // Empty or null ids fail before any report, SDK call or countdown start.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPlacementId)) {
            handleAdReqError();
            return;
        }
        
        adReq(mActivity.getApplicationContext(), mAppPosId, 5, 3, mOrderId);
        
        OneWayManager.init(mActivity, mAppId);
        
        // This delegate is the OWSplashAdListener, so the callbacks below arrive here.
        owSplashAd = new OWSplashAd(mActivity, mPlacementId, OWSplashADDelegate.this, 5000);
        owSplashAd.loadSplashAd();
        // The timer gives the ad 3000 ms to show or fail. If onAdShow, onAdError, onAdFinish or
        // destroy does not cancel it first, onNoAD fires with code 200004 and the ad is destroyed.
        mCountDownTimer.start();
    }
    
    @Override
    public void destroy() {
        super.destroy();
        // The countdown is stopped so it cannot fire onNoAD after the ad is gone.
        cancelCountDown();
        if (owSplashAd != null) {
            owSplashAd.destory();
        }
        // The container is made visible again and emptied, removing whatever the splash view added
        // to it.
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
    }
    
    @Override
    public void onAdReady() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // owSplashAd is assigned before loadSplashAd, so it is non-null when this callback
        // arrives.
        owSplashAd.showSplashAd(mAdContainer);
    }
    
    @Override
    public void onAdShow() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // Cancelled before the listener runs, so a shown ad is not also reported as timed out.
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADPresent();
            mADListener.onADPresentLP(5, "0");
        }
        adShow(mActivity.getApplicationContext(), mAppPosId, 5, 3, mOrderId);
    }
    
    @Override
    public void onAdClick() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), mAppPosId, 5, 3, mOrderId);
    }
    
    @Override
    public void onAdFinish() {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        // The end of the splash is reported to the listener as onADTimeOver; no base-class report
        // is sent here.
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADTimeOver();
        }
    }
    
    @Override
    public void onAdError(OnewaySdkError onewaySdkError, String s) {
        if (isAdDestroy || mActivity == null) {
            return;
        }
        cancelCountDown();
        if (mADListener != null) {
            // The listener gets the OneWay message text; the report gets only the error ordinal as
            // text.
            mADListener.onNoAD(new AdError(onewaySdkError.ordinal(), s));
        }
        adError(mActivity.getApplicationContext(), mAppPosId, 5, 3, mOrderId, onewaySdkError.ordinal() + "");
    }
    
    private void cancelCountDown() {
        mCountDownTimer.cancel();
    }
    
    /**
     * Field initializers run after super(...) returns and before the constructor body, so the
     * timer exists when handleAdParams starts it. With 3000 ms in total and 1000 ms steps, onTick
     * logs the remaining milliseconds about once a second until onFinish.
     */
    public final CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {
        
        @Override
        public void onTick(long millisUntilFinished) {
            //每隔countDownInterval秒会回调一次onTick()方法
            ILog.e("onTick: " + millisUntilFinished);
        }
        
        @Override
        public void onFinish() {
            //倒计时完成后回调onFinish()方法
            if (mADListener != null) {
                // Unlike the OneWay errors, this failure goes to the listener only, with no
                // adError report.
                int errCode = 200004;
                String message = "time out.";
                
                ILog.e(String.format(Locale.getDefault(), "onNoAD code=%s, msg=%s", errCode, message));
                mADListener.onNoAD(new AdError(errCode, message));
            }
            // After the timeout the ad is given up, so a late onAdReady shows nothing.
            destroy();
        }
    };
}
