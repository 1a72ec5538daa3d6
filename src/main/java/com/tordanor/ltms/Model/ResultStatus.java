/*
 * Carries a status ID, an error text and an sltid as strings. With no constructor declared, Java
 * supplies the default one, so all three start null until set.
 */
package com.tordanor.ltms.Model;

public class ResultStatus {

    private String StatusID;
    private String Error ;
    private String Sltid ;

    public String getStatusID() {
        return StatusID;
    }

    public void setStatusID(String statusID) {
        StatusID = statusID;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public String getSltid() {
        return Sltid;
    }

    public void setSltid(String sltid) {
        Sltid = sltid;
    }
}
