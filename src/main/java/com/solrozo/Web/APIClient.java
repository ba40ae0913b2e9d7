package com.solrozo.Web;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances that APIInterface is created from. WEB_HOST and WEB_HOST_COMET
 * have no trailing slash, so one is added: Retrofit needs a base URL ending in "/", and both the
 * "/api/..." and the "api/..." paths of APIInterface then resolve against the host root. Each
 * instance is built once and shared.
 */
public class APIClient {

    private static Retrofit retrofit = null;
    private static Retrofit retrofitComet = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = buildClient(WebUtils.WEB_HOST);
        }
        return retrofit;
    }

    public static synchronized Retrofit getClientComet() {
        if (retrofitComet == null) {
            retrofitComet = buildClient(WebUtils.WEB_HOST_COMET);
        }
        return retrofitComet;
    }

    private static Retrofit buildClient(String host) {
        // BASIC logs the request line and the reply code only, so no password, card or api-key
        // header reaches the log.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        return new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
