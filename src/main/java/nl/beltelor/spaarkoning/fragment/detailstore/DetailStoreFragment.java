/*
 * Shows one store (logo, address, points total and a product list) loaded from the API for the
 * company id in the fragment arguments. onViewReady reads the id and calls loadCompany, which
 * shows progress and requests the company. The callback onCompanyLoaded then fills the views,
 * hands the products to the adapter and hides progress. Swipe-to-refresh repeats the same load,
 * and the map button opens the store's coordinates in Google Maps once a company is held.
 */
package nl.beltelor.spaarkoning.fragment.detailstore;

import app.base.BaseListFragment;
import app.base.DrawableResources;
import app.base.PluralStringResources;
import app.base.StringResources;

import databinding.DetailStoreBinding;
import databinding.StoreListBinding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

import nl.beltelor.spaarkoning.entities.Company;
import nl.beltelor.spaarkoning.fragment.storelist.StoreItemViewHolder;

import retrofit2.Response;

public class DetailStoreFragment extends BaseListFragment<DetailStoreBinding, StoreListBinding, StoreItemViewHolder> {
    private Company company;
    /**
     * Kept so that onRefreshData can repeat the load; it stays 0 when no id came in the arguments.
     */
    private int companyId;
    /**
     * Null until the first load completes, so createAdapter may pass null, which
     * ProductListAdapter turns into an empty list.
     */
    private List products;

    /**
     * On an empty body this returns before hideProgress, so the views keep their earlier
     * content.
     */
    private void onCompanyLoaded(Response response, Context context) {
        this.company = (Company) response.body();
        if (this.company == null) {
            return;
        }

        // Set logo
        if (this.company.getLogo() != null && !this.company.getLogo().isEmpty()) {
            // Spaces in the logo URL are percent-encoded before loading, so "my logo.png" becomes
            // "my%20logo.png"; the placeholder shows while the image loads.
            String logoUrl = this.company.getLogo().replaceAll(" ", "%20");
            Picasso.get().load(logoUrl)
                    .placeholder(DrawableResources.placeholder)
                    .into(viewBinding.logoImage);
        } else {
            viewBinding.logoImage.setImageResource(DrawableResources.placeholder);
        }

        // Set store address
        viewBinding.addressText.setText(this.company.getStreetAddress() + ", " + this.company.getCity());

        int totalPoints = this.company.getTotalPoints();
        // totalPoints both picks the plural form and is formatted into it, so a count of 1 and a
        // count of 5 can use different wording.
        String string = context.getResources().getQuantityString(PluralStringResources.points, totalPoints, totalPoints);
        viewBinding.pointsText.setText(string);

        // Load products
        products = this.company.getProducts().getData();
        // Replaces the adapter's items with this load's products, so a refresh swaps the whole
        // list.
        getAdapter().setItems(products);

        // Set toolbar title
        getHostActivity().setHeaderText("", this.company.getName());

        Log.i("COMPANY", String.valueOf(this.company.getMaxPointsAllowed()));
        hideProgress();
    }

    private void loadCompany(int companyId) {
        // This pairs with hideProgress at the end of onCompanyLoaded; keep the two in step
        // when changing the load path.
        showProgress();
        getApiService().getCompany(companyId, this::onCompanyLoaded);
    }

    @Override
    protected void setupToolbar() {
        // The generic store title shows until onCompanyLoaded replaces the header text with the
        // company name.
        getHostActivity().setHeaderTextRes(0, StringResources.storeTitle);
    }

    @Override
    protected void onViewReady() {
        List companyIds = getHostActivity().unpackArgs(getArguments());
        // Only the first unpacked argument is used. With no arguments nothing loads, but the
        // listeners below are still attached.
        if (companyIds != null && companyIds.size() > 0) {
            companyId = (Integer) getItem(companyIds, 0);
            loadCompany(companyId);
        }

        viewBinding.swipeRefresh.setOnRefreshListener(this);
        viewBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh is enabled only while the first visible row's top is at or below the
                // list top. For example, a top of 0 enables it and a top of -40 disables it, so
                // dragging down in mid-list scrolls instead of refreshing.
                int topRowVerticalPosition = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                viewBinding.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        viewBinding.mapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openMap(view);
            }
        });
    }

    @Override
    protected DetailStoreBinding inflateScreenBinding(LayoutInflater inflater, ViewGroup container) {
        return DetailStoreBinding.inflate(inflater, container, false);
    }



    @Override
    protected ProductListAdapter createAdapter() {
        return new ProductListAdapter(products);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return viewBinding.recyclerView;
    }


    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return viewBinding.swipeRefresh;
    }

    @Override
    protected void onRefreshData() {
        loadCompany(companyId);
    }

    /**
     * Does nothing until company has loaded, since its coordinates are read directly.
     */
    void openMap(View view) {
        if (company == null) return;
        // Latitude and longitude serve as both the centre and the query; for example, 52.1 and 5.3
        // give geo:52.1,5.3?q=52.1,5.3.
        Uri gmmIntentUri = Uri.parse(String.format("geo:%s,%s?q=%s,%s", String.valueOf(company.getLatitude()), String.valueOf(company.getLongitude()), String.valueOf(company.getLatitude()), String.valueOf(company.getLongitude())));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Limiting the intent to the Google Maps package means no other map app is offered to
        // handle it.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

}
