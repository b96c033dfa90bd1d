/*
 * Reads telephony and connectivity details for device info. Each method wraps its system calls in
 * a try that catches Throwable. A missing permission, a missing service or a null manager
 * therefore yields "" or 0 instead of an exception. getPhoneImei takes no context and reads a
 * static mContext from another TInfoUtil class, so that field must be set first. While it is null,
 * the NullPointerException is caught and "" is returned.
 */
package com.qq.e.o.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Phone and network details. Each read returns an empty value when Android refuses it (no
 * permission, no service).
 */
public final class TInfoUtil {

    /**
     * Single-method interface taking a result code and an OAID string, so it can be written as a
     * lambda.
     */
    public interface OaidCallback {
        void onSuccess(int code, String oaid);
    }

    /**
     * The IMEI, read through the context that device info was built from; "" when unreadable.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneImei() {
        try {
            TelephonyManager tm = (TelephonyManager) com.qq.e.o.simpl.impl.utils.TInfoUtil.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            // A null IMEI also maps to "", so callers see the same empty value as when the read
            // fails.
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 0 none or unknown, 1 Wi-Fi, 2/3/4/5 for 2G/3G/4G/5G mobile networks.
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network, or one that is not connected yet, counts as 0.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Wi-Fi is checked before the subtype, so a Wi-Fi connection returns 1 whatever
            // subtype it reports.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // For example, an LTE connection gives 4 and an EDGE connection gives 2.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                default:
                    // Other subtypes, such as UMTS or HSPA, give 3 on a mobile network; on a
                    // non-mobile type such as Ethernet they give 0.
                    return info.getType() == ConnectivityManager.TYPE_MOBILE ? 3 : 0;
            }
        } catch (Throwable e) {
            return 0;
        }
    }
}
