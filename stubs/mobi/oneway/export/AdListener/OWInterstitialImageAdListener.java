// Stand-in for the OneWay ad network SDK interface mobi.oneway.export.AdListener.OWInterstitialImageAdListener.
package mobi.oneway.export.AdListener;

public interface OWInterstitialImageAdListener extends OWAdListener {
}
