/*
 * Checks the API client against the Backend rule's server through a launched activity. Each call's
 * callback or error handler stores its outcome in one AtomicReference, and awaitResult polls until
 * that is set, so a test resets it to null before making its next call. The cases are: login
 * followed by an authorised call, the refresh of an expired token, error bodies of an unexpected
 * shape, field errors joined into one message, and a host that cannot be reached.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

import nl.beltelor.spaarkoning.activity.QRActivity;
import nl.beltelor.spaarkoning.entities.Company;
import nl.beltelor.spaarkoning.entities.User;
import nl.beltelor.spaarkoning.entities.UserLogin;
import nl.beltelor.spaarkoning.entities.UserRegister;
import nl.beltelor.spaarkoning.entities.UserToken;
import nl.beltelor.spaarkoning.support.Backend;
import nl.beltelor.spaarkoning.support.Screens;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RemoteApiServiceTest {
    @Rule
    public Backend backend = new Backend();

    private QRActivity activity;
    private final AtomicReference<Object> result = new AtomicReference<>();
    /**
     * Records the code and message as one string, such as "422 " followed by the messages, so a
     * single assertion compares both.
     */
    private final ErrorHandler errors = (message, code, context) -> result.set(code + " " + message);

    @Before
    public void launch() {
        activity = Screens.launch();
    }

    /**
     * Waits through Backend.await until some callback stores a value; the AtomicReference makes a
     * value set on another thread visible here.
     */
    private Object awaitResult() {
        Backend.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void loginThenLoadTheUserWithItsToken() {
        activity.getApiService().login(new UserLogin("anna@example.nl", "geheim123"), (response, context) -> result.set(response.body()));
        Screens.storeToken(((UserToken) awaitResult()).getToken());
        // Cleared so that awaitResult waits for the getUser answer and not for the token already
        // stored.
        result.set(null);

        activity.getApiService().getUser(1, (response, context) -> result.set(response.body()));
        User user = (User) awaitResult();
        assertEquals("anna@example.nl", user.getEmail());
        assertEquals("Anna de Vries", user.getUserProfile().getFullname());
        assertEquals("SPK000001", user.getUserQRCodes().get(0).getQrCode());
        assertEquals(3, user.getUserPoints().size());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        // The token is issued with a time 60 seconds before now, in epoch seconds, so the first
        // call meets an expired token.
        String expired = backend.server.issueToken(1, System.currentTimeMillis() / 1000 - 60);
        Screens.storeToken(expired);
        ApiService service = activity.getApiService();
        service.getUser(1, (response, context) -> result.set(response.body()));
        assertEquals(1, ((User) awaitResult()).getId());
        // A stored value that differs from the expired token shows that the refresh replaced it.
        assertNotEquals(expired, activity.getAccountPassword());

        // later calls on the same client send the new token, so the server answers with Anna's points
        result.set(null);
        // The same service object is reused, so this call shows that the refreshed token is also
        // sent on later calls.
        service.getCompany(5, (response, context) -> result.set(response.body()));
        assertEquals(40, ((Company) awaitResult()).getTotalPoints());
    }

    @Test
    public void errorBodiesOutsideTheErrorShapesDoNotCrash() {
        ResponseCallback callback = new ResponseCallback(errors, null, activity);
        // A plain-text 401 fits neither error shape; the assertion expects the handler not to be
        // called and nothing to be thrown.
        callback.onResponse(null, Response.error(401, ResponseBody.create("Token has expired", MediaType.get("text/plain"))));
        assertNull(result.get());

        // An HTML 502 does reach the handler, with code 999 and the unknown-error string.
        callback.onResponse(null, Response.error(502, ResponseBody.create("<html>Bad Gateway</html>", MediaType.get("text/html"))));
        Context context = activity;
        assertEquals("999 " + context.getString(app.base.StringResources.UNKNOWN_ERROR), result.get());
    }

    @Test
    public void fieldErrorsReachTheErrorHandlerAsOneMessage() {
        // The server answers 422, and the two field messages arrive joined with no separator
        // between them.
        new RemoteApiService(errors, activity).register(new UserRegister("anna@example.nl", "kort", 1, ""), (response, context) -> result.set(response));
        assertEquals("422 The email has already been taken.The password must be at least 6 characters.", awaitResult());
    }

    @Test
    public void unreachableServerGivesTheNetworkError() {
        // a host that no name server knows
        System.setProperty("spaarkoning.api.url", "http://spaarkoning.invalid/api/api/v1/");

        // The service is created only after the property is changed, and the handler then gets 999
        // with the network-error string.
        new RemoteApiService(errors, activity).getCompany(1, (response, context) -> result.set(response));
        Context context = activity;
        assertEquals("999 " + context.getString(app.base.StringResources.NETWORK_ERROR), awaitResult());
    }
}
