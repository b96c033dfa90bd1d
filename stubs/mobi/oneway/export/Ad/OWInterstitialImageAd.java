// Stand-in for the OneWay ad network SDK class mobi.oneway.export.Ad.OWInterstitialImageAd.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;

public final class OWInterstitialImageAd extends OWShownAd {
    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        super(activity, placementId, listener);
    }
}
