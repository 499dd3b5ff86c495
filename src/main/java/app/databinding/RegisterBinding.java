/*
 * Inflates the registration form and holds its info text, email, password and birth date fields,
 * an option spinner and a submit button. The binding only finds the views; reading, checking and
 * sending their values happen in the code that uses it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/register.xml that the code reads.
 */
public final class RegisterBinding implements ViewBinding {
    private final View rootView;
    public final TextView infoText;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final Spinner optionSpinner;
    public final EditText birthDateInput;
    public final Button submitButton;

    private RegisterBinding(View rootView) {
        this.rootView = rootView;
        infoText = rootView.findViewById(R.id.info_text);
        emailInput = rootView.findViewById(R.id.email_input);
        passwordInput = rootView.findViewById(R.id.password_input);
        // No adapter is set here, so the spinner's entries come from the layout or from the
        // calling code.
        optionSpinner = rootView.findViewById(R.id.option_spinner);
        birthDateInput = rootView.findViewById(R.id.birth_date_input);
        submitButton = rootView.findViewById(R.id.submit_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, LayoutInflater returns the parent, so rootView and the lookups
     * start from the parent.
     */
    public static RegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new RegisterBinding(inflater.inflate(R.layout.register, parent, attachToParent));
    }
}
