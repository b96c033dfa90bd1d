/*
 * A response object that extends BaseResp with ad configuration. It holds three lists of Aics
 * placement configs (aics, nads, gads), four int settings, and an AdConfig object. The result code
 * and message come from the BaseResp superclass through getResult and getMessage. All fields are
 * public and have no defaults beyond Java's own, so absent lists are null rather than empty.
 */
package com.qq.e.o.d.api;

import com.qq.e.o.d.admodel.Aics;
import com.qq.e.o.data.model.AdConfig;

import java.util.List;

public class AdConfigResp extends BaseResp {

    /**
     * All three lists share the Aics type, so a consumer picks a list by the field it reads, not
     * by the element type.
     */
    public List<Aics> aics;
    public List<Aics> nads;
    public List<Aics> gads;
    public int giif;
    public int gifr;
    public int giisp;
    public int scr;
    /**
     * The accessors for this field are named getAdConfig and setAdConfig rather than after the
     * field name cfg.
     */
    public AdConfig cfg;

    public AdConfig getAdConfig() {
        return cfg;
    }

    public List<Aics> getAics() {
        return aics;
    }

    public List<Aics> getGads() {
        return gads;
    }

    public int getGifr() {
        return gifr;
    }

    public int getGiif() {
        return giif;
    }

    public int getGiisp() {
        return giisp;
    }

    public List<Aics> getNads() {
        return nads;
    }

    public int getScr() {
        return scr;
    }

    public void setAdConfig(AdConfig cfg) {
        this.cfg = cfg;
    }

    public void setAics(List<Aics> aics) {
        this.aics = aics;
    }

    public void setGads(List<Aics> gads) {
        this.gads = gads;
    }

    public void setGifr(int gifr) {
        this.gifr = gifr;
    }

    public void setGiif(int giif) {
        this.giif = giif;
    }

    public void setGiisp(int giisp) {
        this.giisp = giisp;
    }

    public void setNads(List<Aics> nads) {
        this.nads = nads;
    }

    public void setScr(int scr) {
        this.scr = scr;
    }

    @Override
    public String toString() {
        // The inherited result and message are printed under the labels err_code and err_msg, not
        // under their getter names. Null lists print as null.
        return "AdConfigResp{" +
                "err_code=" + getResult() +
                ", err_msg=" + getMessage() +
                ", aics=" + aics +
                ", nads=" + nads +
                ", gads=" + gads +
                ", giif=" + giif +
                ", gifr=" + gifr +
                ", giisp=" + giisp +
                ", scr=" + scr +
                ", cfg=" + cfg +
                '}';
    }
}
