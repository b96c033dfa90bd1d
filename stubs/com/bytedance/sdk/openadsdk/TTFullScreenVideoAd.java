// Stand-in for the TT (Pangle) ad network SDK class com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.AdStandIn;

public final class TTFullScreenVideoAd {
    /** A landing-page ad: no app download, so no download events. */
    private static final int INTERACTION_TYPE = 2;

    private FullScreenVideoAdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    /** Overlays the activity; a tap reports the click, the "close" button the video completion and the close. */
    public void showFullScreenVideoAd(Activity activity) {
        AdStandIn.overlay(activity, TTAdNative.COLOR, () -> mListener.onAdShow(),
                () -> mListener.onAdVideoBarClick(), () -> {
                    mListener.onVideoComplete();
                    mListener.onAdClose();
                });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
