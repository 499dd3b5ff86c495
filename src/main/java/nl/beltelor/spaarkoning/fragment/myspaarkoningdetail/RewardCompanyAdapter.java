/*
 * Lists companies on the point-detail screen. Each row is bound by RewardCompanyViewHolder
 * together with its position. A tap passes that company's id to the supplied listener. The adapter
 * keeps one list from construction onward, and new entries are copied into it.
 */
package nl.beltelor.spaarkoning.fragment.myspaarkoningdetail;

import app.base.BaseAdapter;

import databinding.RewardCompanyBinding;

import reward.RewardCompanyViewHolder;

import util.CompanyClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nl.beltelor.spaarkoning.entities.Company;

public class RewardCompanyAdapter extends BaseAdapter<RewardCompanyBinding, RewardCompanyViewHolder> {
    private List companies;
    private CompanyClickListener onItemClick;

    /**
     * A null list is replaced by an empty one, so countItems works before any data arrives.
     */
    RewardCompanyAdapter(List entries, CompanyClickListener onItemClick) {
        super();
        this.companies = entries == null ? new ArrayList() : entries;
        this.onItemClick = onItemClick;
    }

    @Override
    protected void handleItemClick(View view, int position) {
        // Entries must be Company objects, because the raw list is cast here and in bindItem.
        Company company = (Company) this.companies.get(position);
        this.onItemClick.onCompanyClick(company.getId());
    }

    @Override
    protected void updateItems(List entries) {
        // The constructor never leaves the list null, so new entries are copied into the list held
        // since construction and the adapter keeps the same list object.
        if (this.companies == null) {
            this.companies = entries;
        }
        else {
            this.companies.clear();
            this.companies.addAll(entries);
        }
    }

    @Override
    protected void bindItem(RewardCompanyViewHolder holder, int position) {
        holder.bind((Company) this.companies.get(position), position);
    }

    @Override
    protected RewardCompanyBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        return RewardCompanyBinding.inflate(inflater, parent, false);
    }

    @Override
    protected RewardCompanyViewHolder createViewHolder(ViewGroup parent, int viewType, RewardCompanyBinding binding) {
        return new RewardCompanyViewHolder(parent.getContext(), binding);
    }

    @Override
    protected int countItems(){
        // Gives the row count used for positions in handleItemClick and bindItem.
        return this.companies.size();
    }

}
