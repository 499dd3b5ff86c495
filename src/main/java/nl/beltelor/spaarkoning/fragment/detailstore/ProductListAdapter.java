/*
 * Adapts a list of Product objects to ProductViewHolder rows for a RecyclerView. BaseAdapter calls
 * the count, create and bind hooks defined here. Items arrive through updateItems, and clicks on
 * rows are ignored.
 */
package nl.beltelor.spaarkoning.fragment.detailstore;

import app.base.BaseAdapter;
import app.base.BaseViewHolder;

import app.product.ProductViewHolder;

import databinding.ProductItemBinding;

import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nl.beltelor.spaarkoning.entities.Product;

public class ProductListAdapter extends BaseAdapter {
    private List products;

    ProductListAdapter(List products) {
        // A null list becomes an empty one, so countItems returns 0 instead of failing before data
        // arrives.
        this.products = products == null ? new ArrayList() : products;
    }

    @Override
    protected ProductItemBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        return ProductItemBinding.inflate(inflater, parent, false);
    }

    @Override
    protected int countItems() {
        return products.size();
    }

    @Override
    protected void updateItems(List list) {
        if (products == null) {
            products = list;
        } else {
            // When a list is already held, the new items are copied into it rather than the
            // caller's list being kept.
            products.clear();
            products.addAll(list);
        }
    }

    protected void bindProductHolder(ProductViewHolder holder, int item) {
        holder.bind((Product) products.get(item), item);
    }

    protected ProductViewHolder createProductViewHolder(ViewGroup parent, int item,
                                                        ProductItemBinding binding) {
        return new ProductViewHolder(parent.getContext(), binding);
    }

    @Override
    protected void handleItemClick(View view, int position) {
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        bindProductHolder((ProductViewHolder) holder, position);
    }

    @Override
    protected BaseViewHolder createViewHolder(
            ViewGroup parent, int type, ViewBinding binding
    ) {
        // The view type is passed on as the item argument, which createProductViewHolder does not
        // use.
        return createProductViewHolder(parent, type, (ProductItemBinding) binding);
    }
}
