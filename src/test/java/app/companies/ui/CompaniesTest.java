/*
 * Drives the company screens through a launched activity against the Backend rule: the store list,
 * the company screen with its info panel and contact buttons, the store detail, the history list,
 * and the screens for a company id that does not exist. The helpers find views on the current
 * fragment, looking in the info panel first, and read the activity's next started intent.
 * Backend.await polls until data that loads asynchronously appears, so the assertions after it run
 * on filled views.
 */
package app.companies.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.DrawableResources;
import app.databinding.HistoryContentBinding;
import app.mutation.MutationViewHolder;
import nl.beltelor.spaarkoning.R;
import nl.beltelor.spaarkoning.activity.ActivityShopDetail;
import nl.beltelor.spaarkoning.activity.QRActivity;
import nl.beltelor.spaarkoning.entities.Mutation;
import nl.beltelor.spaarkoning.fragment.detailstore.DetailStoreFragment;
import nl.beltelor.spaarkoning.fragment.historystore.HistoryFragment;
import nl.beltelor.spaarkoning.fragment.storelist.StoreListFragment;
import nl.beltelor.spaarkoning.support.Backend;
import nl.beltelor.spaarkoning.support.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompaniesTest {
    @Rule
    public Backend backend = new Backend();

    /** The view with the id on the current screen, not in the header or a list row. */
    private static View view(QRActivity activity, int id) {
        // findViewById on the whole screen returns the first match depth first; searching inside
        // info_layout first picks the panel's view, and screens without that panel fall back to
        // the whole screen.
        View screen = Screens.current(activity).getView();
        View info = screen.findViewById(R.id.info_layout);
        View inInfo = info == null ? null : info.findViewById(id);
        return inInfo != null ? inInfo : screen.findViewById(id);
    }

    private static String text(QRActivity activity, int id) {
        // The cast fails at once if the id does not belong to a TextView.
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static Intent clickAndNextIntent(QRActivity activity, int id) {
        view(activity, id).performClick();
        // Robolectric records started activities instead of starting them; getNextStartedActivity
        // takes the oldest recorded one off the queue, or returns null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storeListShowsTheNearestFirstAndOpensTheTappedStore() {
        QRActivity activity = Screens.launch();
        // Opens the store list from the home screen button, then waits for the fragment before
        // reading its views.
        activity.findViewById(R.id.store_list_button).performClick();
        Screens.await(activity, StoreListFragment.class);
        RecyclerView list = activity.findViewById(R.id.stores_list);
        // Waits until all five stores are in the adapter; the row order checked next is the
        // nearest-first order that the test name states.
        Backend.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Bakkerij Korrel & Korst", Screens.rowText(list, 0, R.id.name_text));
        assertEquals("Kaashandel Oud & Jong", Screens.rowText(list, 2, R.id.name_text));
        assertEquals("Boekhandel Het Ezelsoor", Screens.rowText(list, 3, R.id.name_text));

        // Tapping row 3 must open the company screen, which is confirmed once its city text has
        // loaded.
        Screens.tapRow(list, 3);
        Screens.await(activity, CompanyFragment.class);
        Backend.await(() -> text(activity, R.id.city_text).equals("Woerden"));
    }

    @Test
    public void companyScreenShowsItsDataAndProductsAndItsButtonsStartIntents() throws Exception {
        // Granted before launch, because the ACTION_CALL intent checked below needs the CALL_PHONE
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        QRActivity activity = Screens.launchSignedIn(backend.server);
        Screens.show(activity, CompanyFragment.factory.newInstance(5), CompanyFragment.class);
        // Waiting on the points text shows that the signed-in company data has loaded; the product
        // rows are read only after that.
        Backend.await(() -> text(activity, R.id.total_points_text).equals("40"));
        RecyclerView products = activity.findViewById(R.id.products_list);
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("Kaasplank", Screens.rowText(products, 1, R.id.name_text));

        // The info button swaps the product list for the info panel and marks itself as selected.
        activity.findViewById(R.id.info_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.list_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.info_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.info_button).isSelected());
        assertEquals("Kaashandel Oud & Jong", text(activity, R.id.name_text));
        assertEquals("Raadstede 9", text(activity, R.id.street_text));
        // The expected text is a notice line, then a blank line, then the conditions text.
        assertEquals("Let op: je spaart hier maximaal 100 punten per dag.\n\nMaximaal 100 punten per aankoop. Op zaterdag 10% korting.",
                text(activity, R.id.restriction_text));

        Intent email = clickAndNextIntent(activity, R.id.email_button);
        // The email button starts a chooser, so the mail intent is read from its EXTRA_INTENT.
        assertEquals("mailto:winkel@oudenjong.example", ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        Intent call = clickAndNextIntent(activity, R.id.phone_button);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone number goes into the tel URI with its spaces kept.
        assertEquals("tel:030 603 11 52", call.getDataString());
        assertEquals("https://oudenjong.example", clickAndNextIntent(activity, R.id.website_button).getDataString());
        Intent map = clickAndNextIntent(activity, R.id.address_button);
        // The geo URI repeats the coordinates as its query, and the intent is addressed to the
        // Google Maps package.
        assertEquals("geo:52.029,5.083?q=52.029,5.083", map.getDataString());
        assertEquals("com.google.android.apps.maps", map.getPackage());

        // action_button opens the history; after Back, the wait covers history_button becoming
        // visible again before it is tapped.
        activity.findViewById(R.id.action_button).performClick();
        Screens.await(activity, HistoryFragment.class);
        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.await(activity, CompanyFragment.class);
        Backend.await(() -> view(activity, R.id.history_button).getVisibility() == View.VISIBLE);
        view(activity, R.id.history_button).performClick();
        Screens.await(activity, HistoryFragment.class);
    }

    @Test
    public void companyWithoutContactsHidesItsButtonsAndHistoryWhileLoggedOut() {
        QRActivity activity = Screens.launch();
        // Opened without signing in, for a company whose data has no contacts, so each contact
        // button, the history button and the restriction panel must be GONE.
        Screens.show(activity, CompanyFragment.factory.newInstance(4), CompanyFragment.class);
        Backend.await(() -> text(activity, R.id.name_text).equals("Boekhandel Het Ezelsoor"));
        for (int id : new int[]{R.id.email_button, R.id.phone_button, R.id.website_button, R.id.history_button, R.id.restriction_layout}) {
            assertEquals(View.GONE, view(activity, id).getVisibility());
        }
    }

    @Test
    public void storeDetailShowsAddressPointsAndProducts() throws Exception {
        QRActivity activity = Screens.launchSignedIn(backend.server);
        // Opens the store detail for id 1 on a signed-in session.
        activity.navigate(DetailStoreFragment.class, 1);
        Screens.await(activity, DetailStoreFragment.class);
        // The points text is pluralised; its final text shows that the store has loaded.
        Backend.await(() -> text(activity, R.id.points_text).equals("175 punten"));
        assertEquals("Oudegracht 118, Utrecht", text(activity, R.id.address_text));
        RecyclerView products = activity.findViewById(R.id.recycler_view);
        assertEquals(3, products.getAdapter().getItemCount());
        // The product rows use the same plural form for their prices.
        assertEquals("150 punten", Screens.rowText(products, 1, R.id.points_text));
        assertEquals("geo:52.0914,5.1187?q=52.0914,5.1187", clickAndNextIntent(activity, R.id.map_button).getDataString());
    }

    @Test
    public void historyShowsTheMutationsWithDatePlusOrMinusAndPoints() throws Exception {
        QRActivity activity = Screens.launchSignedIn(backend.server);
        activity.navigate(HistoryFragment.class, 2);
        Screens.await(activity, HistoryFragment.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter may be set only after loading, so it is checked for null before its rows are
        // counted.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("02-04-2024 08:50:00", Screens.rowText(list, 0, R.id.date_view));
        assertEquals("45 punten", Screens.rowText(list, 0, R.id.points_view));
        assertEquals("50 punten", Screens.rowText(list, 1, R.id.points_view));
        // An earning row gets the plus icon and a spending row the minus icon, compared by the
        // resource each drawable was created from.
        assertEquals(DrawableResources.iconPointsPlus, iconOf(list, 0));
        assertEquals(DrawableResources.iconPointsMinus, iconOf(list, 1));
    }

    @Test
    public void historyRowShowsADateItCannotReadAsGiven() {
        QRActivity activity = Screens.launch();
        HistoryContentBinding row = HistoryContentBinding.inflate(activity.getLayoutInflater(), null, false);
        Mutation mutation = new Mutation();
        // The holder cannot parse this form, so the row must show the text unchanged rather than
        // fail.
        mutation.setDatetime("2024-04-02T08:50:00Z");
        new MutationViewHolder(activity, row).bind(mutation, 0);
        assertEquals("2024-04-02T08:50:00Z", row.dateView.getText().toString());
    }

    @Test
    public void mapButtonsDoNothingForAStoreThatDidNotLoad() throws Exception {
        QRActivity activity = Screens.launchSignedIn(backend.server);
        // Clears the intents recorded during launch, so the null check below only sees clicks made
        // here.
        shadowOf(activity).clearNextStartedActivities();
        for (Class<?> screen : new Class<?>[]{DetailStoreFragment.class, HistoryFragment.class}) {
            // Id 99 is unknown to the server, so each screen shows the not-found dialog; once it
            // is dismissed, the map button must start nothing.
            activity.navigate(screen, 99);
            Backend.await(() -> screen.isInstance(Screens.current(activity)) && ShadowDialog.getLatestDialog() != null);
            assertEquals("Company not found", Screens.dialogMessage());
            ShadowDialog.getLatestDialog().dismiss();
            assertNull(clickAndNextIntent(activity, R.id.map_button));
            // Forgets the dialog, so the wait in the next round sees only that screen's new
            // dialog.
            ShadowDialog.reset();
        }
    }

    /**
     * Robolectric's drawable shadow reports the resource id that a drawable was loaded from, which
     * lets icons be compared by resource.
     */
    private static int iconOf(RecyclerView list, int position) {
        ImageView icon = Screens.row(list, position).findViewById(R.id.icon_view);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void shopDetailActivityStartsWithItsLayout() {
        // setup() takes the activity through create, start, resume and visible; the content frame
        // must then hold exactly one child, the inflated layout.
        ActivityShopDetail activity = Robolectric.buildActivity(ActivityShopDetail.class).setup().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
