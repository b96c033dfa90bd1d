package com.qq.e.o.ads.v2;

import android.content.Context;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.simpl.impl.utils.TInfoUtil;

/**
 * Entry point of the ad SDK: keeps the app's ids in HXADConfig and collects the device info that
 * every config request carries.
 */
public class HXSdk {

    public static void initSDK(Context context, String appId, String channel, String appKey) {
        HXADConfig.appId = appId;
        HXADConfig.channel = channel;
        HXADConfig.appKey = appKey;
        TInfoUtil.getTInfo(context.getApplicationContext());
    }
}
