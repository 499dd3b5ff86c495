// Stand-in for the map engine (Google's renderer cannot run here): a marker on the map.
package maps.engine;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The engine's side of a Marker: Marker.getId calls zzk, getPosition zzj.
 */
public class EngineMarker {
    public final MarkerOptions options;
    final zzah delegate;

    EngineMarker(String id, MarkerOptions options) {
        this.options = options;
        delegate = EngineMap.answer(zzah.class, (method, args) -> {
            switch (method) {
                case "zzk":
                    return id;
                case "zzj":
                    return options.getPosition();
                default:
                    return EngineMap.UNANSWERED;
            }
        });
    }

    /** The drawable id of the marker's icon, which BitmapDescriptorFactory.fromResource wrapped. */
    public int iconResource() {
        return ObjectWrapper.unwrap(options.getIcon().zza());
    }
}
