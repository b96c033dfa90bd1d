/*
 * Starts the slot lookup from the constructor. For sdt 16 or sdt 5 it builds a delegate with a
 * 5000 ms timeout, handing it the container and listener. Other sdt values and failed lookups go
 * to onNoAD. No reference to the delegate is kept.
 */
package com.qq.e.o.ads.v2.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.AdSlotLoader;
import com.qq.e.o.ads.v2.delegate.ks.KSSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.admodel.AdSlot2;

/**
 * Loads the splash ad of the pos id into the container as soon as it is made.
 */
public class SplashAD {
    public static final int AD_TYPE = 3;
    public static final int TIMEOUT = 5000;

    public SplashAD(final Activity activity, final String appPosId, final ViewGroup container, final SplashADListener listener) {
        AdSlotLoader.load(activity, appPosId, new AdSlotLoader.Callback() {
            @Override
            public void onSlot(AdSlot2 slot, String orderId) {
                if (slot.getSdt() == 16) {
                    new KSSplashADDelegate(slot, appPosId, AD_TYPE, orderId, activity, container, listener, TIMEOUT);
                } else if (slot.getSdt() == 5) {
                    new OWSplashADDelegate(slot, appPosId, AD_TYPE, orderId, activity, container, listener, TIMEOUT);
                } else {
                    onNoSlot(AdSlotLoader.unknownSdt(slot));
                }
            }

            @Override
            public void onNoSlot(AdError error) {
                // With a null listener, a missing ad is silent.
                if (listener != null) {
                    listener.onNoAD(error);
                }
            }
        });
    }
}
