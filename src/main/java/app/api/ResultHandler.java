/*
 * Callback that receives a successful Retrofit response, possibly rebuilt around an unwrapped
 * payload, with its context.
 */
package app.api;

import android.content.Context;

import retrofit2.Response;

public interface ResultHandler {
    void onSuccess(Response response, Context context);
}
