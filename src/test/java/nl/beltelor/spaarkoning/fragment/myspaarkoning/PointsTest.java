/*
 * Checks the signed-in points screen, the per-company detail and where a logged-out user is sent.
 * openPoints stores a token for user 1 that is valid for ten minutes, waits until the card's QR
 * code decodes, and then opens the points screen. The tests wait for list counts from the server
 * before reading rows through Screens.
 */
package nl.beltelor.spaarkoning.fragment.myspaarkoning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppSession;
import app.companies.ui.CompanyFragment;
import app.main.CardFragment;
import nl.beltelor.spaarkoning.R;
import nl.beltelor.spaarkoning.activity.QRActivity;
import nl.beltelor.spaarkoning.entities.User;
import nl.beltelor.spaarkoning.fragment.myspaarkoningdetail.SpaarkoningDetailFragment;
import nl.beltelor.spaarkoning.support.Backend;
import nl.beltelor.spaarkoning.support.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Rule
    public Backend backend = new Backend();

    /** Anna signed in from her stored token, on her points screen. */
    private QRActivity openPoints() throws Exception {
        QRActivity activity = Screens.launchSignedIn(backend.server);
        activity.findViewById(R.id.spaarkoning_button).performClick();
        Screens.await(activity, SpaarkoningFragment.class);
        return activity;
    }

    private static String text(QRActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsScreenShowsTheUserAndARowPerCompany() throws Exception {
        QRActivity activity = openPoints();
        RecyclerView list = activity.findViewById(R.id.user_points_list);
        // This user has three companies; rows are read only after all of them are bound.
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Anna de Vries", text(activity, R.id.name_text));
        assertEquals("Bakkerij Korrel & Korst", Screens.rowText(list, 0, R.id.company_name_text));
        assertEquals("175 punten", Screens.rowText(list, 0, R.id.points_text));
        assertEquals("40 punten", Screens.rowText(list, 2, R.id.points_text));

        // Refresh must replace AppSession.user with a new object, so identity rather than equality
        // is compared.
        User before = AppSession.user;
        ((SpaarkoningFragment) Screens.current(activity)).onRefresh();
        Backend.await(() -> AppSession.user != before);

        activity.findViewById(R.id.delete_data_button).performClick();
        // The delete-data button must start a VIEW intent for the request page instead of changing
        // screens.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.loyalty-app.example/verzoek-verwijderen-gegevens", browser.getDataString());
        activity.findViewById(R.id.card_button).performClick();
        Screens.await(activity, CardFragment.class);
    }

    @Test
    public void rowShowsTheBalanceAndTheCompanysLocations() throws Exception {
        QRActivity activity = openPoints();
        RecyclerView points = activity.findViewById(R.id.user_points_list);
        Backend.await(() -> points.getAdapter().getItemCount() == 3);
        // The second row's company must show a balance of 65 and two locations.
        Screens.tapRow(points, 1);
        Screens.await(activity, SpaarkoningDetailFragment.class);
        assertEquals("65", text(activity, R.id.points_text));
        RecyclerView locations = activity.findViewById(R.id.companies_list);
        Backend.await(() -> locations.getAdapter().getItemCount() == 2);
        assertEquals("Langestraat 77, Amersfoort", Screens.rowText(locations, 1, R.id.address_text));

        // Tapping a location opens the company screen, which then fills its city from the server.
        Screens.tapRow(locations, 1);
        CompanyFragment company = Screens.await(activity, CompanyFragment.class);
        Backend.await(() -> text(activity, R.id.city_text).equals("Amersfoort"));
        // This is the same as a not-null check on the screen that await returned.
        assertNotSame(null, company);
    }

    @Test
    public void loggedOutUserOnTheDetailIsSentToTheCard() {
        QRActivity activity = Screens.launch();
        // Without a signed-in user, going to the detail must end on the card screen.
        activity.navigate(SpaarkoningDetailFragment.class, 2, 0);
        Screens.await(activity, CardFragment.class);
    }
}
