/*
 * Registers a new account and then logs into it with the same credentials. submitRegistration
 * collects email, password, an optional birth date and a gender code, and sends them. On success
 * onRegistered runs the same chain as the login screen: token, account, user, QR image, then the
 * card screen. The birth date comes from a date picker that is built once and capped at today; it
 * is shown as day-month-year and sent as year-month-day. The fragment also listens to its own
 * gender spinner, so position 0 reads as a prompt.
 */
package app.screen;

import android.accounts.Account;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import app.base.LayoutResources;
import app.base.StringResources;
import app.common.AppSession;
import app.common.Defaults;
import app.databinding.RegisterBinding;
import app.main.CardFragment;
import app.qr.QrCodeGenerator;
import app.qr.QrCodeProvider;
import app.ui.BaseFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nl.beltelor.spaarkoning.entities.User;
import nl.beltelor.spaarkoning.entities.UserLogin;
import nl.beltelor.spaarkoning.entities.UserRegister;
import nl.beltelor.spaarkoning.entities.UserToken;

import retrofit2.Response;

public class RegisterFragment extends BaseFragment<RegisterBinding> implements AdapterView.OnItemSelectedListener {

    /**
     * Created on first use by showDatePicker and reused afterwards, so each tap reopens the same
     * dialog.
     */
    private DatePickerDialog datePicker;
    private QrCodeProvider qrCodeGenerator = new QrCodeGenerator(this, getHostActivity());

    /**
     * Follows the same rule as at login: the first account of the app's type gets the new token,
     * and a new account named after the email is made only when none exists.
     */
    private void saveAccount(String userName, String token) {
        Account[] accounts = getHostActivity().getAccountManager().getAccountsByType("nl.beltelor.spaarkoning");
        Account account;

        if (accounts.length != 0) {
            account = accounts[0];
        } else {
            account = new Account(userName, "nl.beltelor.spaarkoning");
        }

        if (accounts.length == 0) {
            getHostActivity().getAccountManager().addAccountExplicitly(account, token, null);
        } else {
            getHostActivity().getAccountManager().setPassword(account, token);
        }
    }

    private void fetchUser(String token) {
        // Strips "/users/" from the claim, so "/users/12" becomes 12, and unboxes the Integer to
        // int.
        int userId = Integer.valueOf(getHostActivity().getTokenDecoder().getClaim(token, "user").replaceAll("/users/", ""));

        getApiService().getUser(userId, this::onUserLoaded);
    }

