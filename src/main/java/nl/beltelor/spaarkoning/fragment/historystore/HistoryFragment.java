/*
 * Shows a store's point history (logo, name, points total and a list of mutations) loaded from the
 * company history endpoint for the id in the fragment arguments. onViewReady reads the id and
 * calls loadCompany, which shows progress. The callback onCompanyLoaded stores the company, and
 * bindCompany fills the views and rebuilds the mutation list for the adapter before progress is
 * hidden. Swipe-to-refresh repeats the load, and the map button opens the store's location once a
 * company is held.
 */
package nl.beltelor.spaarkoning.fragment.historystore;

import app.base.BaseListFragment;
import app.base.DrawableResources;
import app.base.PluralStringResources;
import app.base.StringResources;

import app.mutation.MutationAdapter;
import app.mutation.MutationViewHolder;

import databinding.HistoryBinding;
import app.databinding.HistoryContentBinding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.beltelor.spaarkoning.entities.Company;
import nl.beltelor.spaarkoning.entities.Mutation;

import retrofit2.Response;

public class HistoryFragment extends BaseListFragment<HistoryBinding, HistoryContentBinding, MutationViewHolder> {
    private Company company;
    /**
     * Built anew by bindCompany on each load; it is null before that, when createAdapter passes it
     * to MutationAdapter.
     */
    private List mutations;
    private int companyId = 0;

    /**
     * On an empty body this returns before binding or hideProgress, so the views keep their
     * earlier content.
     */
    private void onCompanyLoaded(Response response, Context context) {
        this.company = (Company) response.body();
        if (this.company == null) {
            return;
        }
        bindCompany();

        // The header update is skipped when there is no host activity.
        if (getHostActivity() != null) {
            getHostActivity().setHeaderText("", getString(StringResources.historyTitle));
        }

        hideProgress();
    }

    private void loadCompany(int companyId) {
        // This pairs with hideProgress at the end of onCompanyLoaded; keep the two in step.
        showProgress();
        getApiService().getCompanyHistory(companyId, (response, context) -> onCompanyLoaded(response, context));
    }
    private void bindCompany() {
        if (this.company.getLogo() != null && !this.company.getLogo().isEmpty()) {
            String logoUrl = this.company.getLogo().replaceAll(" ", "%20");
            Picasso.get().load(logoUrl)
                    .placeholder(DrawableResources.placeholder)
                    .into(viewBinding.logoImage);
        } else {
            viewBinding.logoImage.setImageResource(DrawableResources.placeholder);
        }

        viewBinding.nameText.setText(this.company.getName());

        int totalPoints = this.company.getTotalPoints();
        // Without a context, binding stops here and the points text and mutation list keep their
        // earlier content, though onCompanyLoaded still hides progress afterwards.
        if (getContext() == null) {
            return;
        }
        String string = getResources().getQuantityString(PluralStringResources.points, totalPoints, totalPoints);
        viewBinding.pointsText.setText(string);

        // When the response has no mutations, the adapter keeps its earlier items.
        if (this.company.getMutations() == null) {
            return;
        }

        // Load mutations
        Map<String, Mutation> mutationsData = this.company.getMutations().getData();
        // Each map entry becomes a new Mutation that takes the map key as its datetime and copies
        // points and type from the value; the list follows the order in which the map's entrySet
        // yields entries.
        mutations = new ArrayList();
        for (Map.Entry<String, Mutation> entry : mutationsData.entrySet()) {
            Mutation mutation = new Mutation();
            mutation.setDatetime(entry.getKey());
            mutation.setPoints(entry.getValue().getPoints());
            mutation.setMutationType(entry.getValue().getMutationType());

            mutations.add(mutation);
        }

        getAdapter().setItems(mutations);
    }

    /**
     * Left empty because the header is set in onCompanyLoaded once the history has loaded.
     */
    @Override
    protected void setupToolbar() {
    }

    @Override
    protected void onViewReady() {
        List companyIds = getHostActivity().unpackArgs(getArguments());

        if (companyIds != null && !companyIds.isEmpty()) {
            // The cast unboxes the first argument, so it must be an Integer; only this first id is
            // used.
            companyId = (int) getItem(companyIds, 0);
            loadCompany(companyId);
        }

        viewBinding.swipeRefresh.setOnRefreshListener(this);
        viewBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh is possible only while the first row's top is at or below the list top;
                // for example, 0 allows it and -25 does not.
                int topRowVerticalPosition =
                        recyclerView.getChildCount() == 0 ?
                                0 : recyclerView.getChildAt(0).getTop();
                viewBinding.swipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        viewBinding.mapButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openMap();
            }
        });
    }

    @Override
    protected HistoryBinding inflateScreenBinding(LayoutInflater inflater, ViewGroup container) {
        return HistoryBinding.inflate(inflater, container, false);
    }



    @Override
    protected MutationAdapter createAdapter() {
        return new MutationAdapter(mutations, getHostActivity());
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
        // Reloads the id read in onViewReady, which stays 0 when no id was passed.
        loadCompany(companyId);
    }

    /**
     * Does nothing until company has loaded; the coordinates are used for both centre and query,
     * and only the Google Maps app is targeted.
     */
    void openMap() {
        if (company == null) return;
        Uri gmmIntentUri = Uri.parse(String.format("geo:%s,%s?q=%s,%s", String.valueOf(company.getLatitude()), String.valueOf(company.getLongitude()), String.valueOf(company.getLatitude()), String.valueOf(company.getLongitude())));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }
}
