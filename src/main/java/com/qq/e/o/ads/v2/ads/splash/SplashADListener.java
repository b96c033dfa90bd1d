/*
 * Callbacks a splash delegate reports, ending in skip, time over or no ad.
 */
package com.qq.e.o.ads.v2.ads.splash;

import com.qq.e.o.ads.v2.error.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADPresentLP(int sdt, String ecpm);

    void onADClicked();

    void onADSkip();

    void onADTimeOver();

    void onNoAD(AdError error);
}
