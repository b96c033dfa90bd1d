/*
 * Loads and shows a fullscreen video through the SDK class OWInterstitialAd. The constructor
 * checks the slot (sdt 5, then sid 7 and non-empty ai and adpi), records the request, initialises
 * OneWayManager and starts the load. The SDK answers on this object through onAdReady, onAdShow,
 * onAdClick, onAdClose, onAdFinish and onSdkError. showAD plays the ad only once the SDK reports
 * it ready, and destroy releases it. Each callback returns early once isAdDestroy is set or
 * mActivity is null, then forwards to mADListener and reports with the 5 and 7 pair and mOrderId.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD, OWInterstitialAdListener
{
    public OWInterstitialAd owInterstitialAd;
    public String mOrderId;

    public OWFullscreenVideoADDelegate(AdSlot2 adSlot, String posId, int sid, int providerType, String orderID, Activity activity, FullscreenVideoADListener listener, int adIndex)
    {
        super(activity, posId, adSlot, providerType, orderID, listener, adIndex);
        handleAdInfo(adSlot, sid, orderID);
    }

    /**
     * Does nothing, because loading already begins in the constructor; calling it issues no new
     * request.
     */
    @Override
    public void loadAD()
    {

    }

    @Override
    public void preloadAD()
    {

    }

    /**
     * Always 0, since the delegate stores no expiry time.
     */
    @Override
    public long getExpireTimestamp()
    {
        return 0;
    }

    /**
     * Always false, even after showAD has played the ad.
     */
    @Override
    public boolean hasShown()
    {
        return false;
    }

    private void handleAdInfo(AdSlot2 adSlot, int sid, String orderID)
    {
        // Only sdt 5 passes; any other slot fails through handleAdReqError before the sid is
        // looked at.
        if (adSlot.getSdt() != 5)
        {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo OneWay fullscreen video AdInfo : " + adSlot.toString());
        handleAdParams(adSlot, sid, orderID);
    }

    private void handleAdParams(AdSlot2 adSlot, int sid, String orderID)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }
        // sid must be 7; a destroyed delegate or a missing activity has already returned above,
        // without any error report.
        if (sid != 7)
        {
            handleAdReqError();
            return;
        }

        // 开始请求
        mOrderId = orderID;
        final String appId = adSlot.getAi();
        final String posId = adSlot.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId))
        {
            handleAdReqError();
            return;
        }
        // Recorded under mAppPosId with the constructor's orderID, which mOrderId now holds as
        // well.
        adReq(mActivity.getApplicationContext(), mAppPosId, 5, 7, orderID);
        // The SDK is initialised with the app id before the ad object is created, and the load
        // starts at once with this delegate as the listener.
        OneWayManager.init(mActivity, appId);
        owInterstitialAd = new OWInterstitialAd(mActivity, posId, this);
        owInterstitialAd.loadAd();
    }

    @Override
    public void showAD(Activity activity)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }
        // Nothing happens if the load has not finished or has failed; the caller's activity, not
        // mActivity, hosts the ad.
        if (owInterstitialAd != null && owInterstitialAd.isReady())
        {
            owInterstitialAd.show(activity);
        }
    }

    @Override
    public void destroy()
    {
        super.destroy();
        // super.destroy runs first, and then the SDK object is released through its own destory
        // method.
        if (owInterstitialAd != null)
        {
            owInterstitialAd.destory();
        }
    }

    @Override
    public void onAdReady()
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        // Listeners get onADLoad, then onSuccess with this delegate's index, then onVideoCached,
        // and the cached report follows.
        if (mADListener != null)
        {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }

        adVideoCached(mActivity.getApplicationContext(), mAppPosId,5, 7, mOrderId);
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
            mADListener.onADShow();
            mADListener.onADPresentLP(5, "0");
        }

        adShow(mActivity.getApplicationContext(), mAppPosId,5, 7, mOrderId);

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

        adClick(mActivity.getApplicationContext(), mAppPosId,5, 7, mOrderId);
    }

    @Override
    public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        // A close only notifies the listener; no report is sent.
        if (mADListener != null)
        {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        // Three separate checks on the finish type; any other type sends nothing. On ERROR the
        // AdError code is the enum ordinal, and the report carries the type's name.
        if (onewayAdCloseType == OnewayAdCloseType.ERROR)
        {
            if (mADListener != null)
            {
                mADListener.onFailed(mAdIndex, new AdError(onewayAdCloseType.ordinal(), onewayAdCloseType.toString()));
            }
            adError(mActivity.getApplicationContext(), mAppPosId,5, 7, mOrderId, onewayAdCloseType.toString());
        }

        if (onewayAdCloseType == OnewayAdCloseType.COMPLETED)
        {
            if (mADListener != null)
            {
                mADListener.onVideoComplete();
            }

            adVideoComplete(mActivity.getApplicationContext(), mAppPosId,5, 7, mOrderId);
        }

        if (onewayAdCloseType == OnewayAdCloseType.SKIPPED)
        {
            if (mADListener != null)
            {
                mADListener.onSkippedVideo();
            }
        }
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
            // The error code is the ordinal of OnewaySdkError, so it follows that enum's
            // declaration order; the report sends the same number as text.
            mADListener.onFailed(mAdIndex, new AdError(onewaySdkError.ordinal(), s));
        }
        adError(mActivity.getApplicationContext(), mAppPosId,5, 7, mOrderId, onewaySdkError.ordinal() + "");
    }
}
