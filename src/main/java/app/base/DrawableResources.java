/*
 * Exposes drawable ids as static fields, so code refers to icons, the placeholder and map markers
 * through this class; showAlert uses iconAlert.
 */
package app.base;

import nl.beltelor.spaarkoning.R;

/**
 * Drawable ids.
 */
public abstract class DrawableResources {
    public static int iconPointsPlus = R.drawable.ic_points_plus;
    public static int iconAlert = R.drawable.ic_alert;

    public static int iconPointsMinus = R.drawable.ic_points_minus;

    public static int iconDialog = R.drawable.ic_dialog;

    public static int placeholder = R.drawable.placeholder;
    public static int markerDefault = R.drawable.marker;
    public static int markerWithPoints = R.drawable.marker_points;



}
