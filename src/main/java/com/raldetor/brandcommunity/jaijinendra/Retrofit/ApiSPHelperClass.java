/*
 * Builds on first use, then reuses, one Retrofit client for the contest server, converting its
 * JSON replies into models with Gson.
 */
package com.raldetor.brandcommunity.jaijinendra.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Sanmati contest's server (sanmati_*.php), which also serves its rules page.
 */
public class ApiSPHelperClass {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Once set, the client is never rebuilt, so the base URL stays fixed for the life of the
        // process.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://community-portal.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
