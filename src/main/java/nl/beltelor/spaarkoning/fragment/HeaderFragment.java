/*
 * Runs the screen header: a title, a subtitle and five image buttons. Four of the buttons open
 * screens through navigate, and the action button gets its handler from outside through
 * setActionButtonClickListener. Each navigation click stores the clicked view's id in selectedId,
 * and updateButtonSelection then marks the matching button as selected. The buttons list is filled
 * only in setupListeners, which setupView calls, so any method that loops over the list needs the
 * view set up first.
 */
package nl.beltelor.spaarkoning.fragment;

import app.base.IdConstants;

import databinding.HeaderBinding;

import app.ui.BaseFragment;

import app.screen.HomeFragment;

import app.ui.CompanyMapFragment;

import app.main.CardFragment;

import app.common.AppSession;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.Arrays;
import java.util.List;

import nl.beltelor.spaarkoning.fragment.myspaarkoning.SpaarkoningFragment;
import nl.beltelor.spaarkoning.fragment.storelist.StoreListFragment;

public class HeaderFragment extends BaseFragment<HeaderBinding> {
    /**
     * Filled once in setupListeners and null until then, so setButtonsEnabled and
     * updateButtonSelection cannot run before setupView.
     */
    List<ImageButton> buttons;
    /**
     * Holds the id of the highlighted button; 0 is the value this class uses to clear the
     * highlight.
     */
    private int selectedId;

    private void setupListeners() {
        // The action button is in the list so it is enabled and disabled with the others, but it
        // gets no click listener here.
        buttons = Arrays.asList(
                viewBinding.mapButton,
                viewBinding.storeListButton,
                viewBinding.spaarkoningButton,
                viewBinding.cardButton,
                viewBinding.actionButton
        );
        viewBinding.mapButton.setOnClickListener(this::onMapButtonClick);
        viewBinding.cardButton.setOnClickListener(this::onCardButtonClick);
        viewBinding.storeListButton.setOnClickListener(this::onStoreListButtonClick);
        viewBinding.spaarkoningButton.setOnClickListener(this::onSpaarkoningButtonClick);
    }

    @Override
    protected void setupView() {
        setupListeners();
    }

    @Override
    protected void setupToolbar() {
    }



    public void setButtonsEnabled(boolean bool) {
        for (ImageButton button : buttons) {
            button.setEnabled(bool);
        }
    }

    public void resetSelection() {
        selectedId = 0;
        updateButtonSelection();
    }

    @Override
    protected HeaderBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return HeaderBinding.inflate(inflater);
    }

    /**
     * Uses GONE, so the button no longer takes layout space; no method in this class makes it
     * visible again.
     */
    public void hideActionButton() {
        if (viewBinding.actionButton.getVisibility() == View.VISIBLE) {
            viewBinding.actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE and also disables the button; showCardButton checks for
     * INVISIBLE, so it undoes only a hide done this way.
     */
    public void hideCardButton() {
        if (viewBinding.cardButton.getVisibility() == View.VISIBLE) {
            viewBinding.cardButton.setVisibility(View.INVISIBLE);
            viewBinding.cardButton.setEnabled(false);
        }
    }

    void onCardButtonClick(View view) {
        selectedId = view.getId();
        updateButtonSelection();

        navigate(CardFragment.class);
    }

    void onStoreListButtonClick(View view) {
        selectedId = view.getId();
        updateButtonSelection();
        navigate(StoreListFragment.class);
    }

    void onMapButtonClick(View view) {
        selectedId = view.getId();
        updateButtonSelection();
        navigate(CompanyMapFragment.class);
    }

    void onSpaarkoningButtonClick(View view) {
            // When the user is logged out, the highlight is cleared and the home screen opens in
            // place of the spaarkoning screen.
            if (!AppSession.isLoggedIn()) {
                selectedId = 0;
                navigate(HomeFragment.class);
                updateButtonSelection();
            } else {
                selectedId = view.getId();
                updateButtonSelection();
                navigate(SpaarkoningFragment.class);
                updateButtonSelection();
            }
    }

    public void setTitle(String title) {
        viewBinding.titleText.setText(title);
    }

    /**
     * Does not refresh the buttons; call updateButtonSelection afterwards for the change to show.
     */
    public void setSelectedId(int i) {
        selectedId = i;
    }

    public void setActionButtonClickListener(View.OnClickListener listener) {
        viewBinding.actionButton.setOnClickListener(listener);
    }

    /**
     * Example: after a store list click, selectedId holds that button's id, so the store list
     * button becomes selected and the map and spaarkoning buttons are cleared, while the card and
     * action buttons are not touched.
     */
    public void updateButtonSelection() {
        for (ImageButton button : buttons) {
            // Buttons with these ids never get a selected state
            if (button.getId() != IdConstants.buttonCard && button.getId() != IdConstants.buttonAction) {
                if (button.getId() == selectedId) {
                    button.setSelected(true);
                } else {
                    button.setSelected(false);
                }
            }
        }
    }

    public void setSubtitle(String subtitle) {
        viewBinding.subtitleText.setText(subtitle);
    }

    public void showCardButton() {
        if (viewBinding.cardButton.getVisibility() == View.INVISIBLE) {
            viewBinding.cardButton.setVisibility(View.VISIBLE);
            viewBinding.cardButton.setEnabled(true);
        }
    }
}
