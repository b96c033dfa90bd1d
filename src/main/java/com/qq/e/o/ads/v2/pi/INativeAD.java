/*
 * Native ad operations: preload, load and render, then either take the view or show it into a
 * container.
 */
package com.qq.e.o.ads.v2.pi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface INativeAD {
    void preloadAD();

    void loadAD();

    View getAdView();

    void render();

    void showAD(Activity activity, ViewGroup container);

    void destroy();
}
