package location;

import android.content.Context;

import navigation.Navigator;

public abstract class LifecycleHelperFactory {

    /**
     * The navigator has asked for location access by now; the helper only checks it.
     */
    public static LifecycleHelper create(Context context, ActionHandler handler, Navigator navigator) {
        return new LifecycleHelper(context, handler);
    }
}
