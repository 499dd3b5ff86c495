/*
 * Drives QRActivity under Robolectric against the Backend rule's server, with no signed-in user
 * unless a test stores a token. Each test launches the activity through Screens, then clicks
 * header buttons, presses back, or feeds it a location, an error or account calls. It then waits
 * with Backend.await or Screens.await until the expected screen or view state appears, since
 * fragment changes and server replies land on the main looper later.
 */
package nl.beltelor.spaarkoning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screen.HomeFragment;
import app.ui.CompanyMapFragment;
import nl.beltelor.spaarkoning.R;

import nl.beltelor.spaarkoning.fragment.storelist.StoreListFragment;
import nl.beltelor.spaarkoning.support.Backend;
import nl.beltelor.spaarkoning.support.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {
    /**
     * The rule starts a fresh server and clears AppSession before each test, and stops the server
     * after it.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Exactly the button with selectedId must be selected; resource ids are never 0, so passing 0
     * asserts that none of the three is.
     */
    private static void assertSelected(QRActivity activity, int selectedId) {
        for (int id : new int[]{R.id.map_button, R.id.store_list_button, R.id.spaarkoning_button}) {
            assertEquals(id == selectedId, activity.findViewById(id).isSelected());
        }
    }

    @Test
    public void opensWithHeaderAndHomeScreenAndNoCardButtonWhileLoggedOut() {
        QRActivity activity = Screens.launch();
        Screens.await(activity, HomeFragment.class);
        assertEquals("Welkom", ((TextView) activity.findViewById(R.id.subtitle_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_button).getVisibility());
        // While logged out the card button keeps its place in the layout but is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.card_button).getVisibility());
    }

    @Test
    public void headerButtonsOpenTheirScreensAndBackReturnsWithTheirButton() {
        QRActivity activity = Screens.launch();
        activity.findViewById(R.id.map_button).performClick();
        Screens.await(activity, CompanyMapFragment.class);
        assertSelected(activity, R.id.map_button);
        activity.findViewById(R.id.store_list_button).performClick();
        Screens.await(activity, StoreListFragment.class);
        assertSelected(activity, R.id.store_list_button);

        // Back pops the store list and must select the map button again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.await(activity, CompanyMapFragment.class);
        assertSelected(activity, R.id.map_button);

        // logged out, the points button leads home with nothing selected
        activity.findViewById(R.id.spaarkoning_button).performClick();
        Screens.await(activity, HomeFragment.class);
        assertSelected(activity, 0);
        assertFalse(activity.isFinishing());
        // Back on the home screen finishes the activity rather than returning to the map.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportedErrorShowsTheDialogWithItsMessage() {
        QRActivity activity = Screens.launch();
        // onError takes the message, a status code and a context; the dialog must show the message
        // unchanged.
        activity.onError("Er ging iets mis", 500, activity);
        assertEquals("Er ging iets mis", Screens.dialogMessage());
    }

    @Test
    public void locationUpdateReachesTheCurrentScreen() {
        // Permission is granted before launch so the activity has it from its first screen on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        QRActivity activity = Screens.launch();
        activity.findViewById(R.id.store_list_button).performClick();
        Screens.await(activity, StoreListFragment.class);
        RecyclerView list = activity.findViewById(R.id.stores_list);
        // The server's seed yields five stores; waiting for them makes sure the list is filled
        // before the position changes.
        Backend.await(() -> list.getAdapter().getItemCount() == 5);

        Location amersfoort = new Location(LocationManager.GPS_PROVIDER);
        amersfoort.setLatitude(52.156);
        amersfoort.setLongitude(5.388);
        amersfoort.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(amersfoort);

        // The exact comparison relies on the latitude reaching the activity unchanged.
        Backend.await(() -> activity.getCurrentLatLng().latitude == 52.156);

        // After the move this store must be first in the list, which shows that the update reached
        // the store list.
        Backend.await(() -> Screens.rowText(list, 0, R.id.name_text).equals("Koffiebar De Zwarte Boon"));
    }

    @Test
    public void fabHidesAndShows() {
        QRActivity activity = Screens.launch();
        View fab = activity.findViewById(R.id.fab);
        activity.hideFab();
        // The wait allows for any hide animation; both INVISIBLE and GONE pass.
        Backend.await(() -> fab.getVisibility() != View.VISIBLE);
        activity.showFab();
        Backend.await(() -> fab.getVisibility() == View.VISIBLE);
    }

    @Test
    public void removeAccountCredentialsRemovesTheStoredAccount() {
        QRActivity activity = Screens.launch();
        // The token is stored after launch, so the activity starts logged out and only the removal
        // is under test.
        Screens.storeToken("token");
        activity.removeAccountCredentials();
        // No account of the app's type may remain, and the stored password must read as null.
        assertEquals(0, activity.getAccountManager().getAccountsByType("nl.beltelor.spaarkoning").length);
        assertEquals(null, activity.getAccountPassword());
    }
}
