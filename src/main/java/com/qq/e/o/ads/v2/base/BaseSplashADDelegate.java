/*
 * Splash delegate base: keeps the container and reports a request error through onNoAD, since the
 * splash listener has neither onFailed nor an ad index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

public abstract class BaseSplashADDelegate extends BaseADDelegate<SplashADListener> {
    public ViewGroup mAdContainer;

    public BaseSplashADDelegate(AdSlot2 adSlot, String appPosId, Activity activity, ViewGroup adContainer, SplashADListener listener, int timeout) {
        super(activity, appPosId, listener);
        mAdContainer = adContainer;
    }

    public void handleAdReqError() {
        // With no listener, the error is dropped.
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(AD_REQ_ERROR, AD_REQ_ERROR_MSG));
        }
    }
}
