// Stand-in for the OneWay ad network SDK: shared behaviour of its interstitial, image and rewarded ads.
package mobi.oneway.export.Ad;

import android.app.Activity;

import adstandin.AdStandIn;
import mobi.oneway.export.AdListener.OWAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;

/**
 * loadAd reports onAdReady on the main thread. show overlays the activity: a tap reports the click,
 * the "close" button onAdFinish(COMPLETED) and then onAdClose.
 */
class OWShownAd {
    private final String mPlacementId;
    private final OWAdListener mListener;
    private boolean mReady;
    private boolean mDestroyed;

    OWShownAd(Activity activity, String placementId, OWAdListener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (!mDestroyed) {
                mReady = true;
                mListener.onAdReady();
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(Activity activity) {
        mReady = false;
        AdStandIn.overlay(activity, OnewaySdk.COLOR, () -> mListener.onAdShow(mPlacementId),
                () -> mListener.onAdClick(mPlacementId), () -> {
                    mListener.onAdFinish(mPlacementId, OnewayAdCloseType.COMPLETED, "");
                    mListener.onAdClose(mPlacementId, OnewayAdCloseType.COMPLETED);
                });
    }

    public void destory() {
        mDestroyed = true;
        mReady = false;
    }
}
