package com.qq.e.o.ads.v2.ads.interstitial;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.AdSlotLoader;
import com.qq.e.o.ads.v2.delegate.ks.KSInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.admodel.AdSlot2;
import com.qq.e.o.utils.RunUtil;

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
    public boolean mLoaded;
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
                if (slot.getSdt() == 16) {
                    mDelegate = new KSInterstitialADDelegate(slot, mAppPosId, AD_TYPE, 0, orderId, mActivity, new ShowOnSuccess(), 0);
                } else if (slot.getSdt() == 5) {
                    mDelegate = new OWInterstitialADDelegate(slot, mAppPosId, AD_TYPE, 0, orderId, mActivity, new ShowOnSuccess(), TIMEOUT);
                } else {
                    onNoSlot(AdSlotLoader.unknownSdt(slot));
                    return;
                }
                showIfLoaded();
            }

            @Override
            public void onNoSlot(AdError error) {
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

    /** The delegate may report its load while still being made, so both sides call this. */
    public void showIfLoaded() {
        if (mLoaded && mDelegate != null) {
            mLoaded = false;
            mDelegate.showAD();
        }
    }

    /** Passes every event on to the app's listener and shows the ad once it has loaded. */
    public class ShowOnSuccess implements InterstitialADListener {
        @Override
        public void onSuccess(int adIndex) {
            if (mListener != null) {
                mListener.onSuccess(adIndex);
            }
            mLoaded = true;
            // Posted: a delegate may report success before it has stored the ad it shows.
            RunUtil.get().mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showIfLoaded();
                }
            });
        }

        @Override
        public void onADReceive() {
            if (mListener != null) {
                mListener.onADReceive();
            }
        }

        @Override
        public void onADExposure() {
            if (mListener != null) {
                mListener.onADExposure();
            }
        }

        @Override
        public void onADPresentLP(int sdt, String ecpm) {
            if (mListener != null) {
                mListener.onADPresentLP(sdt, ecpm);
            }
        }

        @Override
        public void onADClicked() {
            if (mListener != null) {
                mListener.onADClicked();
            }
        }

        @Override
        public void onADClosed() {
            if (mListener != null) {
                mListener.onADClosed();
            }
        }

        @Override
        public void onFailed(int adIndex, AdError error) {
            if (mListener != null) {
                mListener.onFailed(adIndex, error);
            }
        }
    }
}
