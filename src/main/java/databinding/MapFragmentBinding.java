/*
 * Inflates the map screen and keeps its MapView, the only view that the code reads from that
 * layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

import maps.engine.MapView;

/**
 * The views of layout/map_fragment.xml that the code reads.
 */
public final class MapFragmentBinding implements ViewBinding {
    private final View rootView;
    public final MapView mapView;

    private MapFragmentBinding(View rootView) {
        this.rootView = rootView;
        // The field's type makes this lookup cast to MapView, so a view of another class under
        // this id throws ClassCastException here.
        mapView = rootView.findViewById(R.id.map_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MapFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MapFragmentBinding(inflater.inflate(R.layout.map_fragment, parent, attachToParent));
    }
}
