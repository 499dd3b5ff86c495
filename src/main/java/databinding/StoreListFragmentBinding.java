/*
 * Inflates the store list layout and looks up its pull-to-refresh container and its store
 * RecyclerView once, in the private constructor, so callers read them as fields. inflate is the
 * only way to build one; attachToParent decides whether the inflated root is added to parent, and
 * getRoot returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/store_list_fragment.xml that the code reads.
 */
public final class StoreListFragmentBinding implements ViewBinding {
    private final View rootView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView storesList;

    private StoreListFragmentBinding(View rootView) {
        this.rootView = rootView;
        // findViewById yields null when the layout has no view with the id, and the field then
        // keeps that null.
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        storesList = rootView.findViewById(R.id.stores_list);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StoreListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new StoreListFragmentBinding(inflater.inflate(R.layout.store_list_fragment, parent, attachToParent));
    }
}
