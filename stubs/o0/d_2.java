// Stand-in for the map engine (Google's renderer cannot run here): the map's UI settings.
package o0;

import android.os.RemoteException;

public class d_2 {
    public boolean zoomControlsEnabled;
    public boolean compassEnabled;

    /** setZoomControlsEnabled */
    public void J(boolean enabled) throws RemoteException {
        zoomControlsEnabled = enabled;
    }

    /** setCompassEnabled */
    public void H(boolean enabled) throws RemoteException {
        compassEnabled = enabled;
    }
}
