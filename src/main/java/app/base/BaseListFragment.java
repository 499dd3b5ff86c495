/*
 * Sets up a list screen on top of BaseFragment. Once the view is built, setupView attaches a
 * layout manager, a lazily created adapter and a touch listener to the subclass's RecyclerView,
 * then calls onViewReady. Swipe-to-refresh stops the spinner at once and asks the subclass to
 * reload.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.ui.BaseFragment;
import app.ui.RecyclerTouchListener;
import binding.ViewBinding;

public abstract class BaseListFragment<Binding extends ViewBinding, ListBinding extends ViewBinding, Holder extends BaseViewHolder> extends BaseFragment<Binding> implements SwipeRefreshLayout.OnRefreshListener {
    protected BaseAdapter adapter;

    private RecyclerTouchListener itemTouchListener;
    /**
     * A value of 1 or less gives a vertical list; 3, for example, gives a three-column grid.
     */
    protected int columns = 1;

    private int getColumns() {
        return this.columns;
    }

    protected abstract void onViewReady();

    protected abstract RecyclerView getRecyclerView();

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    /**
     * Created once and bound to the adapter that getAdapter returns.
     */
    private RecyclerTouchListener getItemTouchListener() {
        if (itemTouchListener == null) {
            itemTouchListener = new RecyclerTouchListener(getContext(), getAdapter());
        }
        return itemTouchListener;
    }

    protected abstract void onRefreshData();

    protected abstract ViewBinding inflateScreenBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    protected void setupView() {
        // Without a RecyclerView the list setup is skipped, but onViewReady still runs.
        if (getRecyclerView() != null) {
            Context context = rootView.getContext();
            RecyclerView recyclerView = getRecyclerView();

            if (getColumns() <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, getColumns()));
            }
            recyclerView.setAdapter(getAdapter());
            recyclerView.addOnItemTouchListener(this.getItemTouchListener());
        }
        onViewReady();
    }

    protected abstract BaseAdapter createAdapter();

    @Override
    protected ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return inflateScreenBinding(inflater, container);
    }

    /**
     * createAdapter is called only once; later calls return the cached adapter.
     */
    protected BaseAdapter getAdapter() {
        if (adapter != null) {
            return adapter;
        }
        adapter = createAdapter();

        return adapter;
    }

    /**
     * An out-of-range position throws from List.get.
     */
    protected Object getItem(List adapterItems, int pos) {
        return adapterItems.get(pos);
    }

    @Override
    public void onRefresh() {
        if (getSwipeRefreshLayout() != null) {
            // The spinner is hidden before onRefreshData runs, so it does not track the reload's
            // progress.
            getSwipeRefreshLayout().setRefreshing(false);
        }
        onRefreshData();
    }
}
