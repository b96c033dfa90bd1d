/*
 * A plain mutable record describing one ad event report: device, app, channel, session, placement,
 * creative and order identifiers plus integer network, action and SDK type codes. Every field is
 * public and has no validation, so the setters and direct field writes are interchangeable. There
 * is no constructor, so unset Strings stay null and unset ints stay 0. The toString joins every
 * field into one line. EcpmRequest extends this class to add an eCPM value.
 */
package com.qq.e.o.d.admodel;

public class AdLog {
    /**
     * Declared fields start null until a setter or a direct assignment fills them; callers cannot
     * tell "not set" from an explicit null.
     */
    public String hm; // 手机型号
    public String ht; // 机器类型
    public String ov; // 操作系统版本
    public String ch; // 渠道名
    public String aid; // appid
    public String apid; // 广告位id
    public String ei; // 事件ID
    public String si; // sessionID
    /**
     * As a primitive, this reads 0 when never set, so a 0 here cannot be told apart from an unset
     * value.
     */
    public int nt; // 网络类型
    public String pkg; // 包名
    public String apv; // 应用版本号
    public String svm; // SDK版本号
    /**
     * Carries no descriptive comment. It is a primitive int like nt, act and sdt, so it defaults
     * to 0.
     */
    public int ads;
    public int act; // 动作类型
    public int sdt; // SDK类型
    public String cid; // 创意ID
    public String oid; // 订单ID
    public String errc; // 错误码
    public String idfa; // IDFA
    public String idfv; // IDFV
    public String uid; // UID
    public String rna; // 上报动作
    public String rnu; // 上报url
    public String ext; // 额外信息

    /**
     * Each getter returns its field unchanged, with no defaulting or copying; a null String field
     * comes back as null.
     */
    public int getAct() {
        return act;
    }

    public int getAds() {
        return ads;
    }

    public String getAid() {
        return aid;
    }

    public String getApid() {
        return apid;
    }

    public String getApv() {
        return apv;
    }

    public String getCh() {
        return ch;
    }

    public String getCid() {
        return cid;
    }

    public String getEi() {
        return ei;
    }

    public String getErrc() {
        return errc;
    }

    public String getExt() {
        return ext;
    }

    public String getHm() {
        return hm;
    }

    public String getHt() {
        return ht;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIdfv() {
        return idfv;
    }

    public int getNt() {
        return nt;
    }

    public String getOid() {
        return oid;
    }

    public String getOv() {
        return ov;
    }

    public String getPkg() {
        return pkg;
    }

    public String getRna() {
        return rna;
    }

    public String getRnu() {
        return rnu;
    }

    public int getSdt() {
        return sdt;
    }

    public String getSi() {
        return si;
    }

    public String getSvm() {
        return svm;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each setter stores its argument as given, so null and empty strings are accepted and
     * overwrite earlier values.
     */
    public void setAct(int act) {
        this.act = act;
    }

    public void setAds(int ads) {
        this.ads = ads;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public void setApv(String apv) {
        this.apv = apv;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public void setErrc(String errc) {
        this.errc = errc;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public void setHt(String ht) {
        this.ht = ht;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOv(String ov) {
        this.ov = ov;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setRna(String rna) {
        this.rna = rna;
    }

    public void setRnu(String rnu) {
        this.rnu = rnu;
    }

    public void setSdt(int sdt) {
        this.sdt = sdt;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public void setSvm(String svm) {
        this.svm = svm;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not; a null String prints as
        // 'null', e.g. hm='null'. The fields appear in declaration order.
        return "AdLog{" +
                "hm='" + hm + '\'' +
                ", ht='" + ht + '\'' +
                ", ov='" + ov + '\'' +
                ", ch='" + ch + '\'' +
                ", aid='" + aid + '\'' +
                ", apid='" + apid + '\'' +
                ", ei='" + ei + '\'' +
                ", si='" + si + '\'' +
                ", nt=" + nt +
                ", pkg='" + pkg + '\'' +
                ", apv='" + apv + '\'' +
                ", svm='" + svm + '\'' +
                ", ads=" + ads +
                ", act=" + act +
                ", sdt=" + sdt +
                ", cid='" + cid + '\'' +
                ", oid='" + oid + '\'' +
                ", errc='" + errc + '\'' +
                ", idfa='" + idfa + '\'' +
                ", idfv='" + idfv + '\'' +
                ", uid='" + uid + '\'' +
                ", rna='" + rna + '\'' +
                ", rnu='" + rnu + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
