/*
 * Hands out one shared Retrofit client for the main server, taking its base URL from
 * ConstantVar.API_MAIN and converting replies with Gson.
 */
package com.raldetor.brandcommunity.jaijinendra.Retrofit;

import com.raldetor.brandcommunity.jaijinendra.Constant.ConstantVar;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's main server (ws_*.php: login, profile, token, flags).
 */
public class ApiJJHelperClass {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Built on the first call and reused after, so every service created from it shares one
        // base URL and converter.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ConstantVar.API_MAIN)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
