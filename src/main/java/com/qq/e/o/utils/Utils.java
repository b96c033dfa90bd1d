/*
 * Helpers for reading app meta-data and the app label, and for MD5 hex digests. Each helper
 * catches its exceptions and returns null or "" rather than throwing. getBase64String returns its
 * argument unchanged.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.security.MessageDigest;

public final class Utils {

    /**
     * Returns the string as given: the hidden strings are never decoded.
     */
    public static String getBase64String(String s) {
        return s;
    }

    /**
     * The application meta-data value under name, as written, or null if there is none.
     */
    public static String getString(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Meta-data may hold ints or booleans as well as strings; String.valueOf turns them
            // into text, so an int 5 becomes "5".
            Object value = meta == null ? null : meta.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAPPRealName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // On failure the label falls back to "", while getString falls back to null.
            return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String stringToMD5(String s) {
        try {
            // Hashes the UTF-8 bytes. A null s throws NullPointerException, which is caught below,
            // so the result is null.
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff gives 0..255 and %02x pads to two lowercase digits, so byte -1
                // becomes "ff" and the 16-byte hash gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
