/*
 * Loads and shows an interstitial image ad through the SDK class OWInterstitialImageAd.
 * Construction checks the slot (sdt 5, sid 2, non-empty ai and adpi), records the request,
 * initialises OneWayManager and starts the load with this object as the SDK listener. showAD plays
 * the ad once it is ready. The SDK callbacks forward to mADListener and report with the 5 and 2
 * pair and mOrderId, and each one returns early once isAdDestroy is set or mActivity is null.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, OWInterstitialImageAdListener
{
    /**
     * Each instance keeps its own ad, the one that showAD and destroy act on.
     */
    public OWInterstitialImageAd owInterstitialImageAd;
    /**
     * Holds the constructor's order id once the sdt and sid checks pass; every report after the
     * request carries it.
     */
    public String mOrderId;

    public OWInterstitialADDelegate(AdSlot2 adSlot, String posId, int sid, int adIndex, String orderID, Activity activity, InterstitialADListener listener, int timeout)
    {
        super(adSlot, posId, adIndex, activity, listener, timeout);
        handleAdInfo(adSlot, sid, orderID);
    }

    private void handleAdInfo(AdSlot2 adSlot, int sid, String orderID)
    {
        // Only sdt 5 passes; any other slot ends the request through handleAdReqError.
        if (adSlot.getSdt() != 5)
        {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo OneWay interstitial AdInfo : " + adSlot.toString());
        handleAdParams(adSlot, sid, orderID);
    }

    private void handleAdParams(AdSlot2 adSlot, int sid, String orderID)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }
        // This delegate requires sid 2, while the fullscreen video delegate requires 7.
        if (sid != 2)
        {
            handleAdReqError();
            return;
        }

        mOrderId = orderID;
        // 开始请求
        final String appId = adSlot.getAi();
        final String posId = adSlot.getAdpi();

        // A null or empty ai or adpi fails the request before it is recorded or the SDK is
        // touched.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId))
        {
            handleAdReqError();
            return;
        }
        // Recorded under mAppPosId, not the adpi placement id, and then the SDK is set up with ai
        // before the ad object is built and loaded.
        adReq(mActivity.getApplicationContext(), mAppPosId, 5, 2, orderID);
        OneWayManager.init(mActivity, appId);
        owInterstitialImageAd = new OWInterstitialImageAd(mActivity, posId, this);
        owInterstitialImageAd.loadAd();
    }

    @Override
    public void showAD()
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }
        // If the ad is not yet ready, or the load failed, this does nothing and no error goes to
        // the listener.
        if (owInterstitialImageAd != null && owInterstitialImageAd.isReady())
        {
            owInterstitialImageAd.show(mActivity);
        }
    }

    /**
     * No action here; onADClosed reaches the listener only from onAdClose.
     */
    @Override
    public void closeAD()
    {

    }

    @Override
    public void destroy()
    {
        super.destroy();
        if (owInterstitialImageAd != null)
        {
            owInterstitialImageAd.destory();
        }
    }

    @Override
    public void onAdReady()
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        // Readiness sends onSuccess and then onADReceive; unlike show, click and error, it sends
        // no report.
        if (mADListener != null)
        {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADReceive();
        }

    }

    @Override
    public void onAdShow(String s)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        if (mADListener != null)
        {
            mADListener.onADExposure();
            mADListener.onADPresentLP(5, "0");
        }
        adShow(mActivity.getApplicationContext(), mAppPosId, 5, 2, mOrderId);

    }

    @Override
    public void onAdClick(String s)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        if (mADListener != null)
        {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), mAppPosId, 5, 2, mOrderId);
    }

    @Override
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        // An ERROR close sends onFailed and an error report first and then falls through, so the
        // listener also gets onADClosed.
        if (onewayAdCloseType == OnewayAdCloseType.ERROR)
        {
            if (mADListener != null)
            {
                mADListener.onFailed(mAdIndex, new AdError(onewayAdCloseType.ordinal(), onewayAdCloseType.toString()));
            }
            adError(mActivity.getApplicationContext(), mAppPosId, 5, 2, mOrderId, onewayAdCloseType.toString());
        }

        if (mADListener != null)
        {
            mADListener.onADClosed();
        }
    }

    /**
     * Left empty; all close handling for this ad type happens in onAdClose.
     */
    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1)
    {

    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String s)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }
        if (mADListener != null)
        {
            // The error code is the enum ordinal, and the report sends that same number as text.
            mADListener.onFailed(mAdIndex, new AdError(onewaySdkError.ordinal(), s));
        }
        adError(mActivity.getApplicationContext(), mAppPosId, 5, 2, mOrderId, onewaySdkError.ordinal() + "");
    }
}
