/*
 * Adapter for the store list. It binds each Company to a StoreItemViewHolder together with its
 * position. A tapped company's id goes to the supplied listener. New entries are copied into the
 * list the adapter already holds.
 */
package nl.beltelor.spaarkoning.fragment.storelist;

import app.base.BaseAdapter;

import databinding.StoreListBinding;

import util.CompanyClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import nl.beltelor.spaarkoning.entities.Company;

public class StoreListAdapter extends BaseAdapter<StoreListBinding, StoreItemViewHolder> {

    /**
     * Receives the company id of a tapped row.
     */
    private final CompanyClickListener onItemClick;

    private List stores;

    StoreListAdapter(List entries, CompanyClickListener onItemClick) {
        super();
        this.onItemClick = onItemClick;
        // The given list is kept as passed, with no null replacement.
        this.stores = entries;
    }

    @Override
    protected void handleItemClick(View view, int position) {
        // Entries must be Company objects, because the raw list is cast here and in bindItem.
        Company company = (Company) this.stores.get(position);
        this.onItemClick.onCompanyClick(company.getId());
    }

    @Override
    protected void updateItems(List entries) {
        // A null list is replaced by the first list received; after that, entries are copied into
        // the held list, which may be the same list object the caller passed to the constructor.
        if (this.stores == null) {
            this.stores = entries;
        }
        else {
            this.stores.clear();
            this.stores.addAll(entries);
        }
    }

    @Override
    protected void bindItem(StoreItemViewHolder holder, int position) {
        holder.bind((Company) this.stores.get(position), position);
    }

    @Override
    protected StoreListBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        return StoreListBinding.inflate(inflater, parent, false);
    }

    @Override
    protected StoreItemViewHolder createViewHolder(ViewGroup parent, int viewType, StoreListBinding binding) {
        return new StoreItemViewHolder(parent.getContext(), binding);
    }

    @Override
    protected int countItems(){
        return this.stores.size();
    }

}
