/*
 * Holds the small, medium and large padding dimension ids as static fields.
 */
package app.ids;

import nl.beltelor.spaarkoning.R;

public abstract class DimenIds {
    public static int paddingSmall = R.dimen.padding_small;
    public static int paddingMedium = R.dimen.padding_medium;
    public static int paddingLarge = R.dimen.padding_large;
}
