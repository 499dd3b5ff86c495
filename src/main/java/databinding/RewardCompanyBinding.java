/*
 * Inflates a row with a company's name and address, and keeps both text views for the code that
 * fills them in.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/reward_company.xml that the code reads.
 */
public final class RewardCompanyBinding implements ViewBinding {
    private final View rootView;
    public final TextView nameText;
    public final TextView addressText;

    private RewardCompanyBinding(View rootView) {
        this.rootView = rootView;
        nameText = rootView.findViewById(R.id.name_text);
        addressText = rootView.findViewById(R.id.address_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RewardCompanyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent, so the lookups start
        // from the parent instead of the row.
        return new RewardCompanyBinding(inflater.inflate(R.layout.reward_company, parent, attachToParent));
    }
}
