package app.ui;

import app.verify.Callback2;

/**
 * The fragment that last navigated; the activity keeps it as fragmentHost.
 */
public interface FragmentHost
{
    void onItemSelected2(Callback2 callback);

    void onSearchQueryChanged(String query);
}
