/*
 * Requests a splash ad from KsAdSDK for one slot and shows it in the given container. The
 * constructor starts the whole request. handleAdInfo checks the slot's sdt. handleAdParams then
 * checks sid and the ids, records the request and posts SDK setup plus the load to the main
 * thread. KsAdSDK answers on this object through onError or onSplashScreenAdLoad, and the latter
 * builds the ad view with an inner interaction listener. Each callback returns early once
 * isAdDestroy is set or mActivity is null, and every report reuses the 16 and 3 pair together with
 * mOrderId.
 */
package com.qq.e.o.ads.v2.delegate.ks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

public class KSSplashADDelegate extends BaseSplashADDelegate implements ISplashAD,
                                                                        KsLoadManager.SplashScreenAdListener
{
    /**
     * Set only after the sdt and sid checks pass, and sent with every later report; it stays null
     * if either check fails.
     */
    public String mOrderId;

    public KSSplashADDelegate(AdSlot2 adSlot, String posId, int sid, String orderID, Activity activity, ViewGroup adContainer, SplashADListener listener, int timeout)
    {
        super(adSlot, posId, activity, adContainer, listener, timeout);
        handleAdInfo(adSlot, sid, orderID);
    }

    private void handleAdInfo(AdSlot2 adSlot, int sid, String orderID)
    {
        // Only a slot whose sdt is 16 goes on; any other value ends the request through
        // handleAdReqError.
        if (adSlot.getSdt() != 16)
        {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo KS splash AdInfo : " + adSlot.toString());
        handleAdParams(adSlot, sid, orderID);
    }

    private void handleAdParams(AdSlot2 adSlot, int sid, String orderID)
    {
        // This runs before the sid test, so a destroyed delegate or one without an activity
        // returns without reporting any error.
        if (isAdDestroy || mActivity == null)
        {
            return;
        }
        if (sid != 3)
        {
            handleAdReqError();
            return;
        }

        mOrderId = orderID;
        final String appId = adSlot.getAi();
        final String posId = adSlot.getAdpi();
        // Both ai and adpi must be non-empty; a null or empty value fails the request before
        // anything is recorded.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId))
        {
            handleAdReqError();
            return;
        }
        // The request is recorded under mAppPosId, the id given to the base class, not under the
        // SDK placement id read from adpi.
        adReq(mActivity.getApplicationContext(), mAppPosId, 16, 3, mOrderId);
        // Setup and load share one main-thread runnable, so getInstance with the app id always
        // returns before loadSplashAd starts.
        RunUtil.get().mainThread().execute(new Runnable()
        {
            @Override
            public void run()
            {
                KSADManager.getInstance(mActivity, appId);
                loadSplashAd(posId);
            }
        });
    }

    private void loadSplashAd(String ksAdPosId)
    {
        // adpi must parse as a decimal long, or Long.parseLong throws NumberFormatException inside
        // the posted runnable.
        KsScene kSscene = new KsScene.Builder(Long.parseLong(ksAdPosId)).needShowMiniWindow(true).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(kSscene, this);
    }

    @Override
    public void destroy()
    {
        super.destroy();

    }

    /**
     * On a load failure the listener gets onNoAD with the SDK code and message, and the report
     * carries the code as text, e.g. -1 becomes "-1".
     */
    @Override
    public void onError(int i, String s)
    {
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        if (mADListener != null)
        {
            mADListener.onNoAD(new AdError(i, s));
        }
        adError(mActivity.getApplicationContext(), mAppPosId, 16, 3, mOrderId, i + "");
    }

    /**
     * Only logs the fill count; no listener call or report depends on it.
     */
    @Override
    public void onRequestResult(int i)
    { // 广告填充结果，i为广告填充数量
        ILog.e("KS 开屏广告广告填充数量：" + i);
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd)
    {
        // A null ad ends the callback silently: neither onNoAD nor an error report is sent.
        if (splashScreenAd == null)
        {
            return;
        }
        if (isAdDestroy || mActivity == null)
        {
            return;
        }

        // Presence is signalled before the view is built or attached, so the listener hears
        // onADPresent even when the activity turns out to be finishing below.
        if (mADListener != null)
        {
            mADListener.onADPresent();
            mADListener.onADPresentLP(16, "0");
        }

        View view = splashScreenAd.getView(mActivity, new KsSplashScreenAd.SplashScreenAdInteractionListener()
        {
            @Override
            public void onAdClicked()
            { // 点击回调
                if (isAdDestroy || mActivity == null)
                {
                    return;
                }
                if (mADListener != null)
                {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), mAppPosId, 16,3, mOrderId);
            }

            // The show report is sent when the SDK says display began, not when the view was added
            // to the container.
            @Override
            public void onAdShowStart()
            { // 开屏广告显示开始
                if (isAdDestroy || mActivity == null)
                {
                    return;
                }
                adShow(mActivity.getApplicationContext(), mAppPosId, 16, 3, mOrderId);
            }

            // The end of display reaches the listener as onADTimeOver and sends no report.
            @Override
            public void onAdShowEnd()
            { // 开屏广告显示结束
                if (isAdDestroy || mActivity == null)
                {
                    return;
                }
                if (mADListener != null)
                {
                    mADListener.onADTimeOver();
                }
            }

            @Override
            public void onAdShowError(int i, String s)
            { // 开屏广告播放出错回调
                if (isAdDestroy || mActivity == null)
                {
                    return;
                }
                if (mADListener != null)
                {
                    mADListener.onNoAD(new AdError(i, s));
                }
                adError(mActivity.getApplicationContext(), mAppPosId, 16, 3, mOrderId, i + "");
            }

            // A skip is passed on as onADSkip without any report.
            @Override
            public void onSkippedAd()
            { // 广告跳过回调
                if (isAdDestroy || mActivity == null)
                {
                    return;
                }
                if (mADListener != null)
                {
                    mADListener.onADSkip();
                }
            }

            @Override
            public void onDownloadTipsDialogShow()
            { // 开屏广告下载图标展示回调
            }

            @Override
            public void onDownloadTipsDialogDismiss()
            { // 开屏广告下载图标消失回调
            }

            @Override
            public void onDownloadTipsDialogCancel()
            {//点击开屏下载图标时回调
            }
        });
        // The view is attached only while the activity is not finishing; removeAllViews first
        // leaves this ad as the container's only child.
        if (!mActivity.isFinishing())
        {
            mAdContainer.removeAllViews();
            mAdContainer.addView(view);
        }
    }
}
