/*
 * Start screen that decides whether an existing session can skip login. checkSession runs at the
 * end of setupView. With a cached QR image and user it goes straight to the card screen. Otherwise
 * a stored account token triggers a user fetch, whose success runs a QR generation task that calls
 * onSyncDone to navigate, while a session-expired error falls back to a QR payload saved earlier.
 * Without a token it only resets the header and leaves the login and register buttons.
 */
package app.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.StringResources;
import app.common.AppSession;
import app.common.Defaults;
import app.databinding.HomeBinding;
import app.main.CardFragment;
import app.qr.QrCodeGenerator;
import app.ui.BaseFragment;
import app.ui.QrCodeGenerationTask;
import app.ui.QrTaskContainer;

import kotlin.Unit;

import nl.beltelor.spaarkoning.entities.User;

import retrofit2.Response;

public class HomeFragment extends BaseFragment<HomeBinding> {

    private final QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(this, getHostActivity());

    private void checkSession() {
        String token;

        // Both cached pieces must be present; a cached user without a QR image still goes through
        // the token path.
        if (AppSession.qrCodeImage != null && AppSession.user != null) {
            navigate(CardFragment.class, Boolean.TRUE);
        } else {
            token = getHostActivity().getAccountPassword();

            // A null or empty stored token means no signed-in account, so only the header is
            // reset.
            if (token == null || token.isEmpty()) {
                getHostActivity().resetHeaderState();
                getHostActivity().refreshHeader();
            } else {
                // load user
                fetchUser(token);
            }
        }
    }

    private void fetchUser(String token) {
        showProgress();
        // The user claim holds a path such as "/users/42"; removing "/users/" leaves "42", which
        // becomes the id. A claim that does not reduce to digits makes parseInt throw.
        int userId = Integer.parseInt(getHostActivity().getTokenDecoder().getClaim(token, "user").replaceAll("/users/", ""));

        if (getHostActivity().getWindowManager() == null) {
            return;
        }

        getApiService().getUserWithErrorHandler(userId, this::onUserLoaded, this::onLoginError);
    }

    /**
     * Called when QR generation finishes. It refreshes the header, hides the progress shown in
     * fetchUser and moves to the card screen.
     */
    private Unit onSyncDone() {
        getHostActivity().resetHeader();
        getHostActivity().refreshHeader();
        hideProgress();
        navigate(CardFragment.class);
        return null;
    }

    private void onUserLoaded(Response response, Context context) {
        // The response can arrive after the fragment has lost its activity, and then nothing is
        // touched.
        if (getHostActivity() == null) {
            return;
        }

        // The user is stored before the QR code exists, and navigation waits for the task's
        // callback to run onSyncDone.
        AppSession.user = (User) response.body();
        QrCodeGenerationTask qrCodeGenerationTask = new QrCodeGenerationTask();
        QrTaskContainer qrCodeGenerationContainer = new QrTaskContainer(qrCodeGenerator, (User) response.body(), getContext(), () -> onSyncDone());
        qrCodeGenerationTask.execute(new QrTaskContainer[] { qrCodeGenerationContainer });
    }

    private void onLoginError(String error, Integer httpStatus, Context context) {
        if (getHostActivity() == null) {
            return;
        }

        // Only the session-expired message gets special handling; any other error just hides the
        // progress.
        if (error.equals(context.getString(StringResources.sessionExpired))) {
            String qrCodeData = AppSession.loadQrCode(context);
            // With a saved QR payload, the image is rebuilt and the user cleared before opening
            // the card screen, so a later checkSession will not take the cached path.
            if (qrCodeData != null && !qrCodeData.isEmpty()) {
                AppSession.qrCodeImage = qrCodeGenerator.generate(qrCodeData, null, getContext());
                AppSession.user = null;

                hideProgress();

                navigate(CardFragment.class);
                return;
            }

            hideProgress();
            // Without a saved QR payload, the expired session is reported through the host's error
            // handler.
            getHostActivity().getErrorHandler().onError(error, httpStatus, context);
        }

        hideProgress();
    }

    @Override
    protected void setupView() {
        viewBinding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                HomeFragment.this.onLoginClick();
            }
        });

        viewBinding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                HomeFragment.this.onRegisterClick();
            }
        });

        // checkSession runs last, after the listeners are set, because it may navigate away at
        // once.
        rootView.setBackgroundColor(Defaults.backgroundColor);
        checkSession();
    }

    @Override
    protected void setupToolbar() {
        host.setHeaderTextRes(StringResources.toolbarTitle, StringResources.homeTitle);
    }

    @Override
    protected HomeBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return HomeBinding.inflate(inflater, container, false);
    }

    void onLoginClick() {
        navigate(LoginFragment.class);
    }

    void onRegisterClick() {
        navigate(RegisterFragment.class);
    }
}
