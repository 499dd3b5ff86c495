package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Hands location updates from the platform LocationManager to the handler while the activity
 * runs: from resume to pause. Without location access it hands on nothing.
 */
public class LifecycleHelper implements LocationListener {
    private static final long minTimeMs = 10000;
    private static final float minDistanceM = 50;
    private final Context context;
    private final ActionHandler handler;
    private final LocationManager locationManager;

    LifecycleHelper(Context context, ActionHandler handler) {
        this.context = context;
        this.handler = handler;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The last known fix, if any, so that screens have a location before the first update.
     */
    public void start() {
        if (!hasPermission()) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                handler.onLocationChanged(location);
                return;
            }
        }
    }

    public void resume() {
        if (!hasPermission()) {
            return;
        }
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, minTimeMs, minDistanceM, this);
        }
    }

    public void pause() {
        locationManager.removeUpdates(this);
    }

    public void stop() {
        pause();
    }

    /**
     * Asks again, so that a new first update follows.
     */
    public void refresh() {
        pause();
        resume();
    }

    @Override
    public void onLocationChanged(Location location) {
        handler.onLocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
