/*
 * Banner delegate base: keeps the container and ad index, and turns a request error into onFailed
 * with AD_REQ_ERROR at that index.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

public abstract class BaseBannerADDelegate extends BaseADDelegate<BannerADListener> {
    public ViewGroup mAdContainer;
    public int mAdIndex;

    public BaseBannerADDelegate(AdSlot2 adSlot, String appPosId, int adIndex, Activity activity, ViewGroup adContainer, BannerADListener listener, int sdt) {
        super(activity, appPosId, listener);
        mAdIndex = adIndex;
        mAdContainer = adContainer;
    }

    public void handleAdReqError() {
        // With no listener, the error is dropped.
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(AD_REQ_ERROR, AD_REQ_ERROR_MSG));
        }
    }
}
