/*
 * Declares the server's REST endpoints for Retrofit, which generates their implementation; each
 * method returns a Call that runs only when executed or enqueued. Paths are relative to the
 * Retrofit base URL, and most replies are a Data envelope whose payload the caller unwraps.
 */
package app.api;

import java.util.List;

import nl.beltelor.spaarkoning.entities.Company;
import nl.beltelor.spaarkoning.entities.Data;
import nl.beltelor.spaarkoning.entities.User;
import nl.beltelor.spaarkoning.entities.UserToken;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiEndpoints {
    @GET("companies/{companyId}")
    Call<Data<Company>> getCompany(@Path("companyId") int companyId);

    @GET("companies/{companyId}/history")
    Call<Data<Company>> getCompanyHistory(@Path("companyId") int companyId);

    @GET("companies/{companyId}/locations")
    Call<Data<List<Company>>> getCompanyLocations(@Path("companyId") int companyId);

    @GET("users/{userId}")
    Call<Data<User>> getUser(@Path("userId") int userId);

    /**
     * Fields are sent as a form-encoded body; the login reply is a bare token object, not a Data
     * envelope.
     */
    @FormUrlEncoded
    @POST("users/auth/login")
    Call<UserToken> login(@Field("email") String email, @Field("password") String password);

    /**
     * The reply body is left raw rather than parsed into an entity.
     */
    @FormUrlEncoded
    @POST("users/auth/register")
    Call<ResponseBody> register(@Field("email") String email, @Field("password") String password, @Field("sex") Integer sex, @Field("date_of_birth") String dateOfBirth);

    /**
     * The single location query carries whatever string the caller builds, and Retrofit
     * URL-encodes it.
     */
    @GET("companies")
    Call<Data<List<Company>>> searchCompanies(@Query("location") String location);
}
