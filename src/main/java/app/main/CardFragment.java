package app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.StringResources;
import app.common.AppSession;
import app.ui.BaseFragment;
import binding.ViewBinding;
import nl.beltelor.spaarkoning.R;

/**
 * The user's card: the QR image in AppSession, shown at the till to save points. Empty while no
 * image has been made.
 */
public class CardFragment extends BaseFragment<ViewBinding> {

    @Override
    protected void setupView() {
        ((ImageView) rootView.findViewById(R.id.qr_image)).setImageBitmap(AppSession.qrCodeImage);
    }

    @Override
    protected void setupToolbar() {
        host.setHeaderTextRes(StringResources.toolbarTitle, StringResources.cardTitle);
    }

    @Override
    protected ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.card, container, false);
        return () -> root;
    }
}
