package app.common;

import android.content.Context;
import android.graphics.Bitmap;

import nl.beltelor.spaarkoning.entities.User;

/**
 * The signed-in user and their card for this run of the app. The QR data is also kept on the
 * device, so that the card can be shown when the session can no longer be renewed.
 */
public abstract class AppSession {
    private static final String preferencesName = "session";
    private static final String qrCodeKey = "qrCode";

    public static User user;
    public static Bitmap qrCodeImage;

    public static boolean isLoggedIn() {
        return user != null;
    }

    public static void saveQrCode(Context context, String qrCode) {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().putString(qrCodeKey, qrCode).apply();
    }

    /**
     * Returns null when no QR data was saved.
     */
    public static String loadQrCode(Context context) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(qrCodeKey, null);
    }
}
