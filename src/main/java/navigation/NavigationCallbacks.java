package navigation;

import app.verify.Callback2;

/**
 * What the navigator reports back to its activity.
 */
public interface NavigationCallbacks {
    void onMessage(String message);

    void setCallback(Callback2 callback);
}
