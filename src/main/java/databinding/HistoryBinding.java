/*
 * Inflates the history screen and holds its logo, name and points text, a map button, a
 * pull-to-refresh container and a list. The views are found once in the constructor and kept in
 * final fields; a missing id leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/history.xml that the code reads.
 */
public final class HistoryBinding implements ViewBinding {
    private final View rootView;
    public final ImageView logoImage;
    public final TextView nameText;
    public final TextView pointsText;
    public final Button mapButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    private HistoryBinding(View rootView) {
        this.rootView = rootView;
        logoImage = rootView.findViewById(R.id.logo_image);
        nameText = rootView.findViewById(R.id.name_text);
        pointsText = rootView.findViewById(R.id.points_text);
        mapButton = rootView.findViewById(R.id.map_button);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        // Only the RecyclerView is held here; no rows appear until the caller gives it a layout
        // manager and an adapter.
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent, so rootView is the
        // parent and the lookups start there.
        return new HistoryBinding(inflater.inflate(R.layout.history, parent, attachToParent));
    }
}
