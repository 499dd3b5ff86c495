/*
 * Gathers string ids, plus three colour ids for rows and points, as static fields used from code.
 * BaseActivity reads errorTitle for its error alert title and progressMessage for the progress
 * dialog text.
 */
package app.base;

import nl.beltelor.spaarkoning.R;

/**
 * String and colour ids.
 */
public abstract class StringResources {
    public static int colorRowPrimary = R.color.row_primary;
    public static int colorPointsPlus = R.color.points_plus;
    public static int colorPointsMinus = R.color.points_minus;

    /**
     * NETWORK_ERROR and UNKNOWN_ERROR hold resource ids, not message text, so they must go through
     * getString before display.
     */
    public static int NETWORK_ERROR = R.string.network_error;
    public static int UNKNOWN_ERROR = R.string.unknown_error;
    public static int errorTitle = R.string.error_title;
    public static int progressMessage = R.string.progress_message;
    public static int sessionExpired = R.string.session_expired;
    public static int toolbarTitle = R.string.toolbar_title;
    public static int homeTitle = R.string.home_title;
    public static int loginTitle = R.string.login_title;
    public static int registerTitle = R.string.register_title;
    public static int cardTitle = R.string.card_title;
    public static int selectPrompt = R.string.select_prompt;
    public static int mapTitle = R.string.map_title;
    public static int storesTitle = R.string.stores_title;
    public static int storeTitle = R.string.store_title;
    public static int pointsTitle = R.string.points_title;
    public static int historyTitle = R.string.history_title;
    public static int openCompany = R.string.open_company;
    public static int points_restriction = R.string.points_restriction;
    public static int max_points_allowed = R.string.max_points_allowed;
}
