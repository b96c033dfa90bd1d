// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.KsRewardVideoAd.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

public final class KsRewardVideoAd {
    private RewardAdInteractionListener mListener;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /** Overlays the activity; a tap reports the click, the "close" button the play end, the reward and the dismiss. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.overlay(activity, KsLoadManager.COLOR, () -> mListener.onVideoPlayStart(),
                () -> mListener.onAdClicked(), () -> {
                    mListener.onVideoPlayEnd();
                    mListener.onRewardVerify();
                    mListener.onPageDismiss();
                });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);
    }
}
