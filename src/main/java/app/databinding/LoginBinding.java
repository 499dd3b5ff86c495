/*
 * Inflates the sign-in form and holds its info text, email and password fields and login button.
 * The sign-in code reads the input and shows messages through these fields, which are found once
 * at construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/login.xml that the code reads.
 */
public final class LoginBinding implements ViewBinding {
    private final View rootView;
    public final TextView infoText;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final Button loginButton;

    private LoginBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup stands alone; a missing id leaves only that field null.
        infoText = rootView.findViewById(R.id.info_text);
        emailInput = rootView.findViewById(R.id.email_input);
        passwordInput = rootView.findViewById(R.id.password_input);
        loginButton = rootView.findViewById(R.id.login_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, the returned view is the parent, and that becomes rootView.
     */
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new LoginBinding(inflater.inflate(R.layout.login, parent, attachToParent));
    }
}
