/*
 * Loads an interstitial for a pos id and shows it when the wrapped listener gets onSuccess. sdt 16
 * and sdt 5 each pick their own delegate; other values fail with ERROR_UNKNOWN_SDT. destroy sets a
 * flag that both load callbacks check. closeAD and destroy reach the delegate only once one
 * exists.
 */
package com.qq.e.o.ads.v2.ads.interstitial;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.AdSlotLoader;
import com.qq.e.o.ads.v2.delegate.ks.KSInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.admodel.AdSlot2;

/**
 * loadAD asks for the pos id's slot and shows the interstitial once it has loaded.
 */
public class InterstitialAD {
    public static final int AD_TYPE = 2;
    public static final int TIMEOUT = 5000;

    public final Activity mActivity;
    public final String mAppPosId;
    public final InterstitialADListener mListener;
    public IInterstitialAD mDelegate;
    /**
     * Once set it stays true. It suppresses both the delegate creation and the failure report of a
     * load still pending.
     */
    public boolean mDestroyed;

    public InterstitialAD(Activity activity, String appPosId, InterstitialADListener listener) {
        mActivity = activity;
        mAppPosId = appPosId;
        mListener = listener;
    }

    public void loadAD() {
        AdSlotLoader.load(mActivity, mAppPosId, new AdSlotLoader.Callback() {
            @Override
            public void onSlot(AdSlot2 slot, String orderId) {
                // An answer that arrives after destroy makes no ad.
                if (mDestroyed) {
                    return;
                }
                // The wrapper is built before the sdt check, so an unknown sdt leaves it unused.
                InterstitialADListener listener = AdSlotLoader.showOnSuccess(InterstitialADListener.class, mListener, new Runnable() {
                    @Override
                    public void run() {
                        mDelegate.showAD();
                    }
                });
                if (slot.getSdt() == 16) {
                    // The sdt 16 delegate gets timeout 0, while the sdt 5 one gets TIMEOUT (5000).
                    mDelegate = new KSInterstitialADDelegate(slot, mAppPosId, AD_TYPE, 0, orderId, mActivity, listener, 0);
                } else if (slot.getSdt() == 5) {
                    mDelegate = new OWInterstitialADDelegate(slot, mAppPosId, AD_TYPE, 0, orderId, mActivity, listener, TIMEOUT);
                } else {
                    onNoSlot(AdSlotLoader.unknownSdt(slot));
                }
            }

            @Override
            public void onNoSlot(AdError error) {
                // A failure after destroy, or with no listener, is dropped.
                if (!mDestroyed && mListener != null) {
                    mListener.onFailed(0, error);
                }
            }
        });
    }

    public void closeAD() {
        if (mDelegate != null) {
            mDelegate.closeAD();
        }
    }

    public void destroy() {
        mDestroyed = true;
        if (mDelegate != null) {
            mDelegate.destroy();
        }
    }
}
