/*
 * Callbacks for a native ad; onSuccess carries the ad view for the app to place.
 */
package com.qq.e.o.ads.v2.ads.nativ;

import android.view.View;

import com.qq.e.o.ads.v2.error.AdError;

public interface NativeADListener {
    void onSuccess(int adIndex, View adView);

    void onADPresent();

    void onADPresentLP(int sdt, String ecpm);

    void onADClicked();

    void onADClosed();

    void onFailed(int adIndex, AdError error);
}
