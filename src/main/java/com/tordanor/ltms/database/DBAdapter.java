/*
 * Wraps one read-write SQLite database file, Ltms.db under the app package path, and maps model
 * objects to and from its USER, BBU, CLT and CTRA tables. Several write methods upsert: they query
 * by a key column, update a few columns when a row exists, and otherwise insert the full row.
 * Every insert or upsert method logs and swallows exceptions, returning true/false or an id. The
 * combined methods insertInOut and insertConfirmLc first write a CLT row, then append a CTRA row
 * whose LTID is that CLT row's id, so each CTRA entry points back to its CLT row. Read methods
 * copy cursor rows into model lists and use setStringIsNull to turn null, blank or "null" text
 * into empty strings.
 */
package com.tordanor.ltms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.tordanor.ltms.Model.BbuData;
import com.tordanor.ltms.Model.CltData;
import com.tordanor.ltms.Model.CtraData;
import com.tordanor.ltms.Model.Users;
import com.tordanor.ltms.util.GlobalVariable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBAdapter {
	/**
	 * The single connection every method uses; it is assigned only in the constructor.
	 */
	private SQLiteDatabase mSqliteDB;
	
	public DBAdapter(Context ctx) {
		// Without the OPEN_CREATE flag the file must already exist at this path; if it cannot be
		// opened, openDatabase throws and no adapter is built.
		mSqliteDB = SQLiteDatabase.openDatabase(AssetBundle.getAppPackagePath(ctx)+"/Ltms.db", null, SQLiteDatabase.OPEN_READWRITE );
	}

	/**
	 * Runs one statement with no bound arguments; unlike the insert methods, an SQLException from
	 * execSQL reaches the caller.
	 */
	public void execute(String sql)
	{
		mSqliteDB.execSQL(sql);
	}
	
	/**
	 * Returns the open cursor to the caller, who must close it; nothing here closes it.
	 */
	public Cursor commitQuery(String sql)
	{
		return mSqliteDB.rawQuery(sql, null);
	}
	/**
	 * Upsert on USERID. For an existing user only RECNOTE, RECSTATUS and MODIFYDATE change, so
	 * name, password, auth and employee fields keep their stored values. The result only tells
	 * whether an exception was thrown, because SQLiteDatabase.insert reports its own failures by
	 * returning -1.
	 */
	public boolean insertUsers(Users user) {
		ContentValues initialValues = new ContentValues();
		Cursor cursor = null;
		// Written on both paths: the insert and the update of an existing user.
		String modifyDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		// Only USERID is fetched because the branch below needs just the row count.
		String columns[] = { "USERID" };
		String where = " USERID =? ";
		String args[] = { user.getUSERID() };
		try {
			cursor = mSqliteDB.query("USER", columns, where,args, null, null, null);
			if (cursor.getCount() > 0) {

				initialValues.put("RECNOTE",user.getRECNOTE());
				initialValues.put("RECSTATUS",user.getRECSTATUS());
				initialValues.put("MODIFYDATE", modifyDate);

				// The same where/args pair as the lookup, so every row with this USERID is
				// updated.
				mSqliteDB.update("USER", initialValues, where,args);

				Log.e("Update Users", " Complete");

			} else {
				initialValues.put("USERID", user.getUSERID());
				initialValues.put("UNAME", user.getUNAME());
				initialValues.put("UPWD", user.getUPWD());
				initialValues.put("UAUTH", user.getUAUTH());
				initialValues.put("EMNAME", user.getEMNAME());
				initialValues.put("EMCODE", user.getEMCODE());
				initialValues.put("RECNOTE", user.getRECNOTE());
				initialValues.put("RECSTATUS", user.getRECSTATUS());
				initialValues.put("MODIFYDATE", modifyDate);

				mSqliteDB.insert("USER", "", initialValues);
				Log.e("insert Users", " Completed");
			}

			return true;
		} catch (Exception ex) {

			Log.e("insert Users Error", ex.getMessage()+" userid : "+user.getUSERID());
			return false;
		} finally {
			// The finally block closes the cursor on both the success path and the catch path.
			initialValues = null;
			if (cursor != null)
				cursor.close();
		}

	}
	/**
	 * Upsert on the BUID column. Unlike insertUsers, the update path rewrites all eleven non-key
	 * columns, so an existing BBU row ends up matching the model completely. No modify date is
	 * recorded for this table.
	 */
	public boolean insertBuData(BbuData modal) {
		ContentValues initialValues = new ContentValues();
		Cursor c = null;
		String columns[] = { GlobalVariable.COLUMN_BUID };
		String where = GlobalVariable.COLUMN_BUID + "=? ";
		String args[] = { modal.getBUID() };
		
		try {
			c = mSqliteDB.query("BBU", columns, where, args, null, null, null);
			if (c.getCount() > 0) {
				initialValues.put("BUCODE",modal.getBUCODE());
				initialValues.put("LOCDESC",modal.getLOCDESC());
				initialValues.put("ENGDESC",modal.getENGDESC());
				initialValues.put("BUADDR1",modal.getBUADDR1());
				initialValues.put("BUADDR2",modal.getBUADDR2());
				initialValues.put("BUADDR3",modal.getBUADDR3());
				initialValues.put("BUTEL",modal.getBUTEL());
				initialValues.put("RECNOTE",modal.getRECNOTE());
				initialValues.put("RECSTATUS",modal.getRECSTATUS());
				initialValues.put("BULAT",modal.getBULAT());
				initialValues.put("BULNG",modal.getBULNG());

				mSqliteDB.update("BBU", initialValues,
						GlobalVariable.COLUMN_BUID + "=? ", new String[] { modal.getBUID() });
			} else {
				initialValues.put(GlobalVariable.COLUMN_BUID, modal.getBUID());
				initialValues.put("BUCODE", modal.getBUCODE());
				initialValues.put("LOCDESC", modal.getLOCDESC());
				initialValues.put("ENGDESC", modal.getENGDESC());
				initialValues.put("BUADDR1", modal.getBUADDR1());
				initialValues.put("BUADDR2", modal.getBUADDR2());
				initialValues.put("BUADDR3", modal.getBUADDR3());
				initialValues.put("BUTEL", modal.getBUTEL());
				initialValues.put("RECNOTE", modal.getRECNOTE());
				initialValues.put("RECSTATUS", modal.getRECSTATUS());
				initialValues.put("BULAT", modal.getBULAT());
				initialValues.put("BULNG", modal.getBULNG());

				mSqliteDB.insert("BBU", "", initialValues);

			}

			return true;
		} catch (Exception ex) {

			Log.e("insert Error", ex.getMessage()+" buid : "+modal.getBUID());
			return false;
		} finally {
			initialValues = null;
			if (c != null)
				c.close();
		}

	}
	/**
	 * Plain append with no lookup, so calling it twice with the same data stores two CTRA rows.
	 * Unlike the combined methods below, it sets no LTID.
	 */
	public boolean insertCtraData(CtraData ctra)
	{
		ContentValues values=new ContentValues();
		try {
			values.put("TRAMDATE", ctra.getTramdate());
			values.put("TRAMLAT", ctra.getTramlat());
			values.put("TRAMLNG", ctra.getTramlng());
			values.put("TRAMNO", ctra.getTramno());
			values.put("TRAMIME", ctra.getTramime());
			values.put("USERID", ctra.getUserid());
			values.put("LCID", ctra.getLcid());
			values.put("LCCODE", ctra.getLccode());
			values.put("LCDESC", ctra.getLcdesc());
			values.put("BUID", ctra.getBuid());
			values.put("BUCODE", ctra.getBucode());
			values.put("BUDESC", ctra.getBudesc());
			values.put("MODIFYBY", ctra.getModifyby());
			values.put("MODIFYDATE", ctra.getModifydate());
			values.put("CTRADATE", ctra.getCtradate());
			mSqliteDB.insert("CTRA", "", values);
			Log.e("insert Ctra","Complete");
			return true;
		} catch (Exception ex) {

			Log.e("insert Ctra Error", ex.getMessage());
			return false;
		} finally {
			values = null;
		}
	}

	/**
	 * Upsert keyed on SLTID, matched against data's sltid. When an existing row is found, only the
	 * end time and the modify fields change. On insert, the SLTID column is filled from data's
	 * ltid, so a later call finds this row only if its sltid equals that ltid.
	 */
	public boolean insertCltData(CltData data,String pCltDate,boolean isCheckout) {
		ContentValues values=new ContentValues();
		Cursor c=null;
		String columns[]={"LTID"};
		try
		{

			c=mSqliteDB.query("CLT", columns, "SLTID =?", new String[] {data.getSltid()},null, null, null);
			if(c.getCount()>0)
			{
				values.put("LTETIME",data.getLtetime());
				values.put("MODIFYBY",data.getModifyby());
				values.put("MODIFYDATE",data.getModifydate());
				mSqliteDB.update("CLT", values, "SLTID =?", new String[]{data.getSltid()});
				Log.e("UPDATE CltData", "Complete curid = "+c);
			}
			else
			{
				values.put("LTUSER",data.getLtuser());
				values.put("LTDATE",data.getLtdate());
				values.put("LTSTIME",data.getLtstime());
				// When isCheckout is false, the end time is stored as an empty string rather than
				// NULL, and queryCltData reads it back unchanged.
				if(isCheckout)
					values.put("LTETIME",data.getLtetime());
				else
					values.put("LTETIME","");
				values.put("LCID",data.getLcid());
				values.put("LCCODE",data.getLccode());
				values.put("LCDESC",data.getLcdesc());
				values.put("BUID",data.getBuid());
				values.put("BUCODE",data.getBucode());
				values.put("BUDESC",data.getBudesc());
				values.put("CLTDATE",pCltDate);
				values.put("CLTMONTH",data.getCltmonth());
				values.put("MODIFYBY",data.getModifyby());
				values.put("MODIFYDATE",data.getModifydate());
				values.put("CKLAT",data.getCklat());
				values.put("CKLNG",data.getCklng());
				values.put("CKDESC",data.getCkdesc());
				values.put("SLTID",data.getLtid());
				values.put("RECNOTE",data.getRecnote());
				mSqliteDB.insert("CLT", "", values);
				Log.e("INSERT CltData", "Complete");
			}
			return true;
		}
		catch (Exception ex)
		{

			Log.e("insertCltData Error",ex.getMessage());
			return false;
		}	
		finally
		{
			values=null;
			if (c != null)
				c.close();
		}
		
	}

	/**
	 * Writes or updates a CLT row and then always appends one CTRA row linked to it through LTID.
	 * The two writes are not in a transaction, so if the CTRA insert throws, the CLT change stays
	 * and the method returns false.
	 */
	public boolean insertInOut(CltData cltData,CtraData ctraData,String pCltDate,String pSltid) {
		ContentValues values=new ContentValues();
		ContentValues contraValues=new ContentValues();
		Cursor c=null;
		long temp_curid=0;
		String columns[]={"LTID"};
		try
		{
		    // A BUID of "" or "0" takes the second branch. A null BUID throws here, is caught, and
		    // nothing is written.
		    if(!cltData.getBuid().equals("") && !cltData.getBuid().equals("0"))
            {
                // With a real BU, the key is user plus BU plus CLTDATE. For example, a second call
                // for user U, BU 5 and the same day updates that day's row instead of adding one.
                c=mSqliteDB.query("CLT", columns,
                        "LTUSER =? AND BUID =? AND CLTDATE =?",
                        new String[] {cltData.getLtuser(),cltData.getBuid(),pCltDate},null, null, null);
                if(c.getCount()>0)
                {
                    c.moveToFirst();
                    // When several rows match, the CTRA link uses the first row's LTID, while the
                    // update below changes all of them.
                    temp_curid=c.getLong(c.getColumnIndex("LTID"));
                    values.put("LTETIME",cltData.getLtetime());
                    values.put("MODIFYBY",cltData.getModifyby());
                    values.put("MODIFYDATE",cltData.getModifydate());
                    mSqliteDB.update("CLT", values,
                            "LTUSER =? AND BUID =? AND CLTDATE =?",
                            new String[] {cltData.getLtuser(),cltData.getBuid(),pCltDate});
                    Log.e("UPDATE CltInOut", "Complete curid = "+c);
                }
                else
                {
                    values.put("LTUSER",cltData.getLtuser());
                    values.put("LTDATE",cltData.getLtdate());
                    values.put("LTSTIME",cltData.getLtstime());
                    values.put("LTETIME","");
                    values.put("LCID",cltData.getLcid());
                    values.put("LCCODE",cltData.getLccode());
                    values.put("LCDESC",cltData.getLcdesc());
                    values.put("BUID",cltData.getBuid());
                    values.put("BUCODE",cltData.getBucode());
                    values.put("BUDESC",cltData.getBudesc());
                    values.put("CLTDATE",pCltDate);
                    values.put("CLTMONTH",cltData.getCltmonth());
                    values.put("MODIFYBY",cltData.getModifyby());
                    values.put("MODIFYDATE",cltData.getModifydate());
                    values.put("CKLAT",cltData.getCklat());
                    values.put("CKLNG",cltData.getCklng());
                    values.put("CKDESC",cltData.getCkdesc());
                    values.put("SLTID",pSltid);
                    // insert returns the new row id, or -1 on failure, and that value becomes the
                    // CTRA row's LTID.
                    temp_curid=mSqliteDB.insert("CLT", "", values);
                    Log.e("INSERT CltInOut", "Complete sltid = "+pSltid);
                }
            }
            else
            {
                c=mSqliteDB.query("CLT", columns,
                        "LTUSER =? AND CLTDATE =?",
                        new String[] {cltData.getLtuser(),pCltDate},null, null, null);
                    // Without a BU, a fresh CLT row is inserted on every call, with an empty end
                    // time and pSltid as SLTID.
                    values.put("LTUSER",cltData.getLtuser());
                    values.put("LTDATE",cltData.getLtdate());
                    values.put("LTSTIME",cltData.getLtstime());
                    values.put("LTETIME","");
                    values.put("LCID",cltData.getLcid());
                    values.put("LCCODE",cltData.getLccode());
                    values.put("LCDESC",cltData.getLcdesc());
                    values.put("BUID",cltData.getBuid());
                    values.put("BUCODE",cltData.getBucode());
                    values.put("BUDESC",cltData.getBudesc());
                    values.put("CLTDATE",pCltDate);
                    values.put("CLTMONTH",cltData.getCltmonth());
                    values.put("MODIFYBY",cltData.getModifyby());
                    values.put("MODIFYDATE",cltData.getModifydate());
                    values.put("CKLAT",cltData.getCklat());
                    values.put("CKLNG",cltData.getCklng());
                    values.put("CKDESC",cltData.getCkdesc());
                    values.put("SLTID",pSltid);
                    temp_curid=mSqliteDB.insert("CLT", "", values);
                    Log.e("INSERT CltInOut", "Complete sltid = "+pSltid);

            }


			// temp_curid holds the matched or inserted CLT id and stays 0 only if neither branch
			// set it.
			contraValues.put("LTID", temp_curid);
			contraValues.put("TRAMDATE", ctraData.getTramdate());
			contraValues.put("TRAMLAT", ctraData.getTramlat());
			contraValues.put("TRAMLNG", ctraData.getTramlng());
			contraValues.put("TRAMNO", ctraData.getTramno());
			contraValues.put("TRAMIME", ctraData.getTramime());
			contraValues.put("USERID", ctraData.getUserid());
			contraValues.put("LCID", ctraData.getLcid());
			contraValues.put("LCCODE", ctraData.getLccode());
			contraValues.put("LCDESC", ctraData.getLcdesc());
			contraValues.put("BUID", ctraData.getBuid());
			contraValues.put("BUCODE", ctraData.getBucode());
			contraValues.put("BUDESC", ctraData.getBudesc());
			contraValues.put("MODIFYBY", ctraData.getModifyby());
			contraValues.put("MODIFYDATE", ctraData.getModifydate());
			contraValues.put("CTRADATE", ctraData.getCtradate());

			mSqliteDB.insert("CTRA", "", contraValues);
			Log.e("insert Ctra","Complete");
			return true;
		}
		catch (Exception ex)
		{
			Log.e("insertCltInOut Error",ex.getMessage());
			return false;
		}	
		finally
		{
			values=null;
			contraValues=null;
			if (c != null)
				c.close();
		}
		
	}


	/**
	 * Returns the id of the CLT row it touched, which also becomes the LTID of the CTRA row it
	 * appends. It returns 0 when an exception is caught, and -1 can come back from a failed
	 * insert.
	 */
	public long insertConfirmLc(CltData cltData,CtraData ctraData,String pCltDate,long pSltid) {
		ContentValues values=new ContentValues();
		ContentValues contraValues=new ContentValues();
		Cursor c=null;
		long temp_curid=0;
		String columns[]={"LTID"};
		try
		{
			// A pSltid of 0 means no lookup is made: a new CLT row is always inserted, with SLTID
			// stored as the text "0".
			if(pSltid==0) {
				values.put("LTUSER", cltData.getLtuser());
				values.put("LTDATE", cltData.getLtdate());
				values.put("LTSTIME", cltData.getLtstime());
				values.put("LTETIME", "");
				values.put("LCID", cltData.getLcid());
				values.put("LCCODE", cltData.getLccode());
				values.put("LCDESC", cltData.getLcdesc());
				values.put("BUID", cltData.getBuid());
				values.put("BUCODE", cltData.getBucode());
				values.put("BUDESC", cltData.getBudesc());
				values.put("CLTDATE", pCltDate);
				values.put("CLTMONTH", cltData.getCltmonth());
				values.put("MODIFYBY", cltData.getModifyby());
				values.put("MODIFYDATE", cltData.getModifydate());
				values.put("CKLAT", cltData.getCklat());
				values.put("CKLNG", cltData.getCklng());
				values.put("CKDESC", cltData.getCkdesc());
				values.put("SLTID", String.valueOf(pSltid));
				values.put("RECNOTE", cltData.getRecnote());

				temp_curid = mSqliteDB.insert("CLT", "", values);
				Log.e("INSERT CltInOut", "Complete sltid = " + pSltid);
			}
			else {
				// The lookup compares SLTID with the decimal text of pSltid; for example, 42 is
				// matched as "42".
				c = mSqliteDB.query("CLT", columns,
						"SLTID =?",
						new String[]{String.valueOf(pSltid)}, null, null, null);
				if (c.getCount() > 0) {
					c.moveToFirst();
					temp_curid = c.getLong(c.getColumnIndex("LTID"));

					values.put("LTETIME", cltData.getLtetime());
					// An empty new note leaves the stored RECNOTE as it is. A null note throws
					// here, before the update, so nothing is written and 0 is returned.
					if (!cltData.getRecnote().equals(""))
						values.put("RECNOTE", cltData.getRecnote());
					values.put("MODIFYBY", cltData.getModifyby());
					values.put("MODIFYDATE", cltData.getModifydate());
					mSqliteDB.update("CLT", values,
							"SLTID =?",
							new String[]{String.valueOf(pSltid)});
					Log.e("UPDATE CltInOut", "Complete curid = " + c);
				} else {
					values.put("LTUSER", cltData.getLtuser());
					values.put("LTDATE", cltData.getLtdate());
					values.put("LTSTIME", cltData.getLtstime());
					values.put("LTETIME", "");
					values.put("LCID", cltData.getLcid());
					values.put("LCCODE", cltData.getLccode());
					values.put("LCDESC", cltData.getLcdesc());
					values.put("BUID", cltData.getBuid());
					values.put("BUCODE", cltData.getBucode());
					values.put("BUDESC", cltData.getBudesc());
					values.put("CLTDATE", pCltDate);
					values.put("CLTMONTH", cltData.getCltmonth());
					values.put("MODIFYBY", cltData.getModifyby());
					values.put("MODIFYDATE", cltData.getModifydate());
					values.put("CKLAT", cltData.getCklat());
					values.put("CKLNG", cltData.getCklng());
					values.put("CKDESC", cltData.getCkdesc());
					// This branch is reached when no row has this SLTID, so the inserted row takes
					// that SLTID and the next call with the same pSltid will update it.
					values.put("SLTID", String.valueOf(pSltid));
					values.put("RECNOTE", cltData.getRecnote());

					temp_curid = mSqliteDB.insert("CLT", "", values);
					Log.e("INSERT CltInOut", "Complete sltid = " + pSltid);

				}
			}


			contraValues.put("LTID", temp_curid);
			contraValues.put("TRAMDATE", ctraData.getTramdate());
			contraValues.put("TRAMLAT", ctraData.getTramlat());
			contraValues.put("TRAMLNG", ctraData.getTramlng());
			contraValues.put("TRAMNO", ctraData.getTramno());
			contraValues.put("TRAMIME", ctraData.getTramime());
			contraValues.put("USERID", ctraData.getUserid());
			contraValues.put("LCID", ctraData.getLcid());
			contraValues.put("LCCODE", ctraData.getLccode());
			contraValues.put("LCDESC", ctraData.getLcdesc());
			contraValues.put("BUID", ctraData.getBuid());
			contraValues.put("BUCODE", ctraData.getBucode());
			contraValues.put("BUDESC", ctraData.getBudesc());
			contraValues.put("MODIFYBY", ctraData.getModifyby());
			contraValues.put("MODIFYDATE", ctraData.getModifydate());
			contraValues.put("CTRADATE", ctraData.getCtradate());

			mSqliteDB.insert("CTRA", "", contraValues);
			Log.e("insert Ctra", "Complete");
			// The CTRA row is appended whichever branch ran, so every successful call adds exactly
			// one CTRA row.
			return temp_curid;
		}
		catch (Exception ex)
		{
			Log.e("insertCltInOut Error",ex.getMessage());
		}
		finally
		{
			values=null;
			contraValues=null;
			if (c != null)
				c.close();
		}
		// Reached only through the catch block, since the try block returns on success.
		return 0;
	}
	
	/**
	 * Runs caller-supplied SQL with no arguments and returns SLTID from the first row, or 0 when
	 * there are no rows. If the result has no SLTID column, getColumnIndex gives -1, the read
	 * throws, and 0 is returned as well.
	 */
	public long querySltid(String pQuery)
	{
		SQLiteCursor c=null;
		
		try	
		{
			c=(SQLiteCursor) mSqliteDB.rawQuery(pQuery,null);
			long temp_id=0;
			if(c.getCount()>0)
			{	
				c.moveToFirst();
					temp_id=c.getLong(c.getColumnIndex("SLTID"));	
			}
			return temp_id;
		}
		catch(Exception ex)
		{
			Log.e("querySltid Err",ex.getMessage());
			return 0;
		}
		finally
		{
			if (c != null)
				c.close();
		}
	}
	
	/**
	 * pQuery is matched against BUCODE, and the first matching row fills only BUID, BUCODE, BULAT,
	 * BULNG and LOCDESC. With no match, the method returns an object built from five empty
	 * strings.
	 */
	public final BbuData queryBuLatLong(String pQuery)
	{
		BbuData bbu=null;
		Cursor c=null;
		try	
		{
			c = mSqliteDB.query("BBU", new String[]{"*"}, "BUCODE =?" , new String[]{pQuery},null, null, null);
			if(c.getCount()>0) {
				c.moveToFirst();
				bbu = new BbuData();
				bbu.setBUID(c.getString(c.getColumnIndex(GlobalVariable.COLUMN_BUID)));
				bbu.setBUCODE(c.getString(c.getColumnIndex(GlobalVariable.COLUMN_BUCODE)));
				bbu.setBULAT(c.getString(c.getColumnIndex(GlobalVariable.COLUMN_BULAT)));
				bbu.setBULNG(c.getString(c.getColumnIndex(GlobalVariable.COLUMN_BULNG)));
				bbu.setLOCDESC(c.getString(c.getColumnIndex(GlobalVariable.COLUMN_LOCDESC)));

			}
			else
			{
				bbu=new BbuData("","","","","");
			}
			return bbu;
		}
		catch(Exception ex)
		{
			System.out.println(ex.getMessage());
			// bbu is null if the exception came before a row was read; if it came partway through
			// the setters, the object is returned partly filled.
			return bbu;
		}
		finally
		{
			if (c != null)
				c.close();
		}
	}

	/**
	 * pQuery is complete SQL, run unchanged with args bound to its ? marks. The result must contain every column read below;
	 * otherwise a read throws and the catch returns the rows collected so far.
	 */
	public final ArrayList<CltData> queryCltData(String pQuery, String... args)
	{
		// The list is returned on every path, so a caller gets an empty or partial list, never
		// null, when a query or read fails.
		ArrayList<CltData> modal=new ArrayList<>();
		SQLiteCursor c=null;
		
		try	
		{
			c=(SQLiteCursor) mSqliteDB.rawQuery(pQuery,args);
			if(c.getCount()>0)
			{	
				CltData data;
				c.moveToFirst();
				modal.clear();
				do{
					data=new CltData();
					// LTID, LTUSER, LTDATE, the two time fields, LCCODE and LCDESC are kept raw
					// and may be null. The remaining fields go through setStringIsNull and are
					// never null.
					data.setLtid(c.getString(c.getColumnIndex("LTID")));
					data.setLtuser(c.getString(c.getColumnIndex("LTUSER")));
					data.setLtdate(c.getString(c.getColumnIndex("LTDATE")));
					data.setLtstime(c.getString(c.getColumnIndex("LTSTIME")));
					data.setLtetime(c.getString(c.getColumnIndex("LTETIME")));
					data.setLcid(setStringIsNull(c.getString(c.getColumnIndex("LCID")),""));
					data.setLccode(c.getString(c.getColumnIndex("LCCODE")));
					data.setLcdesc(c.getString(c.getColumnIndex("LCDESC")));
					data.setBuid(setStringIsNull(c.getString(c.getColumnIndex("BUID")),""));
					data.setBucode(setStringIsNull(c.getString(c.getColumnIndex("BUCODE")),""));
					data.setBudesc(setStringIsNull(c.getString(c.getColumnIndex("BUDESC")),""));
					data.setModifyby(setStringIsNull(c.getString(c.getColumnIndex("MODIFYBY")),""));
					data.setModifydate(setStringIsNull(c.getString(c.getColumnIndex("MODIFYDATE")),""));
					data.setCltdate(setStringIsNull(c.getString(c.getColumnIndex("CLTDATE")),""));
					data.setCltmonth(setStringIsNull(c.getString(c.getColumnIndex("CLTMONTH")),""));
					data.setCklat(setStringIsNull(c.getString(c.getColumnIndex("CKLAT")),""));
					data.setCklng(setStringIsNull(c.getString(c.getColumnIndex("CKLNG")),""));
					data.setCkdesc(setStringIsNull(c.getString(c.getColumnIndex("CKDESC")),""));
					data.setSltid(setStringIsNull(c.getString(c.getColumnIndex("SLTID")),""));
					data.setRecnote(setStringIsNull(c.getString(c.getColumnIndex("RECNOTE")),""));
					// Each row is copied into a fresh object through the twenty-argument
					// constructor, so the argument order here must match that constructor's
					// parameter order.
					modal.add(new CltData(data.getLtid(),data.getLtuser(),data.getLtdate(),data.getLtstime(),data.getLtetime(),data.getLcid(),data.getLccode(),data.getLcdesc(),data.getBuid(),data.getBucode(),data.getBudesc(),data.getModifyby(),data.getModifydate(),data.getCltdate(),
							data.getCltmonth(),data.getCklat(),data.getCklng(),data.getCkdesc(),data.getSltid(),data.getRecnote()));
				}while(c.moveToNext());
			}
			return modal;
		}
		catch(Exception ex)
		{
			Log.e("query Chklt Data Err",ex.getMessage());
			return modal;
		}
		finally
		{
			if (c != null)
				c.close();
		}
	}
	/**
	 * pQuery is a USERID value bound to the ? in the fixed SELECT, not SQL text.
	 */
	public final ArrayList<CtraData> queryCtraData(String pQuery)
	{
		ArrayList<CtraData> modal=new ArrayList<CtraData>();
		SQLiteCursor c=null;
		
		try	
		{
			
			String query = "SELECT  TRAID, TRASDATE, TRAMDATE, TRAMLAT, TRAMLNG, TRAMNO, TRAMIME, USERID, LCID, LCCODE, LCDESC, BUID, BUCODE, BUDESC, MODIFYBY, MODIFYDATE, CTRADATE"
					+ " FROM CTRA"
					+ " "
					+ " WHERE (USERID =?)"
					+ " ORDER BY MODIFYDATE";

			c=(SQLiteCursor) mSqliteDB.rawQuery(query,new String[]{pQuery});
			if(c.getCount()>0)
			{	
				c.moveToFirst();
				modal.clear();
				do{
					CtraData data=new CtraData();
					data.setTrasdate(c.getString(c.getColumnIndex("TRASDATE")));
					data.setTramdate(c.getString(c.getColumnIndex("TRAMDATE")));
					data.setTramlat(c.getString(c.getColumnIndex("TRAMLAT")));
					data.setTramlng(c.getString(c.getColumnIndex("TRAMLNG")));
					data.setTramno(c.getString(c.getColumnIndex("TRAMNO")));
					data.setTramime(setStringIsNull(c.getString(c.getColumnIndex("TRAMIME")),""));
					data.setUserid(setStringIsNull(c.getString(c.getColumnIndex("USERID")),""));
					data.setLcid(setStringIsNull(c.getString(c.getColumnIndex("LCID")),""));
					data.setLccode(c.getString(c.getColumnIndex("LCCODE")));
					data.setLcdesc(c.getString(c.getColumnIndex("LCDESC")));
					data.setBuid(setStringIsNull(c.getString(c.getColumnIndex("BUID")),""));
					data.setBucode(setStringIsNull(c.getString(c.getColumnIndex("BUCODE")),""));
					data.setBudesc(setStringIsNull(c.getString(c.getColumnIndex("BUDESC")),""));
					data.setModifyby(setStringIsNull(c.getString(c.getColumnIndex("MODIFYBY")),""));
					data.setModifydate(setStringIsNull(c.getString(c.getColumnIndex("MODIFYDATE")),""));
					data.setCtradate(setStringIsNull(c.getString(c.getColumnIndex("CTRADATE")),""));
					// The user id passed is the filter value itself; since rows were selected by
					// equality on USERID, it equals the stored column.
					modal.add(new CtraData(
							data.getTrasdate(),
							data.getTramdate(),
							data.getTramlat(),
							data.getTramlng(),
							data.getTramno(),
							data.getTramime(),
							pQuery,
							data.getLcid(),
							data.getLccode(),
							data.getLcdesc(),
							data.getBuid(),
							data.getBucode(),
							data.getBudesc(),
							data.getModifyby(),
							data.getModifydate(),
							data.getCtradate()));
				}while(c.moveToNext());
			}
			return modal;
		}
		catch(Exception ex)
		{
			Log.e("query Chklc Data Err",ex.getMessage());
			return modal;
		}
		finally
		{
			if (c != null)
				c.close();
		}
	}

	public void update(Users line){
		ContentValues values = new ContentValues();
	}

	/**
	 * Deletes every USER row whose USERNAME differs from 'admin'. SQL <> is never true for NULL,
	 * so rows with a NULL USERNAME stay.
	 */
	public void delete() {

		String where = "USERNAME<> 'admin'";
		String[] args = new String[] {};
		mSqliteDB.delete("USER", where, args);
	}
	
	public  void debug_query() { 

		Cursor cursor = mSqliteDB.rawQuery("SELECT * FROM USERPASSWORD",null);

		if (cursor.moveToFirst()) {

			do {

				
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	   }

	 public Users query(String userName){
		return null;
	 }

	/**
	 * Returns true for null, empty, whitespace-only, or "null" after trimming; for example, "
	 * null " gives true and " x" gives false.
	 */
	public static boolean isEmptyString(String text) {
		   return (text == null || text.trim().equals("null") || text.trim().length() <= 0) ? true : false;
		}

	 // Returns the fallback when the field is null, blank or the text "null".
	 public String setStringIsNull(String field, String response){

	      // The field is returned untrimmed when it has content; for example, " A " comes back as
	      // " A ". The fallback is returned exactly as passed.
	      if (field == null || field.trim().equals("null") || TextUtils.isEmpty(field) || field.trim().length() <= 0) {
	          if (response.equals(""))
	              response = "";
	          return response;
	      } else {
	          return field;
	      }
	  }

}
