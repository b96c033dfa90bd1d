/*
 * Builds one DeviceInfo record describing the device, screen, network and host app, and keeps it
 * in a static field for reuse. getTInfo fills it through init on its first call. init also stores
 * the context in mContext, which getUserAgent reads later, so getUserAgent relies on init having
 * run first. The MAC lookup and the telephony fallback for the device ID catch their exceptions
 * and return an empty string instead.
 */
package com.qq.e.o.simpl.impl.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.qq.e.o.s.i.u.DeviceInfo;
import com.qq.e.o.utils.Utils;

public class TInfoUtil {

    /**
     * Set by init and read by getUserAgent; it stays null until init has run.
     */
    public static Context mContext = null;
    public static DeviceInfo mTInfo= null;

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getAndroidId(Context context){

        // The settings identifier is preferred. The telephony device ID is tried only when it is
        // null or empty, and any exception from that lookup leads to "".
        String _id = getAndroidRealId(context);
        if (!TextUtils.isEmpty(_id)) {
            return _id;
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (Exception ignored) {

        }

        return "";
    }

    public static String getAndroidRealId(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context){
        try {
            // The WiFi service is taken from the application context, not from the context passed
            // in.
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan == null ? null : wifiMan.getConnectionInfo();
            if (wifiInfo == null) {
                return "";
            }
            return wifiInfo.getMacAddress();
        } catch (Exception ignored) {
        }
        return "";
    }

    public static DeviceInfo getTInfo(Context context){

        // Initialises lazily on the first call. Later calls return the same instance and ignore
        // their context argument.
        if(mTInfo == null){
            init(context);
        }
        return mTInfo;
    }

    public static String getUserAgent() {
        String ua;
        try {
            // If this call throws for any reason, the JVM's http.agent system property is used
            // instead, and that property can itself be null.
            ua = WebSettings.getDefaultUserAgent(mContext);
        } catch (Exception ignored) {
            ua = System.getProperty("http.agent");
        }

        return ua;
    }

    public static void init(Context _context){

        mContext = _context;

        // 1:设备信息
        mTInfo = new DeviceInfo();
        // If reading any Build field throws, fallback values are written instead. Brand keeps
        // whatever the first setter stored, if anything.
        try {
            mTInfo.setBn(Build.BRAND);
            mTInfo.setHm(Build.PRODUCT);
            mTInfo.setHt(Build.MODEL);
            mTInfo.setOv(Build.VERSION.RELEASE);
        }catch (Exception e){
            mTInfo.setHm("");
            mTInfo.setHt("");
            mTInfo.setOv("android");
        }
        mTInfo.setOs(0);

        DisplayMetrics dm = _context.getResources().getDisplayMetrics();
        mTInfo.setSw(dm.widthPixels);
        mTInfo.setSh(dm.heightPixels);
        // Channel and app id are read through Utils.getString using encoded keys.
        mTInfo.setCh(Utils.getString(_context,"YV92X2No"));
        mTInfo.setEi(com.qq.e.o.utils.TInfoUtil.getPhoneImei());
        mTInfo.setSi(com.qq.e.o.utils.TInfoUtil.getIMSI(_context));
        mTInfo.setNt(com.qq.e.o.utils.TInfoUtil.getNetworkType(_context));
        mTInfo.setMac(getLocalMacAddress(_context));
        mTInfo.setAndid(getAndroidId(_context));
        mTInfo.setUa(getUserAgent());
        // Density is truncated to an int, so 2.75 becomes 2. densityDpi is stored as a string, for
        // example "440".
        mTInfo.setDpi((int) dm.density);
        mTInfo.setSmd(String.valueOf(dm.densityDpi));
        mTInfo.setPkg(_context.getPackageName());
        mTInfo.setApnm(Utils.getAPPRealName(_context));
        mTInfo.setAppid(Utils.getString(_context,"YV92X2FwcF9pZA=="));
        mTInfo.setSvm("10.6.3");
    }
}
