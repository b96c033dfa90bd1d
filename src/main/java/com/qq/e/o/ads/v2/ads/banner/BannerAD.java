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
    public TTBannerADDelegate mDelegate;
    public boolean mLoaded;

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
                if (slot.getSdt() == 3) {
                    mDelegate = new TTBannerADDelegate(slot, mAppPosId, AD_TYPE, 0, mHeight, orderId, mActivity, mContainer, new ShowOnSuccess(), slot.getSdt());
                    showIfLoaded();
                } else {
                    onNoSlot(AdSlotLoader.unknownSdt(slot));
                }
            }

            @Override
            public void onNoSlot(AdError error) {
                if (mListener != null) {
                    mListener.onFailed(0, error);
                }
            }
        });
    }

    /** The delegate may report its load while still being made, so both sides call this. */
    public void showIfLoaded() {
        if (mLoaded && mDelegate != null) {
            mLoaded = false;
            mDelegate.showAD();
        }
    }

    /** Passes every event on to the app's listener and shows the banner once it has loaded. */
    public class ShowOnSuccess implements BannerADListener {
        @Override
        public void onSuccess(int adIndex) {
            if (mListener != null) {
                mListener.onSuccess(adIndex);
            }
            mLoaded = true;
            showIfLoaded();
        }

        @Override
        public void onADPresent() {
            if (mListener != null) {
                mListener.onADPresent();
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
