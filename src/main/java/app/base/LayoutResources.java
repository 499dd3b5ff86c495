/*
 * Holds the gender label and value array ids, a spinner item layout and the shop detail layout as
 * static fields.
 */
package app.base;

import nl.beltelor.spaarkoning.R;

/**
 * Layout and array ids.
 */
public abstract class LayoutResources {
    public static int genderLabels = R.array.gender_labels;
    public static int genderValues = R.array.gender_values;

    public static int spinnerItem = R.layout.spinner_item;
    public static int activity_shop_detail = R.layout.activity_shop_detail;
}
