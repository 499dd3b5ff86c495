package app.ids;

/**
 * Padding dimension resource ids for small, medium and large spacing.
 */
public abstract class DimenIds {
    public static int paddingSmall=  2131165335;
    public static int paddingMedium=  2131165336;
    public static int paddingLarge=  2131165337;
}
