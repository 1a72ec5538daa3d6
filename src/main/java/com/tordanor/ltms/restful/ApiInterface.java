/*
 * Declares the Retrofit calls the app makes to the LTMS server. Each one is a form-encoded POST to
 * a path relative to ApiClient's base URL, and its JSON answer is parsed by the Gson converter
 * into a list of model objects. Callers get an implementation with create(ApiInterface.class) on a
 * Retrofit from ApiClient, then execute the Call synchronously or enqueue it. For @Field
 * parameters, Retrofit leaves a null argument out of the form body rather than sending it empty.
 */
package com.tordanor.ltms.restful;

import com.tordanor.ltms.Model.BbuData;
import com.tordanor.ltms.Model.CltData;
import com.tordanor.ltms.Model.CtraData;
import com.tordanor.ltms.Model.ResultStatus;
import com.tordanor.ltms.Model.Users;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The LTMS server's calls: form fields posted, JSON lists answered.
 */
public interface ApiInterface {
    /**
     * Sends the typed credentials with the device's sim and imei fields. The answer is a list of
     * Users rather than a single object, so callers must check for an empty list.
     */
    @FormUrlEncoded
    @POST("users")
    Call<List<Users>> postUsers(@Field("username") String username, @Field("password") String password,
                                @Field("sim") String sim, @Field("imei") String imei);

    /**
     * Same fields as postUsers plus securecode. The server's verdict comes back as a list of
     * ResultStatus.
     */
    @FormUrlEncoded
    @POST("register")
    Call<List<ResultStatus>> postRegister(@Field("username") String username, @Field("password") String password,
                                          @Field("securecode") String securecode, @Field("sim") String sim,
                                          @Field("imei") String imei);

    /**
     * Asks whether the given user id is still active, so a saved login can be refused after the
     * server deactivates it.
     */
    @FormUrlEncoded
    @POST("activeuser")
    Call<List<ResultStatus>> postChkActiveUser(@Field("userid") String userid);

    /**
     * Fetches the unit records for one bucode.
     */
    @FormUrlEncoded
    @POST("bbu")
    Call<List<BbuData>> postBBUData(@Field("bucode") String bucode);

    /**
     * userid selects whose CTRA records come back. Each one carries the tramime that was sent with
     * an in-out post.
     */
    @FormUrlEncoded
    @POST("ctra")
    Call<List<CtraData>> postCtraData(@Field("userid") String userid);

    /**
     * Returns the server's CLT records for one user id. The tests read it back to see what the app
     * actually posted.
     */
    @FormUrlEncoded
    @POST("clt")
    Call<List<CltData>> postCltData(@Field("userid") String userid);

    /**
     * Times are sent as text in yyyy/MM/dd HH:mm:ss form, cltdate as yyyyMMdd and cltmonth as the
     * first six characters of cltdate. cklat and cklng are the device's coordinates.
     */
    @FormUrlEncoded
    @POST("inout")
    Call<List<ResultStatus>> postInsertInOut(@Field("buid") String buid, @Field("bucode") String bucode,
                                             @Field("budesc") String budesc, @Field("ltdate") String ltdate,
                                             @Field("ltstime") String ltstime, @Field("ltetime") String ltetime,
                                             @Field("ltuser") String ltuser, @Field("cltdate") String cltdate,
                                             @Field("cltmonth") String cltmonth, @Field("tramdate") String tramdate,
                                             @Field("tramno") String tramno, @Field("tramime") String tramime,
                                             @Field("cklat") String cklat, @Field("cklng") String cklng,
                                             @Field("ckdesc") String ckdesc);

    /**
     * Carries the fifteen fields of postInsertInOut plus sltid and recnote, the note typed in the
     * check-in dialog.
     */
    @FormUrlEncoded
    @POST("confirmlc")
    Call<List<ResultStatus>> postInsertConfrimLc(@Field("buid") String buid, @Field("bucode") String bucode,
                                                 @Field("budesc") String budesc, @Field("ltdate") String ltdate,
                                                 @Field("ltstime") String ltstime, @Field("ltetime") String ltetime,
                                                 @Field("ltuser") String ltuser, @Field("cltdate") String cltdate,
                                                 @Field("cltmonth") String cltmonth, @Field("tramdate") String tramdate,
                                                 @Field("tramno") String tramno, @Field("tramime") String tramime,
                                                 @Field("cklat") String cklat, @Field("cklng") String cklng,
                                                 @Field("ckdesc") String ckdesc, @Field("sltid") String sltid,
                                                 @Field("recnote") String recnote);
}
