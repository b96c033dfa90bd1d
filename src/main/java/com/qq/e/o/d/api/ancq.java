package com.qq.e.o.d.api;

import com.qq.e.o.data.model.TInfo;

public class ancq {
    /**
     * Set to 101011, one above anlq.CODE, so the two codes stay distinct.
     */
    public static final int CODE = 101011;
    public String scv;
    public TInfo ti;

    public String getScv() {
        return scv;
    }

    public TInfo getTerminalInfo() {
        return ti;
    }

    public void setScv(String scv) {
        this.scv = scv;
    }

    public void setTerminalInfo(TInfo ti) {
        this.ti = ti;
    }
}
