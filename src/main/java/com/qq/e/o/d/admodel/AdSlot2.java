package com.qq.e.o.d.admodel;

/**
 * One ad slot of an Aics: the ad network (sdt: 16 KS, 5 OneWay, 3 TT), its app id and its
 * placement id, as the ad server sends them.
 */
public class AdSlot2 {
    public int sdt; // SDK类型
    public String ai; // 广告平台 appid
    public String adpi; // 广告平台广告位id

    public int getSdt() {
        return sdt;
    }

    public String getAi() {
        return ai;
    }

    public String getAdpi() {
        return adpi;
    }

    public void setSdt(int sdt) {
        this.sdt = sdt;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public void setAdpi(String adpi) {
        this.adpi = adpi;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "sdt=" + sdt +
                ", ai='" + ai + '\'' +
                ", adpi='" + adpi + '\'' +
                '}';
    }
}
