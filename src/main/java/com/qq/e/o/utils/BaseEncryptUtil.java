package com.qq.e.o.utils;

public final class BaseEncryptUtil {

    /**
     * The game requests go to the ad server.
     */
    public static String getHXGameNetworkAddress(boolean debug) {
        return debug ? Utils.getBase64String(AddressUtil.AD_DEBUG_URL) : AddressUtil.getADUrl();
    }

    /**
     * Empty: game requests are sent unencrypted.
     */
    public static String getHXGameEncryptKey(boolean debug) {
        return "";
    }
}
