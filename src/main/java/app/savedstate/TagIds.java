package app.savedstate;

/**
 * View tag key under which the view tree's saved-state owner is stored.
 */
public abstract class TagIds {
    public static int viewTreeOwnerTag = 2131296854;
}
