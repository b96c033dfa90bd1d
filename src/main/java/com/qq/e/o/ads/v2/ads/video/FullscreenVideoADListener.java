/*
 * Callbacks across a full-screen video's life: load, cache, show, click, completion or skip,
 * close, and failure by ad index.
 */
package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface FullscreenVideoADListener {
    void onADLoad();

    void onSuccess(int adIndex);

    void onVideoCached();

    void onADShow();

    void onADPresentLP(int sdt, String ecpm);

    void onADClicked();

    void onVideoComplete();

    void onSkippedVideo();

    void onADClosed();

    void onFailed(int adIndex, AdError error);
}
