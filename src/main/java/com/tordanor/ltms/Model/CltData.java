/*
 * Carries one record as twenty string fields, built either empty and filled through setters or all
 * at once through the twenty-argument constructor at the end of the class. Dates, times and
 * coordinates are plain strings with no parsing or checks, so any format a caller uses is stored
 * as given. The class has no behaviour beyond storing and returning these values.
 */
package com.tordanor.ltms.Model;

public class CltData {
    private String ltid;
    private String ltuser;
    private String ltdate;
    private String ltstime;
    private String ltetime;
    private String lcid;
    private String lccode;
    private String lcdesc;
    private String buid;
    private String bucode;
    private String budesc;
    private String modifyby;
    private String modifydate;
    /**
     * Kept separately from ltdate and from each other. Nothing here derives one from the other, so
     * a caller that changes one date field must update the rest itself.
     */
    private String cltdate;
    private String cltmonth;
    /**
     * Coordinates are strings, so a value such as "13.75" is not checked as a number and an empty
     * or null value is accepted.
     */
    private String cklat;
    private String cklng;
    private String ckdesc;
    private String sltid;
    private String recnote;

    /**
     * All twenty fields start null, so a getter returns null for any field that has not been set.
     */
    public CltData(){

    }


    public String getLtid() {
        return ltid;
    }

    public void setLtid(String ltid) {
        this.ltid = ltid;
    }

    public String getLtuser() {
        return ltuser;
    }

    public void setLtuser(String ltuser) {
        this.ltuser = ltuser;
    }

    public String getLtdate() {
        return ltdate;
    }

    public void setLtdate(String ltdate) {
        this.ltdate = ltdate;
    }

    public String getLtstime() {
        return ltstime;
    }

    public void setLtstime(String ltstime) {
        this.ltstime = ltstime;
    }

    public String getLtetime() {
        return ltetime;
    }

    public void setLtetime(String ltetime) {
        this.ltetime = ltetime;
    }

    public String getLcid() {
        return lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public String getLccode() {
        return lccode;
    }

    public void setLccode(String lccode) {
        this.lccode = lccode;
    }

    public String getLcdesc() {
        return lcdesc;
    }

    public void setLcdesc(String lcdesc) {
        this.lcdesc = lcdesc;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getBucode() {
        return bucode;
    }

    public void setBucode(String bucode) {
        this.bucode = bucode;
    }

    public String getBudesc() {
        return budesc;
    }

    public void setBudesc(String budesc) {
        this.budesc = budesc;
    }

    public String getModifyby() {
        return modifyby;
    }

    public void setModifyby(String modifyby) {
        this.modifyby = modifyby;
    }

    public String getModifydate() {
        return modifydate;
    }

    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }

    public String getCltdate() {
        return cltdate;
    }

    public void setCltdate(String cltdate) {
        this.cltdate = cltdate;
    }

    public String getCltmonth() {
        return cltmonth;
    }

    public void setCltmonth(String cltmonth) {
        this.cltmonth = cltmonth;
    }

    public String getCklat() {
        return cklat;
    }

    public void setCklat(String cklat) {
        this.cklat = cklat;
    }

    public String getCklng() {
        return cklng;
    }

    public void setCklng(String cklng) {
        this.cklng = cklng;
    }

    public String getCkdesc() {
        return ckdesc;
    }

    public void setCkdesc(String ckdesc) {
        this.ckdesc = ckdesc;
    }

    public String getSltid() {
        return sltid;
    }

    public void setSltid(String sltid) {
        this.sltid = sltid;
    }

    public String getRecnote() {
        return recnote;
    }

    public void setRecnote(String recnote) {
        this.recnote = recnote;
    }

    /**
     * Parameters follow the field declaration order exactly, with recnote last. Because all twenty
     * are Strings, swapping two neighbours, for example cklat and cklng, compiles but stores each
     * value in the other's field. Each argument is assigned as given, so null is stored as null.
     */
    public CltData(String ltid, String ltuser, String ltdate, String ltstime,
                   String ltetime, String lcid, String lccode, String lcdesc,
                   String buid, String bucode, String budesc, String modifyby,
                   String modifydate, String cltdate, String cltmonth,
                   String cklat, String cklng, String ckdesc, String sltid,String recnote) {
        this.ltid = ltid;
        this.ltuser = ltuser;
        this.ltdate = ltdate;
        this.ltstime = ltstime;
        this.ltetime = ltetime;
        this.lcid = lcid;
        this.lccode = lccode;
        this.lcdesc = lcdesc;
        this.buid = buid;
        this.bucode = bucode;
        this.budesc = budesc;
        this.modifyby = modifyby;
        this.modifydate = modifydate;
        this.cltdate = cltdate;
        this.cltmonth = cltmonth;
        this.cklat = cklat;
        this.cklng = cklng;
        this.ckdesc = ckdesc;
        this.sltid = sltid;
        this.recnote = recnote;
    }
}
