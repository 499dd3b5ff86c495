package app.base;

import nl.beltelor.spaarkoning.R;

/**
 * Raw resource ids; they must match the ids generated for this build.
 */
public abstract class LayoutResources {
    public static int layoutPrimary = 2130903040;
    public static int layoutSecondary = 2130903041;

    public static int spinnerItem = R.layout.spinner_item;
    public static int activity_shop_detail = R.layout.activity_shop_detail;
}
