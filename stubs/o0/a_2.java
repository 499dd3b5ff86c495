// Stand-in for the map engine (Google's renderer cannot run here): the camera-update factory.
package o0;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera update is the place the camera goes to: a CameraPosition or the LatLngBounds to fit.
 */
public class a_2 {

    /** newLatLngBounds; the padding only matters on a screen. */
    public IObjectWrapper o(LatLngBounds bounds, int padding) throws RemoteException {
        return ObjectWrapper.wrap(bounds);
    }

    /** newLatLngZoom */
    public IObjectWrapper K(LatLng latLng, float zoom) throws RemoteException {
        return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom(latLng, zoom));
    }
}
