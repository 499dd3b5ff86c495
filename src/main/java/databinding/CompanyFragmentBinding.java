/*
 * Inflates the company screen with its list and info buttons, and binds the two included layouts:
 * the product list and the company info. The nested bindings work inside this root's tree, so
 * their views are reached through listLayout and infoLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/company_fragment.xml that the code reads.
 */
public final class CompanyFragmentBinding implements ViewBinding {
    private final View rootView;
    public final Button listButton;
    public final Button infoButton;
    public final CompanyListBinding listLayout;
    public final CompanyInfoBinding infoLayout;

    private CompanyFragmentBinding(View rootView) {
        this.rootView = rootView;
        listButton = rootView.findViewById(R.id.list_button);
        infoButton = rootView.findViewById(R.id.info_button);
        // If the include id is missing, the nested binding gets a null root, and its constructor
        // throws on its first lookup.
        listLayout = CompanyListBinding.bind(rootView.findViewById(R.id.list_layout));
        infoLayout = CompanyInfoBinding.bind(rootView.findViewById(R.id.info_layout));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CompanyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CompanyFragmentBinding(inflater.inflate(R.layout.company_fragment, parent, attachToParent));
    }
}
