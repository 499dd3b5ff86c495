package app.base;

import nl.beltelor.spaarkoning.R;

/**
 * Raw drawable ids; they must match the ids generated for this build.
 */
public abstract class DrawableResources {
    public static int iconPrimary = 2131230878;
    public static int iconAlert = 2131230889;

    public static int iconWarning = 2131230890;

    public static int iconSecondary = 2131230902;

    public static int placeholder = R.drawable.placeholder;
    public static int markerDefault = R.drawable.marker;
    public static int markerWithPoints = R.drawable.marker_points;



}
