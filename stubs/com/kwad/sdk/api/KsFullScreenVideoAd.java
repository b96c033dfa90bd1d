// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.KsFullScreenVideoAd.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

public final class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener mListener;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /** Overlays the activity; a tap reports the click, the "close" button the play end and the dismiss. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.overlay(activity, KsLoadManager.COLOR, () -> mListener.onVideoPlayStart(),
                () -> mListener.onAdClicked(), () -> {
                    mListener.onVideoPlayEnd();
                    mListener.onPageDismiss();
                });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
