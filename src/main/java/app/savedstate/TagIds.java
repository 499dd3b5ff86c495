/*
 * Holds the view-tag key for storing a saved-state owner.
 */
package app.savedstate;

import nl.beltelor.spaarkoning.R;

public abstract class TagIds {
    public static int viewTreeOwnerTag = R.id.view_tree_saved_state_owner;
}
