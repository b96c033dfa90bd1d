// Stand-in for the TT (Pangle) ad network SDK class com.bytedance.sdk.openadsdk.TTNativeExpressAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

/**
 * render() hands the placeholder to onRenderSuccess on the main thread. Once attached it reports
 * onAdShow; a tap reports the click and its "close" button the dislike selection.
 */
public final class TTNativeExpressAd {
    /** Interaction type reported with show and click: a landing page, no app download. */
    private static final int INTERACTION_TYPE = 2;

    private final Context mContext;
    private final AdSlot mSlot;
    private AdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private int mSlideIntervalTime;
    private boolean mDestroyed;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    /**
     * The interval is only stored, because this stub renders one ad and never rotates it, unlike
     * the real SDK's carousel banner.
     */
    public void setSlideIntervalTime(int intervalMs) {
        mSlideIntervalTime = intervalMs;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    /**
     * This never reports onRenderFail, which the real SDK can report.
     */
    public void render() {
        AdStandIn.post(() -> {
            if (mDestroyed || mListener == null) {
                return;
            }
            FrameLayout[] ad = new FrameLayout[1];
            ad[0] = AdStandIn.placeholder(mContext, TTAdNative.COLOR,
                    () -> mListener.onAdClicked(ad[0], INTERACTION_TYPE),
                    () -> mListener.onAdShow(ad[0], INTERACTION_TYPE));
            AdStandIn.button(ad[0], "×", "close", () -> {
                if (mDislikeCallback != null) {
                    mDislikeCallback.onSelected(0, "不感兴趣", false);
                }
            });
            float density = mContext.getResources().getDisplayMetrics().density;
            if (mSlot.expressViewHeight > 0) {
                ad[0].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (mSlot.expressViewHeight * density)));
            }
            mListener.onRenderSuccess(ad[0], mSlot.expressViewWidth, mSlot.expressViewHeight);
        });
    }

    public void destroy() {
        mDestroyed = true;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdDismiss();

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
