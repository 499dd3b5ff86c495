/*
 * Turns single taps on RecyclerView items into RecyclerItemClickListener calls. A GestureDetector
 * recognises the tap, and the RecyclerView finds the item under it.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
{
    private GestureDetector gestureDetector;
    private RecyclerItemClickListener listener;

    public RecyclerTouchListener(Context context, RecyclerItemClickListener recyclerItemClickListener)
    {
        listener = recyclerItemClickListener;
        // onSingleTapUp returning true makes the detector's onTouchEvent return true when a single
        // tap lifts, which is the signal onInterceptTouchEvent waits for.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent)
            {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent)
    {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        // Because of short-circuit evaluation, the detector only sees events that land on a child
        // while a listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent))
        {
            int clickItemIndex = recyclerView.getChildAdapterPosition(childView);

            // A negative position, which means the view's adapter position is unknown, is ignored.
            if (clickItemIndex < 0)
                return false;

            listener.onItemClick(childView, clickItemIndex);
            // Returning true intercepts the gesture, so its later events go to onTouchEvent, which
            // does nothing.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent)
    {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }
}
