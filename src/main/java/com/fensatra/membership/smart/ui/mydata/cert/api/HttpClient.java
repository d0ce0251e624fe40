package com.fensatra.membership.smart.ui.mydata.cert.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the certificate relay server (IRelayServer), JSON by Gson. Callbacks run on the main
 * thread (the callers touch views and show toasts there).
 */
public class HttpClient {

    public static Retrofit getRetrofit(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
