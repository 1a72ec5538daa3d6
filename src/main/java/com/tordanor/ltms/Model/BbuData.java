/*
 * Holds one record as twelve string fields, with a no-argument constructor, a full twelve-value
 * constructor and a short five-value one, plus a plain getter and setter for each field.
 * Coordinates are stored as strings, so this class never parses or checks them. Fields a
 * constructor does not set stay null until their setter is called.
 */
package com.tordanor.ltms.Model;

public class BbuData {
    private String BUID;
    private String BUCODE;
    private String BULAT;
    private String BULNG ;
    private String LOCDESC ;
    private String ENGDESC ;
    private String BUADDR1 ;
    private String BUADDR2 ;
    private String BUADDR3 ;
    private String BUTEL ;
    private String RECNOTE ;
    private String RECSTATUS ;

    /**
     * Leaves every field null, so callers fill the object through the setters.
     */
    public BbuData(){

    }
    /**
     * Argument order differs from field order: BULAT and BULNG come last here. All twelve
     * arguments are Strings, so a call that puts the coordinates after BUCODE still compiles but
     * stores them in the wrong fields.
     */
    public BbuData(String BUID,String BUCODE,String LOCDESC ,String ENGDESC,
                  String BUADDR1 ,String BUADDR2 ,String   BUADDR3,
                  String BUTEL ,String    RECNOTE,String    RECSTATUS,String BULAT,String BULNG) {
        this.BUID = BUID;
        this.BUCODE = BUCODE;
        this.LOCDESC = LOCDESC;
        this.ENGDESC = ENGDESC;
        this.BUADDR1 = BUADDR1;
        this.BUADDR2 = BUADDR2;
        this.BUADDR3 = BUADDR3;
        this.BUTEL = BUTEL;
        this.RECNOTE = RECNOTE;
        this.RECSTATUS = RECSTATUS;
        this.BULAT=BULAT;
        this.BULNG=BULNG;
    }
    /**
     * Short form, where the coordinates come third and fourth, unlike in the full constructor.
     * ENGDESC, the three address lines, BUTEL, RECNOTE and RECSTATUS stay null.
     */
    public BbuData(String BUID,String BUCODE,String LAT,String LNG,String LOCDESC ) {
        this.BUID = BUID;
        this.BUCODE = BUCODE;
        this.BULAT = LAT;
        this.BULNG = LNG;
        this.LOCDESC = LOCDESC;
    }

    public String getBUID() {
        return BUID;
    }

    public void setBUID(String BUID) {
        this.BUID = BUID;
    }

    public String getBUCODE() {
        return BUCODE;
    }

    public void setBUCODE(String BUCODE) {
        this.BUCODE = BUCODE;
    }

    public String getLOCDESC() {
        return LOCDESC;
    }

    public void setLOCDESC(String LOCDESC) {
        this.LOCDESC = LOCDESC;
    }

    public String getENGDESC() {
        return ENGDESC;
    }

    public void setENGDESC(String ENGDESC) {
        this.ENGDESC = ENGDESC;
    }

    public String getBUADDR1() {
        return BUADDR1;
    }

    public void setBUADDR1(String BUADDR1) {
        this.BUADDR1 = BUADDR1;
    }

    public String getBUADDR2() {
        return BUADDR2;
    }

    public void setBUADDR2(String BUADDR2) {
        this.BUADDR2 = BUADDR2;
    }

    public String getBUADDR3() {
        return BUADDR3;
    }

    public void setBUADDR3(String BUADDR3) {
        this.BUADDR3 = BUADDR3;
    }

    public String getBUTEL() {
        return BUTEL;
    }

    public void setBUTEL(String BUTEL) {
        this.BUTEL = BUTEL;
    }

    public String getRECNOTE() {
        return RECNOTE;
    }

    public void setRECNOTE(String RECNOTE) {
        this.RECNOTE = RECNOTE;
    }

    public String getRECSTATUS() {
        return RECSTATUS;
    }

    public void setRECSTATUS(String RECSTATUS) {
        this.RECSTATUS = RECSTATUS;
    }

    public String getBULAT() {
        return BULAT;
    }

    public void setBULAT(String BULAT) {
        this.BULAT = BULAT;
    }

    public String getBULNG() {
        return BULNG;
    }

    public void setBULNG(String BULNG) {
        this.BULNG = BULNG;
    }
}
