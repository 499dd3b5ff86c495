/*
 * Binds one point balance into a row: the company name as it is, and the count through a plural
 * string resource, so the wording follows the number.
 */
package userpoint;

import android.content.Context;

import app.base.BaseViewHolder;
import app.base.PluralStringResources;
import app.base.StringResources;
import databinding.UserPointItemBinding;

import nl.beltelor.spaarkoning.entities.UserPoint;

public class UserPointViewHolder extends BaseViewHolder {

    UserPointViewHolder(Context context, UserPointItemBinding viewBinding) {
        super(context, viewBinding);
    }

    /**
     * Rows alternate background colour like the other lists: the primary colour on even positions.
     */
    public void bind(UserPoint point, int position) {
        view.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? StringResources.colorRowPrimary : android.R.color.white));
        ((UserPointItemBinding) binding).companyNameText.setText(point.getCompanyName());
        // The count goes in twice: once to choose the plural form and once as the format argument,
        // so 1 and 2 can pick different wording around the same digits.
        int points = point.getPoints();
        ((UserPointItemBinding) binding).pointsText.setText(context.getResources().getQuantityString(PluralStringResources.points, points, points));
    }
}
