/*
 * Configures OnewaySdk just once, with the first app id passed and debug mode following
 * HXADConfig.isLogger(); later calls do nothing.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.content.Context;

import com.qq.e.o.HXADConfig;

import mobi.oneway.export.Ad.OnewaySdk;

/**
 * OneWay 管理类
 */
public class OneWayManager {
    
    public static volatile OneWayManager single;
    
    public static void init(Context context, String appId) {
        if (single == null) {
            synchronized (OneWayManager.class) {
                // Re-checked under the lock so two threads passing the outer check together
                // configure the SDK only once.
                if (single != null) {
                    return;
                }
                OnewaySdk.configure(context, appId);
                OnewaySdk.setDebugMode(HXADConfig.isLogger());
                single = new OneWayManager();
            }
        }
    }
}
