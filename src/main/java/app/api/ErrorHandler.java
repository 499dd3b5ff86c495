package app.api;

import android.content.Context;

/**
 * Called on failure. Callers pass 999 when no server code is available.
 */
public interface ErrorHandler {
    void onError(String message, Integer code, Context context);
}
