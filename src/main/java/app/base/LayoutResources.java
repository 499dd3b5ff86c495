package app.base;

/**
 * Raw resource ids; they must match the ids generated for this build.
 */
public abstract class LayoutResources {
    public static int layoutPrimary = 2130903040;
    public static int layoutSecondary = 2130903041;
}
