// Stand-in for the OneWay ad network SDK interface mobi.oneway.export.AdListener.OWInterstitialAdListener.
package mobi.oneway.export.AdListener;

public interface OWInterstitialAdListener extends OWAdListener {
}
