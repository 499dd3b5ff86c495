/*
 * Fills one history row from a Mutation. It stripes the background by position, reformats the
 * timestamp, picks and tints a plus or minus icon, and shows the point count without its sign as a
 * plural string. The two date formats are held per holder and reused on each bind.
 */
package app.mutation;

import android.content.Context;
import android.graphics.PorterDuff;

import androidx.core.content.ContextCompat;

import app.base.BaseViewHolder;
import app.base.DrawableResources;
import app.base.PluralStringResources;
import app.base.StringResources;
import app.databinding.HistoryContentBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.beltelor.spaarkoning.entities.Mutation;

public class MutationViewHolder extends BaseViewHolder {
    /**
     * Parses the incoming year-month-day, 24-hour text; the display format below uses the same
     * fields with day and year swapped.
     */
    private final SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN);
    private final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.GERMAN);

    public MutationViewHolder(Context context, HistoryContentBinding viewBinding) {
        super(context, viewBinding);
    }

    public void bind(Mutation mutation, int position) {
        // Even positions get the primary row colour and odd ones get white, so rows alternate
        // starting with position 0.
        if (position % 2 == 0) {
            view.setBackgroundColor(context.getResources().getColor(StringResources.colorRowPrimary));
        } else {
            view.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }

        Date date = null;
        try {
            date = apiDateFormat.parse(mutation.getDatetime());
        } catch (ParseException e) {
            // On a parse failure date stays null, and the raw text is shown below instead.
            e.printStackTrace();
        }

        // A timestamp in another form is shown as it came.
        ((HistoryContentBinding) binding).dateView.setText(date == null ? mutation.getDatetime() : displayDateFormat.format(date));

        int mutationIcon = mutation.isPlus() ? DrawableResources.iconPointsPlus : DrawableResources.iconPointsMinus;
        ((HistoryContentBinding) binding).iconView.setImageResource(mutationIcon);

        // With SRC_IN the icon keeps its shape while its colours are replaced by the plus or minus
        // tint.
        int color = mutation.isPlus() ? ContextCompat.getColor(context, StringResources.colorPointsPlus) : ContextCompat.getColor(context, StringResources.colorPointsMinus);
        ((HistoryContentBinding) binding).iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        int pointsVal = mutation.getPoints();
        // The icon already shows the direction, so only the size is printed: -15 becomes 15, and
        // the plural form is chosen for 15. Integer.MIN_VALUE stays negative after negation.
        if (pointsVal < 0) {
            pointsVal *= -1;
        }

        // The count is passed twice, once to choose the plural form and once as the format
        // argument.
        String pointsText = context.getResources().getQuantityString(PluralStringResources.points, pointsVal, pointsVal);
        ((HistoryContentBinding) binding).pointsView.setText(pointsText);
    }
}
