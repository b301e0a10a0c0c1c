/*
 * Builds on first use, then reuses, one Retrofit client for the member-profile server, converting
 * its JSON replies into models with Gson.
 */
package com.raldetor.brandcommunity.jaijinendra.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The member-profile server that validates a JID (ws_validate_jid.php).
 */
public class ApiVJSHelperClass {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Once set, the client is never rebuilt, so the base URL stays fixed for the life of the
        // process.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://profile-service.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
