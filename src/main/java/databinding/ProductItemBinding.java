/*
 * Inflates one product row with its image, a marker for having enough points, and name and points
 * text. Each inflated row gets its own binding, so the fields point to that row's views.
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
 * The views of layout/product_item.xml that the code reads.
 */
public final class ProductItemBinding implements ViewBinding {
    private final View rootView;
    public final ImageView productImage;
    public final ImageView enoughPointsIcon;
    public final TextView nameText;
    public final TextView pointsText;

    private ProductItemBinding(View rootView) {
        this.rootView = rootView;
        productImage = rootView.findViewById(R.id.product_image);
        // Only looked up here; showing or hiding it against the user's points is left to the
        // caller.
        enoughPointsIcon = rootView.findViewById(R.id.enough_points_icon);
        nameText = rootView.findViewById(R.id.name_text);
        pointsText = rootView.findViewById(R.id.points_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, inflate returns the parent, which then becomes rootView.
     */
    public static ProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ProductItemBinding(inflater.inflate(R.layout.product_item, parent, attachToParent));
    }
}
