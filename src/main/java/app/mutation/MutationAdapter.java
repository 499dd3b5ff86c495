/*
 * Feeds a list of Mutation entries into BaseAdapter, rendering each one through a
 * HistoryContentBinding row. The overridden hooks chain together: inflateBinding builds the row
 * binding, the ViewBinding-typed createViewHolder narrows it and delegates to the typed overload,
 * and bindItem casts the holder and hands the item at its position to MutationViewHolder.bind.
 * updateItems refills the held list in place.
 */
package app.mutation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseAdapter;
import app.base.BaseViewHolder;
import app.databinding.HistoryContentBinding;
import app.ui.NavigationHost;
import binding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import nl.beltelor.spaarkoning.entities.Mutation;

public class MutationAdapter extends BaseAdapter {

    /**
     * Raw list of Mutation objects; it is never null after construction, because the constructor
     * substitutes an empty list.
     */
    private List items;

    public MutationAdapter(List items, NavigationHost listener) {
        // A null list becomes an empty ArrayList, so countItems returns 0 instead of failing.
        this.items = items == null ? new ArrayList<>() : items;
        itemListener = listener;
    }

    @Override
    protected void handleItemClick(View view, int position) {

    }

    @Override
    protected void updateItems(List items) {
        if (this.items == null) {
            this.items = items;
        } else {
            // Clearing and refilling keeps the same list object, so a list the caller passed to
            // the constructor changes along with the adapter.
            this.items.clear();
            this.items.addAll(items);
        }
    }

    protected void bindMutation(MutationViewHolder holder, int position) {
        // Casts the raw element to Mutation; an entry of any other type throws ClassCastException
        // here.
        holder.bind((Mutation) items.get(position), position);
    }

    protected MutationViewHolder createViewHolder(ViewGroup parent, int viewType, HistoryContentBinding viewBinding) {
        return new MutationViewHolder(parent.getContext(), (viewBinding));
    }

    @Override
    protected HistoryContentBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        return HistoryContentBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        // The cast holds because createViewHolder only builds MutationViewHolder instances.
        bindMutation((MutationViewHolder) holder, position);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType, ViewBinding viewBinding) {
        return createViewHolder(parent, viewType, (HistoryContentBinding) viewBinding);
    }

    @Override
    protected int countItems() {
        return items.size();
    }
}
