package com.qq.e.o;

/**
 * SDK settings. appId, channel and appKey are set by HXSdk.initSDK. The ad server address comes
 * from the Java system property "hxad.server"; unset, the SDK's own addresses stand.
 */
public class HXADConfig {

    public static String appId;
    public static String channel;
    public static String appKey;

    public static boolean sDebug = false;
    public static boolean sH5Debug = false;
    public static boolean sLogger = true;
    public static boolean sUseTextureView = true;
    public static boolean sSupportMultiProcess = false;
    public static boolean sDownloadConfirm = true;

    public static boolean isDEBUG() {
        return sDebug;
    }

    public static boolean isH5Debug() {
        return sH5Debug;
    }

    public static boolean isLogger() {
        return sLogger;
    }

    public static boolean isUseTextureView() {
        return sUseTextureView;
    }

    public static boolean isSupportMultiProcess() {
        return sSupportMultiProcess;
    }

    public static boolean isDownloadConfirm() {
        return sDownloadConfirm;
    }

    /**
     * The ad server address (e.g. "http://127.0.0.1:8123"), read at each call; null or empty when
     * unset.
     */
    public static String getServer() {
        return System.getProperty("hxad.server");
    }
}
