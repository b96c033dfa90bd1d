/*
 * Full-screen video operations; besides load and show, it reports whether it has shown and an
 * expiry timestamp.
 */
package com.qq.e.o.ads.v2.pi;

import android.app.Activity;

public interface IFullscreenVideoAD {
    void preloadAD();

    void loadAD();

    void showAD(Activity activity);

    boolean hasShown();

    long getExpireTimestamp();

    void destroy();
}
