// Stand-in for the OneWay ad network SDK class mobi.oneway.export.Ad.OWSplashAd.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import adstandin.AdStandIn;
import mobi.oneway.export.AdListener.OWSplashAdListener;

/**
 * loadSplashAd reports onAdReady on the main thread. showSplashAd puts the placeholder into the
 * container; it reports onAdShow once the placeholder is attached to a window (a container
 * outside any window shows nothing), a tap reports the click, and onAdFinish follows after
 * AdStandIn.SPLASH_MS.
 */
public final class OWSplashAd {
    private final Activity mActivity;
    private final OWSplashAdListener mListener;
    private final Runnable mFinish;
    private boolean mDestroyed;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener, int timeoutMs) {
        mActivity = activity;
        mListener = listener;
        mFinish = listener::onAdFinish;
    }

    public void loadSplashAd() {
        AdStandIn.post(() -> {
            if (!mDestroyed) {
                mListener.onAdReady();
            }
        });
    }

    public void showSplashAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(AdStandIn.placeholder(mActivity, OnewaySdk.COLOR, mListener::onAdClick, () -> {
            if (!mDestroyed) {
                mListener.onAdShow();
                AdStandIn.postDelayed(mFinish, AdStandIn.SPLASH_MS);
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destory() {
        mDestroyed = true;
        AdStandIn.cancel(mFinish);
    }
}
