// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.KsInterstitialAd.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

public final class KsInterstitialAd {
    private AdInteractionListener mListener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /** Overlays the activity; a tap reports the click and the "close" button the close. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStandIn.overlay(activity, KsLoadManager.COLOR, () -> mListener.onAdShow(),
                () -> mListener.onAdClicked(), () -> mListener.onAdClosed());
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdClosed();

        void onAdShow();

        void onVideoPlayError(int code, int extra);

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onPageDismiss();
    }
}
