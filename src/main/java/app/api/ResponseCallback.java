/*
 * Retrofit callback that routes each finished call to one of two handlers. A successful HTTP
 * status goes to the result handler with the response, and anything else becomes a message and
 * code for the error handler. Error bodies are parsed with Gson, first as a map from fields to
 * message lists and then as a single error.
 */
package app.api;

import app.base.StringResources;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;

import nl.beltelor.spaarkoning.entities.SingleError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback implements Callback {
    private final Context context;
    private ErrorHandler errorHandler;
    private ResultHandler successHandler;

    ResponseCallback(ErrorHandler errorHandler, ResultHandler successHandler, Context context) {
        this.errorHandler = errorHandler;
        this.successHandler = successHandler;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A SocketException is dropped silently; other I/O failures report a network error and
        // anything else an unknown error, both with code 999.
        if (t instanceof IOException) {
            if (!(t instanceof SocketException)) {
                this.errorHandler.onError(this.context.getString(StringResources.NETWORK_ERROR), 999, this.context);
                return;
            }
            return;
        }
        this.errorHandler.onError(this.context.getString(StringResources.UNKNOWN_ERROR), 999, this.context);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String errorMessage = "";
        if (response.isSuccessful()) {
            this.successHandler.onSuccess(response, this.context);
            return;
        }
        Gson gson = new Gson();
        String responseBody = "";
        try {
            responseBody = response.errorBody().string();
            // A 401 whose body is exactly "Token has expired" calls neither handler.
            if (response.code() == 401 && responseBody.equals("Token has expired")) {
              return;
            }
            nl.beltelor.spaarkoning.entities.Error error = gson.fromJson(responseBody, nl.beltelor.spaarkoning.entities.Error.class);
            // Joins the first message of each field with no separator, in map order:
            // {"email":["Taken."],"password":["Short."]} gives "Taken.Short.".
            for (Map.Entry<String, List<String>> entry : error.getError().getMessage().entrySet()) {
                errorMessage = errorMessage.concat(entry.getValue().get(0));
            }
            this.errorHandler.onError(errorMessage, error.getError().getCode(), this.context);
        } catch (Exception e) {
            // If the body is not in the field-map shape, it is parsed as a single error and its
            // first message is used. A body in neither shape, such as an HTML page, gives the
            // unknown error.
            String message;
            try {
                // A missing error body throws before responseBody is set, so "" is parsed here;
                // Gson returns null for it, the dereference throws and the unknown error is used.
                message = gson.fromJson(responseBody, SingleError.class).getError().getMessage().get(0);
            } catch (RuntimeException parseError) {
                message = this.context.getString(StringResources.UNKNOWN_ERROR);
            }
            this.errorHandler.onError(message, 999, this.context);
            e.printStackTrace();
        }
    }
}
