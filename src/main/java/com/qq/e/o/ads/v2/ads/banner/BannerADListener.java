/*
 * Callbacks a banner delegate reports to the app, covering load success, display, click, close and
 * failure.
 */
package com.qq.e.o.ads.v2.ads.banner;

import com.qq.e.o.ads.v2.error.AdError;

public interface BannerADListener {
    void onSuccess(int adIndex);

    void onADPresent();

    void onADPresentLP(int sdt, String ecpm);

    void onADClicked();

    void onADClosed();

    void onFailed(int adIndex, AdError error);
}
