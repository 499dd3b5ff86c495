package app.base;

/**
 * Raw drawable ids; they must match the ids generated for this build.
 */
public abstract class DrawableResources {
    public static int iconPrimary = 2131230878;
    public static int iconAlert = 2131230889;

    public static int iconWarning = 2131230890;

    public static int iconSecondary = 2131230902;



}
