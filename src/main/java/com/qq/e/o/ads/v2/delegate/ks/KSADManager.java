/*
 * Initializes KsAdSDK lazily and hands out a shared KSADManager: the first time getInstance finds
 * no instance, it runs KsAdSDK.init with a config from buildConfig, then stores and returns the
 * instance.
 */
package com.qq.e.o.ads.v2.delegate.ks;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.utils.Utils;

public final class KSADManager {
    public static final String APP_KEY = "YOUR_KS_APP_KEY";
    public static final String APP_WB_KEY = "YOUR_KS_APP_WEB_KEY";

    public static KSADManager INSTANCE;

    /**
     * Only the first call's appId reaches the SDK; once INSTANCE is set, later calls return it
     * without re-initializing, whatever appId they pass.
     */
    public static KSADManager getInstance(Context context,String appId){
        if (INSTANCE == null){
            synchronized (KSADManager.class){
                //初始化快手联盟广告
                KsAdSDK.init(context, buildConfig(appId, Utils.getAPPRealName(context.getApplicationContext())));
                INSTANCE = new KSADManager();
            }
        }

        return INSTANCE;
    }

    public static SdkConfig buildConfig(String appId,String appName) {
        // Debug logging in the SDK follows HXADConfig.isLogger().
        SdkConfig.Builder builder = new SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .appKey(APP_KEY)
                .appWebKey(APP_WB_KEY)
                .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml") //若需要夜间模式的主题样式，需要将对应assets文件路径传递给SDK
                .showNotification(true) //设置是否下载通知栏通知
                .debug(HXADConfig.isLogger());
        return builder.build();
    }
}
