// Stand-in for the OneWay ad network SDK class mobi.oneway.export.Ad.OnewaySdk.
package mobi.oneway.export.Ad;

import android.content.Context;

public final class OnewaySdk {
    /** Placeholder colour of OneWay ads. */
    static final int COLOR = 0xFF2E9D5B;

    private static String sAppId;
    private static boolean sDebug;

    private OnewaySdk() {
    }

    public static void configure(Context context, String appId) {
        sAppId = appId;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }
}
