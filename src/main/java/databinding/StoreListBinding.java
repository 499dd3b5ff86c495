/*
 * Inflates one store row with a logo, a name, points text, and an indicator image for having
 * enough points. Each row gets its own binding, so the fields always point to that row's views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/store_list.xml that the code reads.
 */
public final class StoreListBinding implements ViewBinding {
    private final View rootView;
    public final ImageView logoImage;
    public final TextView nameText;
    public final TextView pointsText;
    /**
     * An ImageView; the caller shows its state through visibility or the image it sets.
     */
    public final ImageView enoughPointsIndicator;

    private StoreListBinding(View rootView) {
        this.rootView = rootView;
        logoImage = rootView.findViewById(R.id.logo_image);
        nameText = rootView.findViewById(R.id.name_text);
        pointsText = rootView.findViewById(R.id.points_text);
        enoughPointsIndicator = rootView.findViewById(R.id.enough_points_indicator);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StoreListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent, and the lookups start from it.
        return new StoreListBinding(inflater.inflate(R.layout.store_list, parent, attachToParent));
    }
}
