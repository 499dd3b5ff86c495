// Stand-in for the map engine (Google's renderer cannot run here): the map's view.
package maps.engine;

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
    private EngineMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(new GoogleMap(map.delegate)));
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new EngineMap();
    }

    public void onDestroy() {
        map = null;
    }

    public void onLowMemory() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The map in memory, for a caller that plays the user. */
    public EngineMap getMap() {
        return map;
    }
}
