/*
 * Shows the signed-in user's name and their list of point balances, and keeps both up to date from
 * the server. When the view is ready and no session user exists, it shows an empty list and wires
 * only swipe refresh. Otherwise it labels the name from the cached AppSession.user, wires the card
 * and delete-data buttons, and starts loadUser, which swipe refresh also calls. loadUser turns a
 * token claim into a numeric user id and fetches that user. onUserLoaded stores the user in
 * AppSession.user, relabels the name, and runs a QR generation task. When the task completes,
 * showUserPoints fills the list and hides the progress indicator.
 */
package nl.beltelor.spaarkoning.fragment.myspaarkoning;

import databinding.SpaarkoningBinding;
import databinding.UserPointItemBinding;

import userpoint.UserPointAdapter;
import userpoint.UserPointViewHolder;

import app.main.CardFragment;

import app.common.AppSession;

import app.qr.QrCodeGenerator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseListFragment;
import app.base.StringResources;

import app.ui.QrCodeGenerationTask;
import app.ui.QrTaskContainer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import nl.beltelor.spaarkoning.entities.User;

import retrofit2.Response;

public class SpaarkoningFragment extends BaseListFragment<SpaarkoningBinding, UserPointItemBinding, UserPointViewHolder> {

    private final QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(this, getHostActivity());

    /**
     * Stays null until onViewReady (no session user) or showUserPoints assigns it; createAdapter
     * passes whatever reference it holds at that moment.
     */
    private List userPoints;

    /**
     * Runs as the completion callback of the QR generation task, so it returns null for the
     * Unit. The adapter receives the very list kept in userPoints.
     */
    private Unit showUserPoints() {
        // Reads the points from the session user that onUserLoaded stored just before starting the
        // task, not from the response itself.
        userPoints = AppSession.user.getUserPoints();
        getAdapter().setItems(userPoints);
        hideProgress();

        return null;
    }

    private void onUserLoaded(Response<User> response, Context context) {
        // A response can arrive after the fragment has left its activity; without a host the
        // session user and the views are left untouched.
        if (getHostActivity() == null) {
            return;
        }

        User user = response.body();
        AppSession.user = user;

        viewBinding.nameText.setText(user.getEmail());
        // The email is the fallback label; the full name replaces it only when it is longer than
        // two characters and does not contain the text null, e.g. "Jan" is shown, while "Al" or
        // "null null" keeps the email.
        if (!user.getUserProfile().getFullname().isEmpty() && user.getUserProfile().getFullname().length() > 2 && !user.getUserProfile().getFullname().contains("null")) {
            viewBinding.nameText.setText(user.getUserProfile().getFullname());
        }

        SpaarkoningFragment fragment = this;
        // The list is filled only when the QR task calls back, so the progress indicator shown by
        // loadUser stays visible until QR generation has finished.
        new QrCodeGenerationTask().execute(new QrTaskContainer[] { new QrTaskContainer(qrCodeGenerator, response.body(), getContext(), () -> fragment.showUserPoints()) });
    }

    private void onUserError(String message, Integer errorCode, Context context) {
        // A failed request only stops the progress indicator; the name and list keep what they
        // showed before.
        hideProgress();
    }

    private void loadUser() {
        showProgress();

        String userUrl = getHostActivity().getAccountPassword();
        // The account password kept by the host is read as a token, and its user claim is a path
        // such as /users/42, which yields the id 42 below; any other text left after stripping
        // makes Integer.valueOf throw NumberFormatException.
        String userId = getHostActivity().getTokenDecoder().getClaim(userUrl, "user");
        // only the numeric id remains once the path prefix is stripped
        int id = Integer.valueOf(userId.replaceAll("/users/", ""));

        SpaarkoningFragment fragment = this;
        getApiService().getUserWithErrorHandler(id,
                (response, context) -> fragment.onUserLoaded(response, context),
                (message, errorCode, context) -> fragment.onUserError(message, errorCode, context)
        );
    }

    @Override
    protected void setupToolbar() {
        getHostActivity().setHeaderTextRes(0, StringResources.pointsTitle);
    }

    @Override
    protected SpaarkoningBinding inflateScreenBinding(LayoutInflater inflater, ViewGroup parent) {
        return SpaarkoningBinding.inflate(inflater, parent, false);
    }

    @Override
    protected UserPointAdapter createAdapter() {
        // Passes the current userPoints reference, which is null if neither onViewReady nor
        // showUserPoints has assigned it yet.
        return new UserPointAdapter(userPoints, getHostActivity());
    }

    @Override
    protected void onViewReady() {
        // With no session user there is no request, and the card and delete-data buttons get no
        // listeners; only refresh can start loadUser.
        if (AppSession.user == null) {
            userPoints = new ArrayList();
            getAdapter().setItems(userPoints);
            viewBinding.swipeRefresh.setOnRefreshListener(this);
            return;
        }

        // The request starts before the cached name is set below, so the cached user labels the
        // screen until onUserLoaded overwrites it with the fresh one.
        loadUser();

        viewBinding.swipeRefresh.setOnRefreshListener(this);
        viewBinding.cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardButtonClick(v);
            }
        });
        viewBinding.deleteDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteDataClick(v);
            }
        });

        User user = AppSession.user;
        viewBinding.nameText.setText(user.getEmail());
        if (!user.getUserProfile().getFullname().isEmpty() && user.getUserProfile().getFullname().length() > 2 && !user.getUserProfile().getFullname().contains("null")) {
            viewBinding.nameText.setText(user.getUserProfile().getFullname());
        }
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return viewBinding.userPointsList;
    }
    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return viewBinding.swipeRefresh;
    }

    @Override
    protected void onRefreshData() {
        loadUser();
    }

    void onCardButtonClick(View view) {
        navigate(CardFragment.class);
    }

    void onDeleteDataClick(View view) {
        // Opens the data-deletion request page in whichever app handles ACTION_VIEW for web
        // addresses.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.loyalty-app.example/verzoek-verwijderen-gegevens"));
        startActivity(browser);
    }

}
