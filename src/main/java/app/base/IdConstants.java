package app.base;

import nl.beltelor.spaarkoning.R;

/**
 * View and menu item ids that the activity and the header look up.
 */
public abstract class IdConstants {
    public static int headerContainer = R.id.header_container;
    public static int fragmentContainer = R.id.fragment_container;
    public static int buttonCompanyMap = R.id.map_button;
    public static int buttonStoreList = R.id.store_list_button;
    public static int buttonSpaarkoning = R.id.spaarkoning_button;
    /** The card and action buttons open a screen but never show as selected. */
    public static int buttonCard = R.id.card_button;
    public static int buttonAction = R.id.action_button;
    public static int actionItem = R.id.action_item;
}
