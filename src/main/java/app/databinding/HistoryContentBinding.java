/*
 * Inflates one history row and looks up its icon, date and points views once, so the code filling
 * the row reads fields instead of calling findViewById again. Each field is null when the layout
 * lacks that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/history_content.xml that the code reads.
 */
public final class HistoryContentBinding implements ViewBinding {
    private final View rootView;
    public final ImageView iconView;
    public final TextView dateView;
    public final TextView pointsView;

    private HistoryContentBinding(View rootView) {
        this.rootView = rootView;
        iconView = rootView.findViewById(R.id.icon_view);
        dateView = rootView.findViewById(R.id.date_view);
        pointsView = rootView.findViewById(R.id.points_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, LayoutInflater returns the parent rather than the row, so
     * rootView and every lookup then start from the parent.
     */
    public static HistoryContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new HistoryContentBinding(inflater.inflate(R.layout.history_content, parent, attachToParent));
    }
}
