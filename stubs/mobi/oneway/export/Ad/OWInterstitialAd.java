// Stand-in for the OneWay ad network SDK class mobi.oneway.export.Ad.OWInterstitialAd.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;

public final class OWInterstitialAd extends OWShownAd {
    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        super(activity, placementId, listener);
    }
}
