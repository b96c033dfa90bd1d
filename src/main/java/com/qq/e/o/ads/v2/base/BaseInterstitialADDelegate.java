/*
 * Interstitial delegate base: keeps the ad index and reports a request error as onFailed with
 * AD_REQ_ERROR at that index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

public abstract class BaseInterstitialADDelegate extends BaseADDelegate<InterstitialADListener> {
    public int mAdIndex;

    public BaseInterstitialADDelegate(AdSlot2 adSlot, String appPosId, int adIndex, Activity activity, InterstitialADListener listener, int timeout) {
        super(activity, appPosId, listener);
        mAdIndex = adIndex;
    }

    public void handleAdReqError() {
        // With no listener, the error is dropped.
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(AD_REQ_ERROR, AD_REQ_ERROR_MSG));
        }
    }
}
