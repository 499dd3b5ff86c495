/*
 * Runs the sign-in flows in the app against the Backend rule's server: registering, logging in
 * with good, wrong or incomplete credentials, and starting with a stored token that is either
 * valid or can no longer be renewed. Helpers fill the login or register form on a freshly launched
 * QRActivity and click its button. Tests then read the card's QR text, AppSession, the account
 * manager and any dialog. They wait with Screens.await or Backend.await before asserting, because
 * the screens and replies do not arrive within the click.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.common.AppSession;
import nl.beltelor.spaarkoning.R;
import nl.beltelor.spaarkoning.activity.QRActivity;
import nl.beltelor.spaarkoning.support.Backend;
import nl.beltelor.spaarkoning.support.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public Backend backend = new Backend();

    private static void type(QRActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits for LoginFragment before typing, since the inputs belong to that screen; clicking
     * login_button a second time submits the form.
     */
    private QRActivity openLogin(String email, String password) {
        QRActivity activity = Screens.launch();
        activity.findViewById(R.id.login_button).performClick();
        Screens.await(activity, LoginFragment.class);
        type(activity, R.id.email_input, email);
        type(activity, R.id.password_input, password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    private QRActivity register(String email) {
        QRActivity activity = Screens.launch();
        activity.findViewById(R.id.register_button).performClick();
        Screens.await(activity, RegisterFragment.class);
        type(activity, R.id.email_input, email);
        type(activity, R.id.password_input, "welkom01");
        ((Spinner) activity.findViewById(R.id.option_spinner)).setSelection(2);
        type(activity, R.id.birth_date_input, "14-05-1990");
        activity.findViewById(R.id.submit_button).performClick();
        return activity;
    }

    @Test
    public void registerCreatesTheAccountLogsInAndShowsTheCard() throws Exception {
        QRActivity activity = register("chris@example.nl");
        // The new user's card shows at once, AppSession holds the user, and a device account named
        // by the email exists, so registering also signs in.
        assertEquals("SPK000003", Screens.cardQrText(activity));
        assertEquals("chris@example.nl", AppSession.user.getEmail());
        assertEquals("chris@example.nl", activity.getAccountManager().getAccountsByType("nl.beltelor.spaarkoning")[0].name);
    }

    @Test
    public void rejectedRegistrationShowsTheServersMessage() {
        // This email already exists on the test server, so the server's error text appears in a
        // dialog and no device account is added.
        QRActivity activity = register("anna@example.nl");
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("The email has already been taken.", Screens.dialogMessage());
        assertEquals(0, activity.getAccountManager().getAccountsByType("nl.beltelor.spaarkoning").length);
    }

    @Test
    public void loginStoresTheTokenLoadsTheUserAndShowsTheirCard() throws Exception {
        QRActivity activity = openLogin("anna@example.nl", "geheim123");
        assertEquals("SPK000001", Screens.cardQrText(activity));
        // The stored account password is the token; its "user" claim is a path, and stripping
        // "/users/" from it leaves id 1.
        assertEquals("1", activity.getTokenDecoder().getClaim(activity.getAccountPassword(), "user").replace("/users/", ""));
        assertEquals("SPK000001", AppSession.loadQrCode(activity));
    }

    @Test
    public void loginWithAnEmptyFieldDoesNothing() throws InterruptedException {
        QRActivity activity = openLogin("anna@example.nl", "");
        // An empty password must send nothing: after a pause and an await, the login screen is
        // still current, no AlertDialog is showing and no token is stored.
        Thread.sleep(300);
        Backend.await(() -> true);
        assertSame(LoginFragment.class, Screens.current(activity).getClass());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(activity.getAccountPassword());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        openLogin("anna@example.nl", "geraden");
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("These credentials do not match our records.", Screens.dialogMessage());
    }

    @Test
    public void storedTokenRestoresTheSessionWithoutLoggingIn() throws Exception {
        // launchSignedIn starts with a token already stored for the server's user, so the card
        // appears without the login form.
        QRActivity activity = Screens.launchSignedIn(backend.server);
        assertEquals("SPK000001", Screens.cardQrText(activity));
        assertEquals("anna@example.nl", AppSession.user.getEmail());
    }

    @Test
    public void sessionThatCannotBeRenewedShowsTheSavedCard() throws Exception {
        // Issues a token for user 1 carrying a time 30 days in the past (30 × 86400 seconds), and
        // saves the card text locally before launch.
        Screens.storeToken(backend.server.issueToken(1, System.currentTimeMillis() / 1000 - 30 * 86400));
        AppSession.saveQrCode(RuntimeEnvironment.getApplication(), "SPK000001");
        QRActivity activity = Screens.launch();
        assertEquals("SPK000001", Screens.cardQrText(activity));
        // The locally saved card is still shown, but no user is loaded into AppSession.
        assertNull(AppSession.user);
    }
}
