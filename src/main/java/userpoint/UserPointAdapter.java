package userpoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseAdapter;
import app.ui.NavigationHost;
import databinding.UserPointItemBinding;

import java.util.ArrayList;
import java.util.List;

import nl.beltelor.spaarkoning.entities.UserPoint;
import nl.beltelor.spaarkoning.fragment.myspaarkoningdetail.SpaarkoningDetailFragment;

/**
 * One row per point balance. A tap opens the balance's detail with its company id and its index
 * in the user's points.
 */
public class UserPointAdapter extends BaseAdapter<UserPointItemBinding, UserPointViewHolder> {
    private List points;

    public UserPointAdapter(List points, NavigationHost listener) {
        // A null list becomes an empty one, so countItems works before any data arrives.
        this.points = points == null ? new ArrayList() : points;
        itemListener = listener;
    }

    @Override
    protected void handleItemClick(View view, int position) {
        UserPoint point = (UserPoint) points.get(position);
        itemListener.navigate(SpaarkoningDetailFragment.class, point.getCompanyId(), position);
    }

    /**
     * Refills the held list in place, in the order given, so positions stay the indexes of the
     * session user's points that the detail screen reads.
     */
    @Override
    protected void updateItems(List items) {
        points.clear();
        points.addAll(items);
    }

    @Override
    protected void bindItem(UserPointViewHolder holder, int position) {
        holder.bind((UserPoint) points.get(position), position);
    }

    @Override
    protected UserPointViewHolder createViewHolder(ViewGroup parent, int viewType, UserPointItemBinding binding) {
        return new UserPointViewHolder(parent.getContext(), binding);
    }

    @Override
    protected int countItems() {
        return points.size();
    }

    @Override
    protected UserPointItemBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        return UserPointItemBinding.inflate(inflater, parent, false);
    }
}
