// Stand-in for the map engine (Google's renderer cannot run here): the initializer.
package n0;

import android.content.Context;

import maps.camera.CameraUpdateFactory;

/**
 * Sets CameraUpdateFactory up with the engine's camera factory before a map is used.
 */
public final class d_2 {

    public static void a(Context context) {
        CameraUpdateFactory.initialize(new o0.a_2());
    }
}
