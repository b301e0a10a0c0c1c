package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Retrofit;

import com.raldetor.brandcommunity.jaijinendra.Retrofit.ApiWebservices;

/**
 * The contest endpoints, as the Sanmati screens name them: all declared on ApiWebservices.
 */
public interface ApiSPWebservices extends ApiWebservices {
}
