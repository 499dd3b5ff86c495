package location;

import android.location.Location;

/**
 * Receives location updates: the activity from its LifecycleHelper, then the current fragment.
 */
public interface ActionHandler {
    void onLocationChanged(Location location);
}
