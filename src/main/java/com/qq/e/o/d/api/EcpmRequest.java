/*
 * Extends the ad event record with an eCPM value stored as a String and a fixed request code of
 * 101010.
 */
package com.qq.e.o.d.api;

import com.qq.e.o.d.admodel.AdLog;

public class EcpmRequest extends AdLog {
    public static final int CODE = 101010;
    public String ecpm;

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }
}
