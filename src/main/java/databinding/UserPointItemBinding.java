/*
 * Inflates the point balance row layout and looks up its company name and points TextViews once,
 * in the private constructor, so the view holder writes to fields. inflate is the only way to
 * build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/user_point_item.xml that the code reads.
 */
public final class UserPointItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView companyNameText;
    public final TextView pointsText;

    private UserPointItemBinding(View rootView) {
        this.rootView = rootView;
        companyNameText = rootView.findViewById(R.id.company_name_text);
        pointsText = rootView.findViewById(R.id.points_text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The adapter passes false for attachToParent, because the RecyclerView adds each row itself.
     */
    public static UserPointItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new UserPointItemBinding(inflater.inflate(R.layout.user_point_item, parent, attachToParent));
    }
}
