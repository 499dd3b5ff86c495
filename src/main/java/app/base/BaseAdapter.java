/*
 * Connects a RecyclerView adapter to typed hooks: subclasses supply binding inflation, holder
 * creation, item binding, counting and item storage, and the framework callbacks forward to them.
 * onCreateViewHolder captures the parent's context and inflates a fresh binding for each holder,
 * and onBindViewHolder casts the holder to H before calling bindItem. Clicks arriving through
 * RecyclerItemClickListener go to handleItemClick, and setItems replaces the data and then redraws
 * every row.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.NavigationHost;
import app.ui.RecyclerItemClickListener;
import binding.ViewBinding;

public abstract class BaseAdapter<B extends ViewBinding, H extends BaseViewHolder> extends RecyclerView.Adapter implements RecyclerItemClickListener {

    protected abstract void handleItemClick(View v, int position);

    protected abstract void updateItems(List items);

    protected abstract void bindItem(H holder, int position);

    protected abstract H createViewHolder(ViewGroup parent, int viewType, B binding);

    protected abstract int countItems();

    protected abstract B inflateBinding(LayoutInflater inflater, ViewGroup parent);

    protected NavigationHost itemListener;
    protected B binding;
    protected Context context;

    public void bindViewHolder(H holder, int position) {
        bindItem(holder, position);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding field keeps only the most recently inflated binding.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = inflateBinding(inflater, parent);
        return createViewHolder(parent, viewType, binding);
    }

    public void setItems(List newItems) {
        updateItems(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int p) {
        handleItemClick(v, p);
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((H) holder, position);
    }

}
