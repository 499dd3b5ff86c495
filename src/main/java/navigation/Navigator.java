package navigation;

public interface Navigator {
    /**
     * Runs once in the activity's onCreate, before location updates are set up.
     */
    void initialize();
}
