/*
 * Fills one product row from a Product. It stripes the background by position, shows an
 * enough-points marker or hides it with INVISIBLE so its space is kept, prints the name and the
 * plural point count, and keeps the bound Product in a public field.
 */
package app.product;

import android.content.Context;
import android.view.View;

import app.base.BaseViewHolder;
import app.base.PluralStringResources;
import app.base.StringResources;
import databinding.ProductItemBinding;

import nl.beltelor.spaarkoning.entities.Product;

public class ProductViewHolder extends BaseViewHolder {

    /**
     * The last product passed to bind; it is null until the first bind.
     */
    public Product product;

    public ProductViewHolder(Context context, ProductItemBinding viewBinding) {
        super(context, viewBinding);
    }

    public void bind(Product product, int position) {
        // Even positions get the primary row colour and odd positions get white.
        if (position % 2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(StringResources.colorRowPrimary));
        } else {
            view.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }

        this.product = product;

        ((ProductItemBinding) binding).enoughPointsIcon.setVisibility(product.isEnoughPoints() ? View.VISIBLE : View.INVISIBLE);
        ((ProductItemBinding) binding).nameText.setText(product.getName());
        int points = product.getPoints();
        // The same point count chooses the plural form and fills the number in the text.
        String pointsText = context.getResources().getQuantityString(PluralStringResources.points, points, points);
        ((ProductItemBinding) binding).pointsText.setText(pointsText);
    }
}
