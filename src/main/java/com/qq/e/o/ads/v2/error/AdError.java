/*
 * An immutable code and message pair passed to every failure callback; toString gives, for
 * example, AdError{code=-2, msg=no ad slot for p1}.
 */
package com.qq.e.o.ads.v2.error;

public class AdError {
    public final int errorCode;
    public final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", msg=" + errorMsg + '}';
    }
}
