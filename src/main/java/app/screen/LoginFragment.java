/*
 * Logs a user in with email and password and prepares the session. The chain runs login, then
 * onTokenReceived, which stores the token in the platform AccountManager, then fetchUser, which
 * reads the user id from the token, then onUserLoaded. onUserLoaded caches the user, the QR image
 * and its payload, refreshes the header and opens the card screen. Progress is shown at the start
 * of login and hidden at the end of onUserLoaded.
 */
package app.screen;

import android.accounts.Account;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.StringResources;
import app.common.AppSession;
import app.common.Defaults;
import app.databinding.LoginBinding;
import app.main.CardFragment;
import app.qr.QrCodeGenerator;
import app.ui.BaseFragment;

import nl.beltelor.spaarkoning.entities.User;
import nl.beltelor.spaarkoning.entities.UserLogin;
import nl.beltelor.spaarkoning.entities.UserToken;

import retrofit2.Response;

public class LoginFragment extends BaseFragment<LoginBinding> {

    private QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(this, getHostActivity());

    /**
     * Only the first account of the app's type is reused. When none exists, a new one is created
     * named userName with the token as its password, and an existing account keeps its original
     * name even when a different email logs in.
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
        // The "user" claim is a path; stripping "/users/" leaves the numeric id, so "/users/7"
        // becomes 7.
        int userId = Integer.parseInt(getHostActivity().getTokenDecoder().getClaim(token, "user").replaceAll("/users/", ""));

        getApiService().getUser(userId, this::onUserLoaded);
    }

    private void onUserLoaded(Response response, Context context) {
        // Returns early without touching the session when the host has no window manager.
        if (getHostActivity().getWindowManager() == null) {
            return;
        }

        AppSession.user = (User) response.body();

        // Only the first QR entry of the user is read; an empty entry list makes get(0) throw.
        String qrCodeData = ((User) response.body()).getUserQRCodeData().getData().get(0).getQrCode();
        // The payload is saved as well, so HomeFragment can rebuild the image through
        // AppSession.loadQrCode after the session expires.
        if (qrCodeData != null) {
            AppSession.qrCodeImage = qrCodeGenerator.generate(qrCodeData, null, getContext());
            AppSession.saveQrCode(context, qrCodeData);
        }

        getHostActivity().resetHeader();
        getHostActivity().refreshHeader();

        navigate(CardFragment.class);
        hideProgress();
    }

    private void onTokenReceived(String userName, Response response, Context context) {
        String token = ((UserToken) response.body()).getToken();
        saveAccount(userName, token);

        fetchUser(token);
    }

    private void login(String userName, String password) {
        // Paired with hideProgress after the user has loaded.
        showProgress();

        UserLogin userLogin = new UserLogin(userName, password);
        getApiService().login(userLogin, (response, context) -> onTokenReceived(userName, response, context));
    }

    @Override
    protected void setupView() {
        rootView.setBackgroundColor(Defaults.backgroundColor);
        // The mask 15 is Linkify.ALL: web URLs, email addresses, phone numbers and map addresses.
        Linkify.addLinks(viewBinding.infoText, 15);
        // LinkMovementMethod makes the created links respond to taps.
        viewBinding.infoText.setMovementMethod(LinkMovementMethod.getInstance());
        viewBinding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                LoginFragment.this.onLoginClick();
            }
        });
    }


    @Override
    protected void setupToolbar() {
        host.setHeaderTextRes(StringResources.toolbarTitle, StringResources.loginTitle);
    }

    @Override
    protected LoginBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return LoginBinding.inflate(inflater, container, false);
    }

    void onLoginClick() {
        // Login starts only when both fields hold text; otherwise the click does nothing.
        if (isTextEntered(viewBinding.emailInput) && isTextEntered(viewBinding.passwordInput)) {
            UserLogin userLogin = new UserLogin(viewBinding.emailInput.getText().toString(), viewBinding.passwordInput.getText().toString());
            login(userLogin.getEmail(), userLogin.getPassword());
        }
    }
}
