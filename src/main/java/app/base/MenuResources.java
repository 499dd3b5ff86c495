/*
 * Exposes the main options menu's resource id as a mutable static field.
 */
package app.base;

import nl.beltelor.spaarkoning.R;

public abstract class MenuResources {
    public static int mainMenu = R.menu.main;
}
