/*
 * Declares Retrofit 1 GET endpoints for fetching translations. Each method returns void and hands
 * the raw HTTP Response to its Callback asynchronously, so the caller parses the body itself. The
 * annotated query parameters are appended to the path. The two /api/get variants differ only by
 * the added key parameter.
 */
package com.eltefen.englishtomalaytranslator.network;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public interface TranslateApi {
    @GET("/translate")
    public void fetchTranslationText(@Query("key") String appId,
                                 @Query("text") String q,
                                 @Query("lang") String langpair,
                                 Callback<Response> response);

    @GET("/api/get")
    public void fetchTranslationPair(@Query("q") String q,
                                 @Query("langpair") String langpair,
                                 Callback<Response> response);

    @GET("/api/get")
    public void fetchTranslationWithKey(@Query("key") String key,
                                        @Query("q") String q,
                                        @Query("langpair") String langpair,
                                        Callback<Response> response);

}
