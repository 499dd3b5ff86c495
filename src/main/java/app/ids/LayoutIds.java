/*
 * Exposes a single fixed integer, mainLayout, as a mutable static field.
 */
package app.ids;

public abstract class LayoutIds {
    public static int mainLayout = 2130969527;
}
