// Stand-in for the map engine (Google's renderer cannot run here): the map.
package o0;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, camera and settings in memory and draws nothing. tap plays a user's tap on a
 * marker.
 */
public class b_2 {
    public final List<k0.d_2> markers = new ArrayList<>();
    /** Where the camera went last: a CameraPosition or the LatLngBounds it fits. */
    public Object camera;
    public int mapType;
    public boolean trafficEnabled;
    private final d_2 uiSettings = new d_2();
    private h_2 markerClickListener;
    private int nextMarkerId;

    /** addMarker */
    public k0.d_2 Q(p0.e_2 options) throws RemoteException {
        k0.d_2 marker = new k0.d_2("m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    /** moveCamera */
    public void X(IObjectWrapper update) throws RemoteException {
        camera = ObjectWrapper.unwrap(update);
    }

    /** animateCamera: ends where moveCamera would. */
    public void C(IObjectWrapper update) throws RemoteException {
        X(update);
    }

    public void clear() throws RemoteException {
        markers.clear();
    }

    /** getUiSettings */
    public d_2 F() throws RemoteException {
        return uiSettings;
    }

    /** setMapType */
    public void m(int type) throws RemoteException {
        mapType = type;
    }

    /** setTrafficEnabled */
    public void I(boolean enabled) throws RemoteException {
        trafficEnabled = enabled;
    }

    /** setOnMarkerClickListener */
    public void x(h_2 listener) throws RemoteException {
        markerClickListener = listener;
    }

    /** A tap on the marker: the listener handles it, or nothing does. */
    public boolean tap(k0.d_2 marker) {
        return markerClickListener != null && markerClickListener.w(marker);
    }
}
