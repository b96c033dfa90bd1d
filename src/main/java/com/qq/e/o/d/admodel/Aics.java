/*
 * Groups configuration for one ad placement: the apid, two int settings (apt and iat) and a nested
 * list of AdSlot2 groups. It exposes these through plain accessors and a toString that renders the
 * nested list with the lists' own toString.
 */
package com.qq.e.o.d.admodel;

import java.util.List;

public class Aics {

    public String apid;
    public int apt;
    public int iat;
    /**
     * This is a list of lists, so each inner list is one group of slots. The getter and setter
     * hand over the same reference, so changes made through either are shared with the caller.
     */
    public List<List<AdSlot2>> acls;

    public List<List<AdSlot2>> getAcls() {
        return acls;
    }

    public String getApid() {
        return apid;
    }

    public int getApt() {
        return apt;
    }

    public int getIat() {
        return iat;
    }

    public void setAcls(List<List<AdSlot2>> acls) {
        this.acls = acls;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setApt(int apt) {
        this.apt = apt;
    }

    public void setIat(int iat) {
        this.iat = iat;
    }

    @Override
    public String toString() {
        return "Aics{" +
                "apid='" + apid + '\'' +
                ", apt=" + apt +
                ", iat=" + iat +
                ", acls=" + acls +
                '}';
    }
}
