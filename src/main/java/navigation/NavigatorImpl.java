package navigation;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks the user for location access, which the map and the store list need.
 */
public class NavigatorImpl implements Navigator {
    private static final int locationPermissionRequestCode = 102;
    private final Activity activity;

    /**
     * The callbacks are the activity's; nothing is reported to them yet.
     */
    public NavigatorImpl(Activity activity, NavigationCallbacks callbacks) {
        this.activity = activity;
    }

    @Override
    public void initialize() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, locationPermissionRequestCode);
        }
    }
}
