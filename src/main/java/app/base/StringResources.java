package app.base;

/**
 * Raw string ids; they must match the ids generated for this build.
 */
public abstract class StringResources {
    public static int stringPrimary = 2131099705;
    public static int stringSecondary = 2131099763;
    public static int stringTertiary = 2131100432;
}
