// Stand-in for the map engine (Google's renderer cannot run here): the map's view.
package n0;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import maps.camera.GoogleMap;
import maps.camera.OnMapReadyCallback;

/**
 * Draws nothing; it holds one map in memory and hands it out as a device would, once the view is
 * attached.
 */
public class MapView extends FrameLayout {
    private o0.b_2 map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** getMapAsync */
    public void a(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(new GoogleMap(map)));
    }

    /** onCreate */
    public void b(Bundle savedInstanceState) {
        map = new o0.b_2();
    }

    /** onDestroy */
    public void c() {
        map = null;
    }

    /** onLowMemory */
    public void d() {
    }

    /** onPause */
    public void e() {
    }

    /** onResume */
    public void f() {
    }

    /** onSaveInstanceState */
    public void g(Bundle outState) {
    }

    /** The map in memory, for a caller that plays the user. */
    public o0.b_2 getMap() {
        return map;
    }
}
