/*
 * Holds the context and view binding for one RecyclerView row; the binding's root serves as both
 * the holder's item view and the view field.
 */
package app.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBinding;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    protected ViewBinding binding;
    protected View view;

    protected BaseViewHolder(Context context, ViewBinding binding) {
        super(binding.getRoot());
        view = binding.getRoot();
        this.context = context;
        this.binding = binding;
    }
}
