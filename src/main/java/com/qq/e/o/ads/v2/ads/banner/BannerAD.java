/*
 * Turns a pos id into a shown banner. The slot lookup picks the network, and only sdt 3 is
 * handled. The banner is shown through the delegate once the wrapped listener reports onSuccess.
 * Every failure reaches the app as onFailed with index 0.
 */
package com.qq.e.o.ads.v2.ads.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.AdSlotLoader;
import com.qq.e.o.ads.v2.delegate.tt.TTBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

/**
 * loadAD asks for the pos id's slot and shows the banner in the container once it has loaded.
 */
public class BannerAD {
    public static final int AD_TYPE = 1;

    public final Activity mActivity;
    public final String mAppPosId;
    public final ViewGroup mContainer;
    public final int mHeight;
    public final BannerADListener mListener;
    /**
     * Set only for an sdt 3 slot; the show Runnable reads it after the constructor has returned.
     */
    public TTBannerADDelegate mDelegate;

    public BannerAD(Activity activity, String appPosId, ViewGroup container, int height, BannerADListener listener) {
        mActivity = activity;
        mAppPosId = appPosId;
        mContainer = container;
        mHeight = height;
        mListener = listener;
    }

    public void loadAD() {
        AdSlotLoader.load(mActivity, mAppPosId, new AdSlotLoader.Callback() {
            @Override
            public void onSlot(AdSlot2 slot, String orderId) {
                // Any other sdt ends in onNoSlot with an ERROR_UNKNOWN_SDT error.
                if (slot.getSdt() == 3) {
                    mDelegate = new TTBannerADDelegate(slot, mAppPosId, AD_TYPE, 0, mHeight, orderId, mActivity, mContainer,
                            AdSlotLoader.showOnSuccess(BannerADListener.class, mListener, new Runnable() {
                                @Override
                                public void run() {
                                    mDelegate.showAD();
                                }
                            }), slot.getSdt());
                } else {
                    onNoSlot(AdSlotLoader.unknownSdt(slot));
                }
            }

            @Override
            public void onNoSlot(AdError error) {
                // With a null listener, failures are silent.
                if (mListener != null) {
                    mListener.onFailed(0, error);
                }
            }
        });
    }
}
