package app.common;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;

public abstract class Defaults {
    /** The sign-in screens' background. */
    public static int backgroundColor = Color.WHITE;

    /**
     * Where the app looks until the first location arrives. Callers compare with it by identity,
     * so there is only this one instance.
     */
    public static final LatLng defaultLocation = new LatLng(52.0907, 5.1214);
}
