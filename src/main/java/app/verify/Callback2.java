package app.verify;

/**
 * A callback handed to the activity through NavigationCallbacks.setCallback.
 */
public interface Callback2 {
}
