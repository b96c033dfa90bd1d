// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.KsSplashScreenAd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/** Shown once its view is attached; ends after AdStandIn.SPLASH_MS, or at once through its "skip" button. */
public final class KsSplashScreenAd {
    private boolean mEnded;

    KsSplashScreenAd() {
    }

    /**
     * This never reports onAdShowError or any download tips dialog callback, which the real SDK
     * can, and the show always ends after the fixed AdStandIn.SPLASH_MS.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        Runnable end = () -> {
            mEnded = true;
            listener.onAdShowEnd();
        };
        FrameLayout ad = AdStandIn.placeholder(context, KsLoadManager.COLOR, listener::onAdClicked, () -> {
            listener.onAdShowStart();
            AdStandIn.postDelayed(end, AdStandIn.SPLASH_MS);
        });
        AdStandIn.button(ad, "跳过", "skip", () -> {
            if (!mEnded) {
                mEnded = true;
                AdStandIn.cancel(end);
                listener.onSkippedAd();
            }
        });
        return ad;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
