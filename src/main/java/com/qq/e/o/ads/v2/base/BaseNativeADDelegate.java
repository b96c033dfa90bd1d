/*
 * Native delegate base: keeps the container and ad index, and reports a request error as onFailed
 * with AD_REQ_ERROR at that index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

public abstract class BaseNativeADDelegate extends BaseADDelegate<NativeADListener> {
    public ViewGroup mAdContainer;
    public int mAdIndex;

    public BaseNativeADDelegate(AdSlot2 adSlot, String appPosId, int interval, Activity activity, ViewGroup adContainer, NativeADListener listener, int adIndex) {
        super(activity, appPosId, listener);
        mAdContainer = adContainer;
        mAdIndex = adIndex;
    }

    public void handleAdReqError() {
        // With no listener, the error is dropped.
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(AD_REQ_ERROR, AD_REQ_ERROR_MSG));
        }
    }
}
