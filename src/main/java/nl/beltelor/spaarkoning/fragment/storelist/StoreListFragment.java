package nl.beltelor.spaarkoning.fragment.storelist;

import databinding.StoreListBinding;
import databinding.StoreListFragmentBinding;

import app.base.BaseListFragment;
import app.base.IdConstants;
import app.base.StringResources;

import app.companies.ui.CompanyFragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import nl.beltelor.spaarkoning.entities.Company;

import retrofit2.Response;

/**
 * Lists companies near the host's current location and opens a company screen when one is tapped.
 * loadStores reads the host's latest LatLng and searches companies there, and the response
 * replaces the adapter's items. A load runs when the view is ready and on swipe refresh. A
 * location update also starts a load, but only while locationRequested is false. Refresh and
 * onResume clear that flag. Refresh calls clearHelper on the host, and a location-triggered load
 * calls resetHelper. onCreate reads a column count from the arguments.
 */
public class StoreListFragment extends BaseListFragment<StoreListFragmentBinding, StoreListBinding, StoreItemViewHolder> {

    /**
     * Handed to the adapter when it is created; onStoresLoaded later points this field at the
     * response list while the adapter copies that list's entries.
     */
    List stores = new ArrayList<>();

    /**
     * True once a location update has reloaded the list. Later updates are ignored until refresh
     * or onResume clears it.
     */
    private boolean locationRequested = false;

    /**
     * A null body keeps the earlier stores on screen.
     */
    private void onStoresLoaded(Response<List<Company>> response, Context context) {
        stores = response.body();
        if (stores == null) return;
        this.adapter.setItems(stores);
        hideProgress();
    }

    private void openStore(int storeId) {
        CompanyFragment fragment = CompanyFragment.factory.newInstance(storeId);
        // show the company screen and keep this list on the back stack
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(IdConstants.fragmentContainer, fragment, "")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Returns when there is no host. The two fields of the last location are sent to searchCompanies
     * as strings.
     */
    private void loadStores() {
        showProgress();

        if (getHostActivity() == null)
            return;

        // Uses the host's last known position; the search results depend on whatever position it
        // holds at this moment.
        LatLng location = getHostActivity().getCurrentLatLng();
        StoreListFragment fragment = this;

        getApiService().searchCompanies(
                String.valueOf(location.latitude),
                String.valueOf(location.longitude),
                (response, context) -> fragment.onStoresLoaded(response, context));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationRequested) {
            // Clearing the flag on return lets the next location update reload the list for a
            // possibly changed position.
            locationRequested = false;
        }
    }

    @Override
    protected void setupToolbar() {
        this.host.setHeaderTextRes(0, StringResources.storesTitle);
    }

    @Override
    protected StoreListFragmentBinding inflateScreenBinding(LayoutInflater inflater, ViewGroup parent) {
        return StoreListFragmentBinding.inflate(inflater, parent, false);
    }

    @Override
    protected StoreListAdapter createAdapter() {
        // Taps pass the company id, named index here, to openStore.
        return new StoreListAdapter(this.stores, (index) -> {this.openStore(index);});
    }

    @Override
    protected void onViewReady() {
        loadStores();

        viewBinding.swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return viewBinding.storesList;
    }
    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return viewBinding.swipeRefresh;
    }
    @Override
    protected void onRefreshData() {
        // Clearing the flag first lets the next location update trigger another load after this
        // refresh.
        locationRequested = false;
        getHostActivity().clearHelper();
        loadStores();
    }


    @Override
    public void onLocationChanged(Location location) {
        // Only the first update since the flag was cleared loads stores; setting the flag
        // afterwards drops every later update.
        if (!locationRequested) {
            this.loadStores();
            if (getHostActivity() != null) {
                getHostActivity().resetHelper();
            }
            locationRequested = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // columns is inherited from the base list fragment and keeps its default when there
            // are no arguments.
            columns = getArguments().getInt("column-count");
        }
    }
}
