package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/company_list.xml that the code reads.
 */
public final class CompanyListBinding implements ViewBinding {
    private final View rootView;
    public final TextView totalPointsText;
    public final RecyclerView productsList;

    private CompanyListBinding(View rootView) {
        this.rootView = rootView;
        totalPointsText = rootView.findViewById(R.id.total_points_text);
        productsList = rootView.findViewById(R.id.products_list);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views under the given root, such as an included layout.
     */
    public static CompanyListBinding bind(View rootView) {
        return new CompanyListBinding(rootView);
    }
}
