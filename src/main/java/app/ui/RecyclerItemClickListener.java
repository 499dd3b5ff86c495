/*
 * Callback for a tap on a RecyclerView item, given the item view and its adapter position.
 */
package app.ui;

import android.view.View;

public interface RecyclerItemClickListener
{
    void onItemClick(View view, int position);
}
