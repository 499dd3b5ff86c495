// Stand-in for the map engine (Google's renderer cannot run here): a marker's options.
package p0;

import com.google.android.gms.maps.model.LatLng;

public class e_2 {
    public c_2 icon;
    public LatLng position;
    public String title;
    public String snippet;

    /** icon */
    public e_2 n(c_2 icon) {
        this.icon = icon;
        return this;
    }

    /** position */
    public e_2 r(LatLng position) {
        this.position = position;
        return this;
    }

    /** snippet */
    public e_2 s(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** title */
    public e_2 t(String title) {
        this.title = title;
        return this;
    }

    /** The marker's type: 0 plain, 1 advanced. */
    public int u() {
        return 0;
    }
}
