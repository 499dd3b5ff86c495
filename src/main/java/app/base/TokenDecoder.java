package app.base;

import android.util.Base64;

import com.google.gson.JsonParser;

/**
 * Reads claims of the JWT the server hands out, without checking its signature: the server does
 * that on every call. The "user" claim holds the user's path, such as "/users/42".
 */
public class TokenDecoder {

    public String getClaim(String token, String name) {
        String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        return JsonParser.parseString(payload).getAsJsonObject().get(name).getAsString();
    }
}
