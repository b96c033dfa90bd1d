/*
 * Full-screen video delegate base: keeps the order id and ad index, and reports a request error as
 * onFailed with AD_REQ_ERROR at that index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

public abstract class BaseFullscreenVideoADDelegate extends BaseADDelegate<FullscreenVideoADListener> {
    public int mAdIndex;
    public String mOrderId;

    public BaseFullscreenVideoADDelegate(Activity activity, String appPosId, AdSlot2 adSlot, int adCount, String orderId, FullscreenVideoADListener listener, int adIndex) {
        super(activity, appPosId, listener);
        mOrderId = orderId;
        mAdIndex = adIndex;
    }

    public void handleAdReqError() {
        // With no listener, the error is dropped.
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(AD_REQ_ERROR, AD_REQ_ERROR_MSG));
        }
    }
}
