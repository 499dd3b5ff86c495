/*
 * Feeds a RecyclerView with product cards. Each holder inflates its own item binding and draws a
 * name, points, an enough-points icon and an image sized from the width given at construction.
 * setItems replaces the list, after which the caller must request a refresh, as CompanyFragment
 * does with notifyDataSetChanged.
 */
package app.companies.ui;

import databinding.ProductItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import kotlin.collections.CollectionsKt;

import nl.beltelor.spaarkoning.entities.Product;

public final class ProductAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
   private List items;
   /**
    * Width in pixels passed to each holder's bind and used to resize the image.
    */
   private final int itemWidth;

   public ProductAdapter(List list, int itemWidth) {
      this.items = list;
      this.itemWidth = itemWidth;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder creates only ProductViewHolder instances.
      this.bindItem((ProductAdapter.ProductViewHolder)holder, position);
   }

   public void bindItem(ProductAdapter.ProductViewHolder holder, int position) {
      // Only bind positions that still exist in the current list
      if (position <= CollectionsKt.getLastIndex(this.items)) {
         Product product = (Product)this.items.get(position);
         holder.bind(product, this.itemWidth);
      }
   }

   @Override
   public ProductAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ProductItemBinding binding = ProductItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new ProductAdapter.ProductViewHolder(binding);
   }

   public final void setItems(List<Product> items) {
      this.items = items;
   }

   public static final class ProductViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
      private final ProductItemBinding binding;

      public ProductViewHolder(ProductItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      public final void bind(Product product, int width) {
         // The image is loaded at the item width with a 16:9 aspect ratio
         Picasso.get().load(product.getImage()).resize(width, width / 16 * 9).into(this.binding.productImage);
         // 4 is View.INVISIBLE, so the icon keeps its space when hidden.
         this.binding.enoughPointsIcon.setVisibility(product.isEnoughPoints() ? 0 : 4);
         this.binding.nameText.setText(product.getName());
         this.binding.pointsText.setText(String.valueOf(product.getPoints()));
         // Zero points hide the text entirely; the else branch restores it because holders are
         // recycled across products.
         if (product.getPoints() == 0) {
            this.binding.pointsText.setVisibility(8);
         } else {
            this.binding.pointsText.setVisibility(0);
         }
      }
   }
}
