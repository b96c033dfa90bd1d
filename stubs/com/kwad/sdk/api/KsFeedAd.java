// Stand-in for the KS (Kuaishou) ad network SDK class com.kwad.sdk.api.KsFeedAd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/** Its view reports the show once attached, a tap as click and its "close" button as dislike. */
public final class KsFeedAd {
    private AdInteractionListener mListener;
    private KsAdVideoPlayConfig mVideoPlayConfig;

    KsFeedAd() {
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        mVideoPlayConfig = config;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getFeedView(Context context) {
        FrameLayout ad = AdStandIn.placeholder(context, KsLoadManager.COLOR, () -> {
            if (mListener != null) {
                mListener.onAdClicked();
            }
        }, () -> {
            if (mListener != null) {
                mListener.onAdShow();
            }
        });
        AdStandIn.button(ad, "×", "close", () -> {
            if (mListener != null) {
                mListener.onDislikeClicked();
            }
        });
        return ad;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
