// Stand-in for the OneWay ad network SDK interface mobi.oneway.export.AdListener.OWRewardedAdListener.
package mobi.oneway.export.AdListener;

public interface OWRewardedAdListener extends OWAdListener {
}
