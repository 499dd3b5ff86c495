/*
 * Drives the company map screen in the running app against the Backend server. It checks one
 * marker per company, with an icon chosen by whether the signed-in user has points there. It
 * checks that a tapped marker opens an address dialog leading to the company screen, and that the
 * camera frames the nearest company together with a simulated device location. openMap clicks
 * through to CompanyMapFragment and returns the in-memory map once its markers are placed. One
 * test calls the fragment's callbacks with no view or activity and passes if nothing throws.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base.DrawableResources;
import app.common.Defaults;
import app.companies.ui.CompanyFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import maps.engine.EngineMap;
import maps.engine.EngineMarker;
import maps.engine.MapView;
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
public class CompanyMapTest {
    @Rule
    public Backend backend = new Backend();

    /** The map in memory once the screen has put the companies' markers on it. */
    private static EngineMap openMap(QRActivity activity) {
        activity.findViewById(R.id.map_button).performClick();
        Screens.await(activity, CompanyMapFragment.class);
        MapView view = activity.findViewById(R.id.map_view);
        // Waits until the map exists and holds all five markers, one for each company on the test
        // server.
        Backend.await(() -> view.getMap() != null && view.getMap().markers.size() == 5);
        return view.getMap();
    }

    @Test
    public void mapShowsAMarkerPerCompanyAndATappedMarkerOpensItsCompany() throws Exception {
        QRActivity activity = Screens.launchSignedIn(backend.server);
        EngineMap map = openMap(activity);
        // Without a device location, the camera centres on Defaults.defaultLocation at zoom 7.
        assertEquals(CameraPosition.fromLatLngZoom(Defaults.defaultLocation, 7), map.camera);
        // Anna has points at the bakery, the Utrecht coffee bar and the cheese shop
        for (EngineMarker marker : map.markers) {
            // A marker counts as one with points by its title prefix or, for one company, by its
            // exact position.
            boolean withPoints = marker.options.getTitle().startsWith("Bakkerij") || marker.options.getTitle().startsWith("Kaashandel")
                    || marker.options.getPosition().equals(new LatLng(52.0849, 5.1246));
            assertEquals(withPoints ? DrawableResources.markerWithPoints : DrawableResources.markerDefault, marker.iconResource());
        }

        EngineMarker cheese = map.markers.stream().filter(m -> m.options.getTitle().startsWith("Kaashandel")).findFirst().get();
        // tap returns true when the click is handled, and the dialog then shows the company's
        // address.
        assertTrue(map.tap(cheese));
        assertEquals("Raadstede 9", Screens.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(activity, CompanyFragment.class);
        Backend.await(() -> ((TextView) activity.findViewById(R.id.info_layout).findViewById(R.id.city_text)).getText().toString().equals("Nieuwegein"));
    }

    @Test
    public void mapScreenWithoutViewOrActivityTakesLowMemoryAndLateErrors() {
        // The fragment is never attached, so it has no view and no activity; both calls must
        // return without throwing.
        CompanyMapFragment map = new CompanyMapFragment();
        map.onLowMemory();
        map.onError("Company not found", 404, RuntimeEnvironment.getApplication());
    }

    @Test
    public void mapFitsTheNearestCompanyAndTheLocation() {
        // Fine location permission is granted before launch so the app may take the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        QRActivity activity = Screens.launch();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.15);
        here.setLongitude(5.38);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The map is opened only after the activity has picked up the simulated fix.
        Backend.await(() -> activity.getCurrentLatLng().latitude == 52.15);

        EngineMap map = openMap(activity);
        // These bounds include just the location and the nearest company's position, and the
        // camera must frame exactly them.
        LatLngBounds expected = LatLngBounds.builder().include(new LatLng(52.1561, 5.3878)).include(new LatLng(52.15, 5.38)).build();
        assertEquals(expected, map.camera);
        // Nobody is signed in here, so every marker keeps the default icon.
        assertTrue(map.markers.stream().allMatch(m -> m.iconResource() == DrawableResources.markerDefault));
        assertTrue(map.trafficEnabled);
    }
}
