/*
 * Holds the views of the company details panel: the logo, name, city, street and description, a
 * restriction block, and buttons for address, email, phone, website and history. There is no
 * inflate method; bind wraps a view that is already in place, such as the info layout included in
 * the company screen.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/company_info.xml that the code reads.
 */
public final class CompanyInfoBinding implements ViewBinding {
    private final View rootView;
    public final ImageView logoImage;
    public final TextView nameText;
    public final TextView cityText;
    public final TextView streetText;
    public final TextView descriptionText;
    public final LinearLayout restrictionLayout;
    public final TextView restrictionText;
    public final Button addressButton;
    public final Button emailButton;
    public final Button phoneButton;
    public final Button websiteButton;
    public final Button historyButton;

    private CompanyInfoBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches only under rootView, so an id that also appears in another included
        // layout resolves to this panel's view.
        logoImage = rootView.findViewById(R.id.logo_image);
        nameText = rootView.findViewById(R.id.name_text);
        cityText = rootView.findViewById(R.id.city_text);
        streetText = rootView.findViewById(R.id.street_text);
        descriptionText = rootView.findViewById(R.id.description_text);
        // Both the container and the text inside it are kept, so the block's visibility and its
        // text can be set apart.
        restrictionLayout = rootView.findViewById(R.id.restriction_layout);
        restrictionText = rootView.findViewById(R.id.restriction_text);
        addressButton = rootView.findViewById(R.id.address_button);
        emailButton = rootView.findViewById(R.id.email_button);
        phoneButton = rootView.findViewById(R.id.phone_button);
        websiteButton = rootView.findViewById(R.id.website_button);
        historyButton = rootView.findViewById(R.id.history_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the views under the given root, such as an included layout.
     */
    public static CompanyInfoBinding bind(View rootView) {
        // Nothing is inflated here: the passed view must already contain these ids, and a null
        // view makes the constructor throw on its first lookup.
        return new CompanyInfoBinding(rootView);
    }
}
