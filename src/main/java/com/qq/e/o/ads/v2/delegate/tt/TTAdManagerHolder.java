/*
 * Holds one shared TT SDK ad manager and the settings used to create it. getInstance calls init,
 * which starts the SDK once with a config from buildConfig. buildConfig calls setDownloadConfirm,
 * which stores the download style in static state. The banner and video delegates read that value
 * when they build their ad slots. The splash button type and download type are kept as ints
 * derived from enum ordinals.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.Utils;

/**
 * @desc：TT广告管理器实例持有者
 */
public class TTAdManagerHolder {
    /**
     * Set right after TTAdSdk.init returns, whatever the callback later reports, so every later
     * call skips the SDK init.
     */
    public static boolean sInit;

    /**
     * Default 2 matches setSplashButtonType(TYPE_DOWNLOAD_BAR): ordinal 1 plus 1.
     */
    public static int splashButtonType = 2;
    /**
     * Default 1 matches setDownloadType(TYPE_POPUP), ordinal 1; setDownloadConfirm overwrites it
     * when the config is built.
     */
    public static int downloadType = 1;

    public static TTAdManager ttAdManager;

    /**
     * 创建TT广告管理器实例
     */
    public static TTAdManager getInstance(Context context, String appId) {
        // Runs init and re-reads the manager while either flag is unset; init itself does nothing
        // once sInit is true.
        if (!sInit || ttAdManager == null) {
            synchronized (TTAdManagerHolder.class) {
                init(context, appId);
                ttAdManager = TTAdSdk.getAdManager();
            }
        }

        return ttAdManager;
    }

    /**
     * 初始化TT广告SDK
     */
    public static void init(Context context, String appId) {
        if (!sInit) {
            // The app name comes from the application context, so any Activity can be passed in.
            TTAdSdk.init(context, buildConfig(appId, Utils.getAPPRealName(context.getApplicationContext())), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    ILog.e("TT SDK init success");
                }

                @Override
                public void fail(int code, String msg) {
                    ILog.e("TT SDK init failed： code=" + code + ", msg=" + msg);
                }
            });
            sInit = true;
        }
    }

    public static TTAdConfig buildConfig(String appId, String appName) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(HXADConfig.isUseTextureView())
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(HXADConfig.isLogger())
                .supportMultiProcess(HXADConfig.isSupportMultiProcess())
                .needClearTaskReset()
                .build();

        // Must run before the config is returned so that downloadType is set before any ad slot
        // reads it.
        setDownloadConfirm(config);

        return config;
    }

    /**
     * 设置下载弹窗
     */
    public static void setDownloadConfirm(TTAdConfig config) {
        // When confirmation is on, the popup type is stored and the no-argument network setter is
        // used; otherwise the no-popup type is stored and the values 4 and 1 are passed.
        if (HXADConfig.isDownloadConfirm()) {
            setDownloadType(DownloadType.TYPE_POPUP);
            config.setDirectDownloadNetworkType();
        } else {
            setDownloadType(DownloadType.TYPE_NO_POPUP);
            config.setDirectDownloadNetworkType(4, 1);
        }
    }

    public static void setSplashButtonType(SplashButtonType type) {
        // Stored 1-based: TYPE_FULL_SCREEN gives 1, TYPE_DOWNLOAD_BAR gives 2.
        splashButtonType = type.ordinal() + 1;
    }

    public static int getSplashButtonType() {
        return splashButtonType;
    }

    public static void setDownloadType(DownloadType type) {
        // Stored 0-based: TYPE_NO_POPUP gives 0, TYPE_POPUP gives 1; this value goes straight into
        // AdSlot.setDownloadType.
        downloadType = type.ordinal();
    }

    public static int getDownloadType() {
        return downloadType;
    }

    /**
     * 开屏广告按钮类型
     */
    public enum SplashButtonType {
        /*
         * 立即跳转: 全屏点击跳转
         * 立即下载: 按钮下载
         */

        TYPE_FULL_SCREEN, TYPE_DOWNLOAD_BAR
    }

    /**
     * APP下载弹窗样式
     */
    public enum DownloadType {
        TYPE_NO_POPUP, TYPE_POPUP
    }
}
