package com.tordanor.ltms.util;

/**
 * BBU column names read by DBAdapter, and the texts of the logout dialog.
 */
public class GlobalVariable {
    public static final String COLUMN_BUID = "BUID";
    public static final String COLUMN_BUCODE = "BUCODE";
    public static final String COLUMN_BULAT = "BULAT";
    public static final String COLUMN_BULNG = "BULNG";
    public static final String COLUMN_LOCDESC = "LOCDESC";

    public static final String textYES = "ใช่";
    public static final String textNO = "ไม่ใช่";
    public static final float textsizemsg = 18;
}
