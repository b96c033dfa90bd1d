package unnamed;

/**
 * Ad switches the app reads before it requests an ad.
 */
public class AdConfig {

    // Splash, home banner and home interstitials.
    public static boolean showAds = true;
    // Banner and interstitials on the preview and detail screens.
    public static boolean showQqAd = true;
    // Interstitial on the lock screen.
    public static boolean showLockScreenAds = true;
}
