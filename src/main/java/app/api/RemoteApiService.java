/*
 * Implements ApiService on Retrofit: each method starts an asynchronous call on the generated
 * ApiEndpoints and hands it a ResponseCallback. Calls whose replies come in a Data envelope get a
 * handler that unwraps the payload first, so result handlers see the inner object as the response
 * body. The OkHttp client comes from AuthClientFactory, so every call carries the stored token and
 * gets a token refresh on a 401.
 */
package app.api;

import app.base.BaseActivity;

import android.content.Context;

import nl.beltelor.spaarkoning.entities.Data;
import nl.beltelor.spaarkoning.entities.UserLogin;
import nl.beltelor.spaarkoning.entities.UserRegister;

import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteApiService implements ApiService {
    private Context context;
    private ErrorHandler errorHandler;
    private OkHttpClient httpClient;
    private Retrofit retrofit;
    private ApiEndpoints service;

    /**
     * The context must be a BaseActivity, since buildRetrofit casts it to reach the account
     * manager; any other context throws ClassCastException.
     */
    public RemoteApiService(ErrorHandler errorHandler, Context context) {
        this.context = context;
        this.retrofit = buildRetrofit();
        // This second buildRetrofit call returns the instance cached by the first, so one Retrofit
        // and one OkHttp client back all calls.
        this.service = buildRetrofit().create(ApiEndpoints.class);
        this.errorHandler = errorHandler;
    }

    /**
     * Builds only while retrofit is null, and is also what sets httpClient, which logout relies
     * on.
     */
    private Retrofit buildRetrofit() {
        if (this.retrofit == null) {
            this.httpClient = new AuthClientFactory(((BaseActivity) this.context).getAccountManager()).buildClient();
            this.retrofit = new Retrofit.Builder().baseUrl(baseUrl()).addConverterFactory(GsonConverterFactory.create()).client(this.httpClient).build();
        }
        return this.retrofit;
    }

    /**
     * The server's base URL: the system property spaarkoning.api.url, when a run points the app at
     * another server, else the app's own server.
     */
    static String baseUrl() {
        return System.getProperty("spaarkoning.api.url", "https://www.app.example/api/api/v1/");
    }

    /**
     * A null custom error handler falls back to the one given to the constructor.
     */
    private ResponseCallback createCallbackWithHandler(ResultHandler successHandler, ErrorHandler customErrorHandler) {
        ResultHandler handler = (response, context) -> deliverUnwrappedWithHandler(successHandler, response, context);
        ErrorHandler handleError = this.errorHandler;
        if (customErrorHandler != null) {
            handleError = customErrorHandler;
        }
        return new ResponseCallback(handleError, handler, this.context);
    }

    /**
     * With unwrap false the handler gets Retrofit's response as is; with true it gets a new
     * successful Response whose body is the envelope's getData() value.
     */
    private ResponseCallback createDataCallback(ResultHandler resultHandler, boolean unwrap) {
        ResultHandler handler = resultHandler;
        if (unwrap) {
            handler = (response, context) -> deliverUnwrapped(resultHandler, response, context);
        }
        return new ResponseCallback(this.errorHandler, handler, this.context);
    }

    /**
     * Expects a successful response whose body is a Data; for example a Data<Company> body becomes
     * a Response whose body is the Company itself.
     */
    private static void deliverUnwrapped(ResultHandler successHandler, Response response, Context context) {
        successHandler.onSuccess(Response.success(((Data) response.body()).getData()), context);
    }

    private static void deliverUnwrappedWithHandler(ResultHandler successHandler, Response response, Context context) {
        successHandler.onSuccess(Response.success(((Data) response.body()).getData()), context);
    }

    @Override
    public void login(UserLogin userLogin, ResultHandler resultHandler) {
        // Login and register replies are not Data envelopes, so they are passed on without
        // unwrapping.
        this.service.login(userLogin.getEmail(), userLogin.getPassword()).enqueue(createDataCallback(resultHandler, false));
    }

    @Override
    public void getUserWithErrorHandler(int id, ResultHandler resultHandler, ErrorHandler customErrorHandler) {
        this.service.getUser(id).enqueue(createCallbackWithHandler(resultHandler, customErrorHandler));
    }

    @Override
    public void logout() {
        // Cancels every queued and running call on the shared client's dispatcher.
        this.httpClient.dispatcher().cancelAll();
    }

    @Override
    public void register(UserRegister userRegister, ResultHandler resultHandler) {
        this.service.register(userRegister.getEmail(), userRegister.getPassword(), userRegister.getGender(), userRegister.getBirthday()).enqueue(createDataCallback(resultHandler, false));
    }

    @Override
    public void searchCompanies(String companyName, String city, ResultHandler resultHandler) {
        // The server gets one location string joined by a comma and a space: name "Bakery" and
        // city "Utrecht" send location "Bakery, Utrecht".
        this.service.searchCompanies(companyName + ", " + city).enqueue(createDataCallback(resultHandler, true));
    }

    @Override
    public void getCompany(int id, ResultHandler resultHandler) {
        this.service.getCompany(id).enqueue(createDataCallback(resultHandler, true));
    }

    @Override
    public void getUser(int id, ResultHandler resultHandler) {
        this.service.getUser(id).enqueue(createDataCallback(resultHandler, true));
    }

    @Override
    public void getCompanyHistory(int id, ResultHandler resultHandler) {
        this.service.getCompanyHistory(id).enqueue(createDataCallback(resultHandler, true));
    }

    @Override
    public void getCompanyLocations(int id, ResultHandler resultHandler) {
        this.service.getCompanyLocations(id).enqueue(createDataCallback(resultHandler, true));
    }
}
