package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Swayambhu contest's server: the same sanmati_*.php scripts as ApiSPHelperClass, for the Swayambhu contest, which also serves its rules page.
 */
public class ApiSWPHelperSClass {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://exam-portal.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
