/*
 * Inflates the QR screen's layout without a parent and looks up its floating action button once,
 * so callers read the field instead of searching the tree again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import binding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/activity_qr.xml that the code reads.
 */
public final class ActivityQrBinding implements ViewBinding {
    private final View rootView;
    public final FloatingActionButton fab;

    private ActivityQrBinding(View rootView) {
        this.rootView = rootView;
        // Null if the layout has no view with this id.
        fab = rootView.findViewById(R.id.fab);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityQrBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes give it no layout params until it is
        // attached somewhere.
        return new ActivityQrBinding(inflater.inflate(R.layout.activity_qr, null, false));
    }
}
