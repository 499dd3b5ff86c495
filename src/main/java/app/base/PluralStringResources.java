package app.base;

import nl.beltelor.spaarkoning.R;

public abstract class PluralStringResources {
    /** A points count, formatted with the count. */
    public static int points = R.plurals.points;
}
