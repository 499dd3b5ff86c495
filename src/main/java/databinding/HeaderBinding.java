/*
 * Inflates the shared header: title and subtitle text plus five image buttons. Their ids are the
 * same as those in IdConstants, so code that holds either this binding or one of those ids reaches
 * the same buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import binding.ViewBinding;

import nl.beltelor.spaarkoning.R;

/**
 * The views of layout/header.xml that the code reads.
 */
public final class HeaderBinding implements ViewBinding {
    private final View rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageButton mapButton;
    public final ImageButton storeListButton;
    public final ImageButton spaarkoningButton;
    public final ImageButton cardButton;
    public final ImageButton actionButton;

    private HeaderBinding(View rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.title_text);
        subtitleText = rootView.findViewById(R.id.subtitle_text);
        // map_button is also an id in the store detail and history layouts; this lookup only sees
        // the header's own tree.
        mapButton = rootView.findViewById(R.id.map_button);
        storeListButton = rootView.findViewById(R.id.store_list_button);
        spaarkoningButton = rootView.findViewById(R.id.spaarkoning_button);
        cardButton = rootView.findViewById(R.id.card_button);
        actionButton = rootView.findViewById(R.id.action_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeaderBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the returned root is the header itself, with no layout
        // params, and it must be added to a container before it shows.
        return new HeaderBinding(inflater.inflate(R.layout.header, null, false));
    }
}
