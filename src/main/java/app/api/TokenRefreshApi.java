/*
 * Refresh endpoint: posts the current Bearer header and returns a new token.
 */
package app.api;

import nl.beltelor.spaarkoning.entities.UserToken;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TokenRefreshApi {
    @POST("users/auth/refresh")
    Call<UserToken> refreshToken(@Header("Authorization") String header);
}
