/*
 * Builds a Retrofit implementation of TokenRefreshApi on a new OkHttp client that logs only
 * request lines and decodes replies with Gson, pointed at the constructor's base URL. Each
 * createService call builds a fresh client and service.
 */
package app.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClientFactory {
    private final String baseUrl;

    public ApiClientFactory(String baseURL) {
        this.baseUrl = baseURL;
    }

    public final TokenRefreshApi createService() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Request lines only: headers and bodies of this call carry tokens.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
        Object service = new Retrofit.Builder().baseUrl(this.baseUrl).addConverterFactory(GsonConverterFactory.create()).client(client).build().create(TokenRefreshApi.class);
        return (TokenRefreshApi) service;
    }
}
