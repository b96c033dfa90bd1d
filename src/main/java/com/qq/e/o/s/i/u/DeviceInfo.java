/*
 * Holds twenty public fields, each with a plain getter and setter, and AdNewConfigReq carries one
 * as its terminal info. Because the fields are public, code may read or write them directly or
 * through the accessors, and both routes see the same value. Unset strings stay null and unset
 * ints read 0, so sw, sh, nt and dpi report 0 until someone sets them.
 */
package com.qq.e.o.s.i.u;

/**
 * Device details sent with the ad config request. Setters store values unchanged.
 */
public class DeviceInfo {
    public String bn; // 品牌
    public String hm; // 产品名
    public String ht; // 机型
    public String ov; // 系统版本
    /**
     * 0 is also the default of an unset int, so an object whose os was never set reads the same as
     * one marked Android.
     */
    public int os; // 系统类型, 0 Android
    /**
     * sw and sh are whole pixels; smd keeps the dpi as text while dpi below holds an int
     * multiplier.
     */
    public int sw; // 屏幕宽 px
    public int sh; // 屏幕高 px
    public String ch; // 渠道
    public String ei; // IMEI
    public String si; // IMSI
    public int nt; // 网络类型
    public String mac; // MAC 地址
    public String andid; // Android ID
    public String ua; // User-Agent
    /**
     * As an int it cannot hold a fractional multiplier such as 2.75; a caller must round or cut
     * the value before setting it.
     */
    public int dpi; // 屏幕密度倍数
    public String smd; // 屏幕 dpi
    public String pkg; // 包名
    public String apnm; // 应用名
    public String appid; // appid
    public String svm; // SDK版本号

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public String getHm() {
        return hm;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public String getHt() {
        return ht;
    }

    public void setHt(String ht) {
        this.ht = ht;
    }

    public String getOv() {
        return ov;
    }

    public void setOv(String ov) {
        this.ov = ov;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getSw() {
        return sw;
    }

    public void setSw(int sw) {
        this.sw = sw;
    }

    public int getSh() {
        return sh;
    }

    public void setSh(int sh) {
        this.sh = sh;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public int getNt() {
        return nt;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAndid() {
        return andid;
    }

    public void setAndid(String andid) {
        this.andid = andid;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public String getSmd() {
        return smd;
    }

    public void setSmd(String smd) {
        this.smd = smd;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getApnm() {
        return apnm;
    }

    public void setApnm(String apnm) {
        this.apnm = apnm;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getSvm() {
        return svm;
    }

    public void setSvm(String svm) {
        this.svm = svm;
    }
}
