/*
 * Holds one user record that Gson maps from and to JSON, and that Android can pass between
 * components as a Parcelable. Each field's JSON key is set by its SerializedName annotation, so
 * renaming a Java field does not change the JSON key. Parceling writes the eight strings in one
 * fixed order, and the Parcel constructor reads them back in that same order. The CREATOR field
 * gives Android the factory it uses to rebuild the object and to allocate arrays.
 */
package com.tordanor.ltms.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Users implements Parcelable {

    /**
     * SerializedName fixes the JSON key as "USERID". Expose only takes effect when Gson is built
     * to exclude fields without it, in which case all eight fields here are still included.
     */
    @SerializedName("USERID")
    @Expose
    private String uSERID;

    @SerializedName("UNAME")
    @Expose
    private String uNAME;

    @SerializedName("UPWD")
    @Expose
    private String uPWD;

    @SerializedName("UAUTH")
    @Expose
    private String uAUTH;

    @SerializedName("RECNOTE")
    @Expose
    private String rECNOTE;

    @SerializedName("RECSTATUS")
    @Expose
    private String rECSTATUS;

    @SerializedName("EMNAME")
    @Expose
    private String eMNAME;

    @SerializedName("EMCODE")
    @Expose
    private String eMCODE;

    public String getUSERID() {
        return uSERID;
    }

    public void setUSERID(String uSERID) {
        this.uSERID = uSERID;
    }

    public String getUNAME() {
        return uNAME;
    }

    public void setUNAME(String uNAME) {
        this.uNAME = uNAME;
    }

    public String getUPWD() {
        return uPWD;
    }

    public void setUPWD(String uPWD) {
        this.uPWD = uPWD;
    }

    public String getUAUTH() {
        return uAUTH;
    }

    public void setUAUTH(String uAUTH) {
        this.uAUTH = uAUTH;
    }

    public String getRECNOTE() {
        return rECNOTE;
    }

    public void setRECNOTE(String rECNOTE) {
        this.rECNOTE = rECNOTE;
    }

    public String getRECSTATUS() {
        return rECSTATUS;
    }

    public void setRECSTATUS(String rECSTATUS) {
        this.rECSTATUS = rECSTATUS;
    }

    public String getEMNAME() {
        return eMNAME;
    }

    public void setEMNAME(String eMNAME) {
        this.eMNAME = eMNAME;
    }

    public String getEMCODE() {
        return eMCODE;
    }

    public void setEMCODE(String eMCODE) {
        this.eMCODE = eMCODE;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are parceled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor, since a Parcel has no
     * field names. If a field is added or reordered in only one place, every later value is read
     * into the wrong field. writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.uSERID);
        parcel.writeString(this.uNAME);
        parcel.writeString(this.uPWD);
        parcel.writeString(this.uAUTH);
        parcel.writeString(this.rECNOTE);
        parcel.writeString(this.rECSTATUS);
        parcel.writeString(this.eMNAME);
        parcel.writeString(this.eMCODE);
    }

    public Users() {
    }

    public Users(String uSERID, String uNAME,
                 String uPWD, String uAUTH,
                 String rECNOTE, String rECSTATUS,
                 String eMNAME, String eMCODE) {
        this.uSERID = uSERID;
        this.uNAME = uNAME;
        this.uPWD = uPWD;
        this.uAUTH = uAUTH;
        this.rECNOTE = rECNOTE;
        this.rECSTATUS = rECSTATUS;
        this.eMNAME = eMNAME;
        this.eMCODE = eMCODE;
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them, from uSERID to eMCODE.
     */
    protected Users(Parcel in) {
        this.uSERID = in.readString();
        this.uNAME = in.readString();
        this.uPWD = in.readString();
        this.uAUTH = in.readString();
        this.rECNOTE = in.readString();
        this.rECSTATUS = in.readString();
        this.eMNAME = in.readString();
        this.eMCODE = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild Users objects from a
     * Parcel. createFromParcel hands off to the protected constructor, and newArray returns an
     * array whose elements all start as null.
     */
    public static final Creator<Users> CREATOR = new Creator<Users>() {
        @Override
        public Users createFromParcel(Parcel source) {
            return new Users(source);
        }

        @Override
        public Users[] newArray(int size) {
            return new Users[size];
        }
    };

}
