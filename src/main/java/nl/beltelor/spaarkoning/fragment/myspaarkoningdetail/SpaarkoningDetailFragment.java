/*
 * Detail screen for one point balance. It shows the balance at a given index in the session user's
 * points and lists the companies fetched for a company id. onViewReady reads companyId and
 * pointIndex from the packed arguments and then calls loadPoints, which swipe refresh calls again.
 * loadPoints sends a user who is not logged in to the card screen instead. Tapping a company
 * replaces this screen with that company's screen and keeps the list on the back stack.
 */
package nl.beltelor.spaarkoning.fragment.myspaarkoningdetail;

import databinding.RewardCompanyBinding;
import databinding.SpaarkoningDetailBinding;

import reward.RewardCompanyViewHolder;

import app.main.CardFragment;

import app.common.AppSession;

import app.base.BaseListFragment;
import app.base.IdConstants;

import app.companies.ui.CompanyFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import nl.beltelor.spaarkoning.entities.Company;
import nl.beltelor.spaarkoning.entities.UserPoint;

import retrofit2.Response;

public class SpaarkoningDetailFragment extends BaseListFragment<SpaarkoningDetailBinding, RewardCompanyBinding, RewardCompanyViewHolder> {

    private List userPoints;
    /**
     * Taken from the packed arguments at positions 0 and 1; they keep their previous values, null
     * at first, when the argument list is missing or empty.
     */
    private Integer companyId;
    private Integer pointIndex;

    /**
     * A null body leaves the earlier rows on screen and skips hideProgress.
     */
    private void onPointsLoaded(Response<List<Company>> response, Context context) {
        userPoints = response.body();
        if (userPoints == null) return;
        getAdapter().setItems(userPoints);
        hideProgress();
    }

    private void openCompany(int companyId) {
        CompanyFragment fragmentUserPoints = CompanyFragment.factory.newInstance(companyId);
        // show the company screen and keep this list on the back stack
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(IdConstants.fragmentContainer, fragmentUserPoints, "")
                .addToBackStack(null)
                .commit();
    }

    private void loadPoints() {
        if (!AppSession.isLoggedIn()) {
            navigate(CardFragment.class);
            return;
        }

        showProgress();

        // pointIndex indexes the session user's point list, so the balance shown comes from the
        // cached user rather than from the request below.
        UserPoint point = AppSession.user.getUserPoints().get(pointIndex);
        int number = point.getPoints();
        viewBinding.pointsText.setText(String.valueOf(number));
        SpaarkoningDetailFragment fragment = this;
        // companyId selects whose company list is fetched; onPointsLoaded puts the result in the
        // adapter.
        getApiService().getCompanyLocations(companyId, (response, context) -> fragment.onPointsLoaded(response, context));
    }

    @Override
    protected void setupToolbar() {
        getHostActivity().setTitle("Test verder");
    }

    @Override
    protected SpaarkoningDetailBinding inflateScreenBinding(LayoutInflater inflater, ViewGroup parent) {
        return SpaarkoningDetailBinding.inflate(inflater, parent, false);
    }

    @Override
    protected RewardCompanyAdapter createAdapter() {
        SpaarkoningDetailFragment fragment = this;
        // Row taps hand the company id to openCompany.
        return new RewardCompanyAdapter(userPoints, (companyId) -> fragment.openCompany(companyId));
    }

    @Override
    protected void onViewReady() {
        List arguments = getHostActivity().unpackArgs(getArguments());
        // Only a non-empty argument list sets the ids; loadPoints runs either way.
        if (arguments != null && arguments.size() > 0) {
            companyId = (Integer) getItem(arguments, 0);
            pointIndex = (Integer) getItem(arguments, 1);
        }

        loadPoints();

        // The refresh listener is set after the first load has been started.
        viewBinding.swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return viewBinding.companiesList;
    }
    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return viewBinding.swipeRefresh;
    }

    @Override
    protected void onRefreshData() {
        loadPoints();
    }

}
