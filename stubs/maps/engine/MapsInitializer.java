// Stand-in for the map engine (Google's renderer cannot run here): the initializer.
package maps.engine;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import maps.camera.CameraUpdateFactory;

/**
 * Sets CameraUpdateFactory and BitmapDescriptorFactory up with the engine's factories before a
 * map is used. A camera update is the place the camera goes to: a CameraPosition or the
 * LatLngBounds to fit (the padding only matters on a screen). An icon is its drawable's id.
 */
public final class MapsInitializer {

    public static void initialize(Context context) {
        CameraUpdateFactory.initialize(EngineMap.answer(ICameraUpdateFactoryDelegate.class, (method, args) -> {
            switch (method) {
                case "newLatLngBounds":
                    return ObjectWrapper.wrap(args[0]);
                case "newLatLngZoom":
                    return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) args[0], (float) args[1]));
                default:
                    return EngineMap.UNANSWERED;
            }
        }));
        // fromResource calls zzk(resourceId)
        BitmapDescriptorFactory.zza(EngineMap.answer(zzi.class,
                (method, args) -> method.equals("zzk") ? ObjectWrapper.wrap(args[0]) : EngineMap.UNANSWERED));
    }
}
