// Stand-in for the map engine (Google's renderer cannot run here): the map and its UI settings.
package maps.engine;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/**
 * Keeps markers, camera and settings in memory and draws nothing. tap plays a user's tap on a
 * marker. The engine's interfaces are answered by name, for the calls that the app makes.
 */
public class EngineMap {
    /** What a handler gives for a call that it does not answer. */
    static final Object UNANSWERED = new Object();

    public final List<EngineMarker> markers = new ArrayList<>();
    /** Where the camera went last: a CameraPosition or the LatLngBounds it fits. */
    public Object camera;
    public int mapType;
    public boolean trafficEnabled;
    public boolean zoomControlsEnabled;
    public boolean compassEnabled;
    private zzav markerClickListener;
    private int nextMarkerId;

    final IGoogleMapDelegate delegate = answer(IGoogleMapDelegate.class, this::onMapCall);
    private final IUiSettingsDelegate uiSettings = answer(IUiSettingsDelegate.class, this::onUiSettingsCall);

    private Object onMapCall(String method, Object[] args) {
        switch (method) {
            case "addMarker":
                EngineMarker marker = new EngineMarker("m" + nextMarkerId++, (MarkerOptions) args[0]);
                markers.add(marker);
                return marker.delegate;
            case "moveCamera":
            case "animateCamera": // ends where moveCamera would
                camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return null;
            case "clear":
                markers.clear();
                return null;
            case "getUiSettings":
                return uiSettings;
            case "setMapType":
                mapType = (int) args[0];
                return null;
            case "setTrafficEnabled":
                trafficEnabled = (boolean) args[0];
                return null;
            case "setOnMarkerClickListener":
                markerClickListener = (zzav) args[0];
                return null;
            default:
                return UNANSWERED;
        }
    }

    private Object onUiSettingsCall(String method, Object[] args) {
        switch (method) {
            case "setZoomControlsEnabled":
                zoomControlsEnabled = (boolean) args[0];
                return null;
            case "setCompassEnabled":
                compassEnabled = (boolean) args[0];
                return null;
            default:
                return UNANSWERED;
        }
    }

    /** A tap on the marker: the listener handles it, or nothing does. */
    public boolean tap(EngineMarker marker) throws RemoteException {
        return markerClickListener != null && markerClickListener.zzb(marker.delegate);
    }

    /** An engine interface whose calls the handler answers by method name. */
    static <T> T answer(Class<T> type, BiFunction<String, Object[], Object> handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.apply(method.getName(), args);
            if (result == UNANSWERED) {
                throw new UnsupportedOperationException("The map engine stand-in does not answer " + method.getName());
            }
            return result;
        }));
    }
}
