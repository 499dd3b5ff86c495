// Stand-in for the map engine (Google's renderer cannot run here): a marker on the map.
package k0;

import com.google.android.gms.maps.model.LatLng;

public class d_2 {
    private final String id;
    public final p0.e_2 options;

    public d_2(String id, p0.e_2 options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
