/*
 * Callbacks an interstitial delegate reports to the app; through InterstitialAD, onSuccess also
 * triggers showing.
 */
package com.qq.e.o.ads.v2.ads.interstitial;

import com.qq.e.o.ads.v2.error.AdError;

public interface InterstitialADListener {
    void onSuccess(int adIndex);

    void onADReceive();

    void onADExposure();

    void onADPresentLP(int sdt, String ecpm);

    void onADClicked();

    void onADClosed();

    void onFailed(int adIndex, AdError error);
}
