// Stand-in for the map engine (Google's renderer cannot run here): the marker the map API hands out.
package p0;

import com.google.android.gms.maps.model.LatLng;

public class d_2 {
    private final k0.d_2 delegate;

    public d_2(k0.d_2 delegate) {
        this.delegate = delegate;
    }

    /** getId */
    public String a() {
        return delegate.getId();
    }

    /** getPosition */
    public LatLng b() {
        return delegate.getPosition();
    }
}