    private void showDatePicker() {
        // Ensures the dialog is created only once; later calls keep it with its last selection.
        if (datePicker != null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Opens on today's date; Calendar.MONTH is zero-based, which is what DatePickerDialog
        // expects.
        datePicker = new DatePickerDialog(host, (picker, year, month, day) -> onDateSet(dateFormatter, picker, year, month, day), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The max date is the current time, so future birth dates cannot be picked.
        datePicker.getDatePicker().setMaxDate(new java.util.Date().getTime());
    }

    private void onUserLoaded(Response response, Context context) {
        if (getHostActivity().getWindowManager() == null) {
            return;
        }

        AppSession.user = (User) response.body();
        // Only the first QR entry is used, and unlike LoginFragment the payload is not saved for
        // later reuse.
        AppSession.qrCodeImage = qrCodeGenerator.generate(((User) response.body()).getUserQRCodeData().getData().get(0).getQrCode(), null, getContext());

        getHostActivity().resetHeader();
        getHostActivity().refreshHeader();
        navigate(CardFragment.class);
        hideProgress();
    }

    private void onDateSet(DateFormat dateFormatter, DatePicker picker, int year, int month, int day) {
        Calendar newDate = Calendar.getInstance();
        // The picker's zero-based month goes straight into Calendar.set, so month index 2 is
        // written as 03 in the text.
        newDate.set(year, month, day);

        viewBinding.birthDateInput.setText(dateFormatter.format(newDate.getTime()));
    }

    private void onTokenReceived(String userName, Response response, Context context) {
        String token = ((UserToken) response.body()).getToken();
        saveAccount(userName, token);

        fetchUser(token);
    }

    private void onRegistered(UserLogin userLogin, Response response, Context context) {
        // The register response body is not read; success only triggers login with the entered
        // credentials.
        login(userLogin.getEmail(), userLogin.getPassword());
    }

    private void login(String userName, String password) {
        UserLogin userLogin = new UserLogin(userName, password);
        getApiService().login(userLogin, (response, context) -> onTokenReceived(userName, response, context));
    }

    boolean onDateClick() {
        // showDatePicker guarantees that datePicker is set before show is called.
        showDatePicker();
        // The picker's creation in showDatePicker is what allows this call to find a dialog on the
        // first tap.
        datePicker.show();
        return true;
    }

    void onSubmitClick() {
        submitRegistration();
    }

    private void submitRegistration() {
        // Paired with hideProgress after the user has loaded.
        showProgress();

        UserLogin userLogin = new UserLogin(viewBinding.emailInput.getText().toString(), viewBinding.passwordInput.getText().toString());
        getHostActivity().hideKeyboard();

        // An empty field stays "", and it is sent that way, which keeps the birth date optional.
        String birthDate = isTextEntered(viewBinding.birthDateInput) ? String.valueOf(viewBinding.birthDateInput.getText()) : "";
        long selectionId = viewBinding.optionSpinner.getSelectedItemId();
        // For an ArrayAdapter the item id equals the position. Position 0 sends 0. Any other id
        // indexes genderValues, so id 2 sends the integer parsed from entry 2, and the entries
        // must parse as integers.
        int gender = selectionId == 0 ? 0 : Integer.valueOf(getResources().getStringArray(LayoutResources.genderValues)[(int) selectionId]);

        // Must match the day-month-year format written by onDateSet, or the picked text will not
        // parse back.
        DateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date date = null;

        if (!birthDate.equals("")) {
            try {
                date = dateFormatter.parse(birthDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Rewrites the parsed day-month-year text in year-month-day order with the same
            // fields.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            birthDate = format.format(date);
        }

        UserRegister userRegister = new UserRegister(userLogin.getEmail(), userLogin.getPassword(), gender, birthDate);
        // Success chains into onRegistered, which logs in with the same email and password.
        getApiService().register(userRegister, (response, context) -> onRegistered(userLogin, response, context));
    }

    @Override
    protected void setupView() {
        rootView.setBackgroundColor(Defaults.backgroundColor);
        // The spinner shows the entries of genderLabels, while submitRegistration reads values
        // from genderValues at the same index. Both arrays must therefore stay aligned in order
        // and length.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(), LayoutResources.genderLabels, LayoutResources.spinnerItem);
        // Drop-down rows use the platform's standard spinner dropdown item layout.
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Linkify.addLinks(viewBinding.infoText, 15);
        viewBinding.infoText.setMovementMethod(LinkMovementMethod.getInstance());

        viewBinding.optionSpinner.setAdapter(spinnerAdapter);
        viewBinding.optionSpinner.setOnItemSelectedListener(this);

        viewBinding.birthDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                RegisterFragment.this.onDateClick();
            }
        });


        viewBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                RegisterFragment.this.onSubmitClick();
            }
        });
    }

    @Override
    protected void setupToolbar() {
        host.setHeaderTextRes(StringResources.toolbarTitle, StringResources.registerTitle);
    }

    @Override
    protected RegisterBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return RegisterBinding.inflate(inflater, container, false);
    }


    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Reads the spinner's child view at this position; for position 0 this is the first child,
        // which is relabelled with the select prompt.
        TextView childView = (TextView) viewBinding.optionSpinner.getChildAt(position);
        // The child can be null before layout, and then the prompt is skipped; other positions
        // keep their label.
        if (position == 0 && childView != null) {
            childView.setText(getString(StringResources.selectPrompt));
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }
}
