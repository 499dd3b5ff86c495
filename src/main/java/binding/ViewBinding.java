package binding;

import android.view.View;

/**
 * A layout's views, looked up once; getRoot is the inflated root.
 */
public interface ViewBinding {
    View getRoot();
}
