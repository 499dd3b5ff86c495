/*
 * Inflates the main savings screen: a name line, buttons for the card and for deleting data, and a
 * points list inside a pull-to-refresh container. The views are found once in the constructor and
 * kept in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/spaarkoning.xml that the code reads.
 */
public final class SpaarkoningBinding implements ViewBinding {
    private final View rootView;
    public final TextView nameText;
    public final Button cardButton;
    public final Button deleteDataButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView userPointsList;

    private SpaarkoningBinding(View rootView) {
        this.rootView = rootView;
        nameText = rootView.findViewById(R.id.name_text);
        cardButton = rootView.findViewById(R.id.card_button);
        // No listener is set here; what the delete button does is up to the caller.
        deleteDataButton = rootView.findViewById(R.id.delete_data_button);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        userPointsList = rootView.findViewById(R.id.user_points_list);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SpaarkoningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the returned view is the parent, and the lookups search it.
        return new SpaarkoningBinding(inflater.inflate(R.layout.spaarkoning, parent, attachToParent));
    }
}
