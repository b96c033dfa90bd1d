package com.qq.e.o.d.api;

import com.qq.e.o.s.i.u.DeviceInfo;

public class AdNewConfigReq {
    /**
     * Set to 101011, one above EcpmRequest.CODE, so the two codes stay distinct.
     */
    public static final int CODE = 101011;
    public String scv;
    public DeviceInfo ti;

    public String getScv() {
        return scv;
    }

    public DeviceInfo getTerminalInfo() {
        return ti;
    }

    public void setScv(String scv) {
        this.scv = scv;
    }

    public void setTerminalInfo(DeviceInfo ti) {
        this.ti = ti;
    }
}
