/*
 * Inflates the savings detail screen with a points total and a list of companies inside a
 * pull-to-refresh container. The views are found once; a missing id leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/spaarkoning_detail.xml that the code reads.
 */
public final class SpaarkoningDetailBinding implements ViewBinding {
    private final View rootView;
    public final TextView pointsText;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView companiesList;

    private SpaarkoningDetailBinding(View rootView) {
        this.rootView = rootView;
        pointsText = rootView.findViewById(R.id.points_text);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        // No rows appear in the list until the caller gives it a layout manager and an adapter.
        companiesList = rootView.findViewById(R.id.companies_list);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SpaarkoningDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent, and rootView becomes the
        // parent.
        return new SpaarkoningDetailBinding(inflater.inflate(R.layout.spaarkoning_detail, parent, attachToParent));
    }
}
