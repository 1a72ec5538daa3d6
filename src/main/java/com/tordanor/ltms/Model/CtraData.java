/*
 * Carries one record as seventeen string fields with a plain getter and setter for each. It can be
 * built empty or through a sixteen-argument constructor that sets every field except traid. Dates
 * and coordinates are kept as strings and never parsed, so their format is up to the caller.
 */
package com.tordanor.ltms.Model;

public class CtraData {

    /**
     * The only field the full constructor leaves out, so it stays null unless setTraid is called.
     */
    private String traid;
    private String trasdate;
    private String tramdate;
    /**
     * tramlat and tramlng are strings, so a value is stored exactly as given and is never checked
     * for range or numeric form.
     */
    private String tramlat;
    private String tramlng;
    private String tramno;
    private String tramime;
    private String userid;
    private String lcid;
    private String lccode;
    private String lcdesc;
    private String buid;
    private String bucode;
    private String budesc;
    private String modifyby ;
    private String modifydate ;
    private String ctradate ;

    public String getTraid() {
        return traid;
    }

    public void setTraid(String traid) {
        this.traid = traid;
    }

    public String getTrasdate() {
        return trasdate;
    }

    public void setTrasdate(String trasdate) {
        this.trasdate = trasdate;
    }

    public String getTramdate() {
        return tramdate;
    }

    public void setTramdate(String tramdate) {
        this.tramdate = tramdate;
    }

    public String getTramlat() {
        return tramlat;
    }

    public void setTramlat(String tramlat) {
        this.tramlat = tramlat;
    }

    public String getTramlng() {
        return tramlng;
    }

    public void setTramlng(String tramlng) {
        this.tramlng = tramlng;
    }

    public String getTramno() {
        return tramno;
    }

    public void setTramno(String tramno) {
        this.tramno = tramno;
    }

    public String getTramime() {
        return tramime;
    }

    public void setTramime(String tramime) {
        this.tramime = tramime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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

    public String getCtradate() {
        return ctradate;
    }

    public void setCtradate(String ctradate) {
        this.ctradate = ctradate;
    }

    /**
     * Every field, traid included, starts null.
     */
    public CtraData() {
    }

    /**
     * Arguments follow field declaration order but start at trasdate, because traid is skipped.
     * Since all sixteen are Strings, a shifted or swapped argument still compiles, so callers must
     * match this order by position.
     */
    public CtraData( String trasdate,
                     String tramdate,String tramlat,String tramlng,
                     String tramno, String tramime, String userid,
                     String lcid, String lccode, String lcdesc,
                     String buid, String bucode, String budesc, String modifyby,
                     String modifydate, String ctradate) {
        this.trasdate = trasdate;
        this.tramdate = tramdate;
        this.tramlat = tramlat;
        this.tramlng = tramlng;
        this.tramno = tramno;
        this.tramime = tramime;
        this.userid = userid;
        this.lcid = lcid;
        this.lccode = lccode;
        this.lcdesc = lcdesc;
        this.buid = buid;
        this.bucode = bucode;
        this.budesc = budesc;
        this.modifyby = modifyby;
        this.modifydate = modifydate;
        this.ctradate = ctradate;
    }
}
