// Stand-in for the OneWay ad network SDK class mobi.oneway.export.Ad.OWRewardedAd.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;

public final class OWRewardedAd extends OWShownAd {
    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(activity, placementId, listener);
    }
}
