/*
 * The same callbacks as the full-screen video listener, plus onReward.
 */
package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onSuccess(int adIndex);

    void onVideoCached();

    void onADShow();

    void onADPresentLP(int sdt, String ecpm);

    void onADClicked();

    void onReward();

    void onVideoComplete();

    void onSkippedVideo();

    void onADClosed();

    void onFailed(int adIndex, AdError error);
}
