package com.qq.e.o.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Supplies base URLs for ad and log requests from Base64-encoded host strings, which
 * Utils.getBase64String decodes. getUrl takes the first online entry and falls back to a random
 * entry if that lookup throws. If the chosen entry is empty it uses the AD_URL default. getADUrl
 * and getADLogUrl then append their decoded port strings. The offline list is not read here.
 */
public final class AddressUtil {

    public final static String AD_LOG_URL_PORT = "OjY3MDA=";
    public final static String AD_URL = "aHR0cDovLzEwNi4xNC43Ni43Mjo2NjAw";
    public final static String AD_URL_PORT = "OjY2MDA=";
    public final static String AD_DEBUG_URL = "aHR0cDovLzE5Mi4xNjguMS4xMDE6NjYwMA==";
    public final static String AD_DEBUG_H5_URL = "aHR0cDovLzE5Mi4xNjguMS4xMDE6Nzc3Ny8xMDUwMDI=";
    public final static String AD_H5_URL = "aHR0cHM6Ly95dy5zdW1hdGFuZy5jb206NTUwMC8xMDUwMDI=";
    public final static String AD_DEBUG_LOG_URL = "aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==";
    public final static String AD_ZT_DEBUG_URL = "aHR0cDovLzE5Mi4xNjguMS4xMDE6Nzc3Ny8xMDUwMDE";
    public final static String AD_ZT_URL = "aHR0cHM6Ly95dy5zdW1hdGFuZy5jb206NTUwMC8xMDUwMDE";
    public static final Random sRandom = new Random();

    public static String getADUrl() {
        // The decoded base address and the decoded port are concatenated into one URL string.
        return getUrl() + Utils.getBase64String(AD_URL_PORT);
    }

    public static String getADLogUrl() {
        return getUrl() + Utils.getBase64String(AD_LOG_URL_PORT);
    }

    public static int getId() {
        // Returns a random index in [0, size). It throws if the list is empty.
        return sRandom.nextInt(mOnLineAddressList.size());
    }

    public static String getUrl() {
        String url;
        try {
            url = mOnLineAddressList.get(0);
        } catch (Exception e) {
            url = mOnLineAddressList.get(getId());
        }
        // An empty entry falls back to the AD_URL constant. Whichever string is chosen is decoded
        // before it is returned.
        return Utils.getBase64String(TextUtils.isEmpty(url) ? AD_URL : url);
    }

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries throws. Only set()
     * works.
     */
    public final static List<String> mOnLineAddressList = Arrays.asList(new String[]{
            "aHR0cDovL2dnLnN1bWF0YW5nLmNvbQ==",

            "aHR0cDovLzEwNi4xNC43Ni43Mg==",

            "aHR0cDovLzEwNi4xNC44Mi4xNDc=",

            "aHR0cDovLzEzOS4xOTYuMjIzLjE3OA==",
    });

    public final static List<String> mOffLineAddressList = Arrays.asList(
            "aHR0cDovLzEzOS4yMjQuMTYuMzM=",

            "aHR0cDovLzEwNi4xNS4yLjE1Ng==",

            "aHR0cDovLzQ3LjEwMC4xMzEuMTY0"
    );
}
