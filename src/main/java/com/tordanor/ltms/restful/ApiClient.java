package com.tordanor.ltms.restful;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the LTMS server. Callbacks of enqueued calls run on the main thread, where
 * the screens update their views.
 */
public class ApiClient {
    /** The server's address; by default the stand-in server on this machine. */
    public static String BASE_URL = "http://localhost:8080/";

    private static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static Retrofit getUsers() {
        return getClient();
    }

    public static Retrofit Register() {
        return getClient();
    }

    public static Retrofit getActiveUser() {
        return getClient();
    }

    public static Retrofit getBBUData() {
        return getClient();
    }

    public static Retrofit getCtraData() {
        return getClient();
    }

    public static Retrofit getCltData() {
        return getClient();
    }

    public static Retrofit insertInOut() {
        return getClient();
    }

    public static Retrofit insertConfirmLc() {
        return getClient();
    }
}
