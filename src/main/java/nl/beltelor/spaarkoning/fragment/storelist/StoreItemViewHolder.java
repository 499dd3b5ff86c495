/*
 * Binds one Company to a store row. The row gets an alternating background, its logo or a
 * placeholder, the name, and a plural points label. An indicator is shown when the company's first
 * product has enough points. The last bound company is kept in a public field.
 */
package nl.beltelor.spaarkoning.fragment.storelist;

import app.base.BaseViewHolder;
import app.base.StringResources;
import app.base.DrawableResources;
import app.base.PluralStringResources;

import databinding.StoreListBinding;

import android.content.Context;
import android.view.View;

import com.squareup.picasso.Picasso;

import nl.beltelor.spaarkoning.entities.Company;

public  class StoreItemViewHolder extends BaseViewHolder {

    /**
     * Replaced on every bind, so it always refers to the company currently shown in this row.
     */
    public Company company;

    StoreItemViewHolder(Context context, StoreListBinding viewBinding) {
        super(context, viewBinding);
    }

    public void bind(Company item, int position) {
        // Even positions get the primary row colour and odd ones white, e.g. rows 0 and 2 are
        // tinted and rows 1 and 3 are white; both branches set a colour because RecyclerView
        // reuses rows.
        if (position % 2 == 0) {
            view.setBackgroundColor(this.context.getResources().getColor(StringResources.colorRowPrimary));
        }
        else {
            view.setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
        }

        // A missing or empty logo shows the placeholder directly, without starting a Picasso load.
        if (item.getLogo() == null || item.getLogo().isEmpty()) {
            ((StoreListBinding)this.binding).logoImage.setImageResource(DrawableResources.placeholder);
        } else {
            // Spaces are encoded so the logo address is a valid URL, e.g. "my logo.png" becomes
            // "my%20logo.png"; the placeholder also shows while loading and on error.
            String picUrl = item.getLogo().replaceAll(" ", "%20");
            Picasso.get().load(picUrl).
                    placeholder(DrawableResources.placeholder).
                    error(DrawableResources.placeholder).
                    into(((StoreListBinding) this.binding).logoImage);
        }

        ((StoreListBinding)this.binding).nameText.setText(item.getName());

        int points = item.getTotalPoints();
        // points both selects the plural form and fills the format, e.g. 1 picks the singular text
        // and 5 the plural.
        String stringCal = this.context.getResources().getQuantityString(PluralStringResources.points, points, points);
        ((StoreListBinding)this.binding).pointsText.setText(stringCal);

        this.company = item;

        // Only the first product is checked, and an empty product list hides the indicator;
        // setting GONE in the else branch resets reused rows.
        if (this.company.getProducts().getData().size() > 0 && this.company.getProducts().getData().get(0).isEnoughPoints()) {
           ((StoreListBinding)this.binding).enoughPointsIndicator.setVisibility(View.VISIBLE);
        }
        else {
            ((StoreListBinding)this.binding).enoughPointsIndicator.setVisibility(View.GONE);
        }
    }
}
