/*
 * Inflates the start screen and keeps its login and register buttons, found once from the root
 * that inflate returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/home.xml that the code reads.
 */
public final class HomeBinding implements ViewBinding {
    private final View rootView;
    public final Button loginButton;
    public final Button registerButton;

    private HomeBinding(View rootView) {
        this.rootView = rootView;
        loginButton = rootView.findViewById(R.id.login_button);
        registerButton = rootView.findViewById(R.id.register_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Pass false when a fragment or list adds the view itself; with true, inflate returns the
     * parent and the buttons are searched from it.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new HomeBinding(inflater.inflate(R.layout.home, parent, attachToParent));
    }
}
