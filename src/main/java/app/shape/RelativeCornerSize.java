package app.shape;

import android.graphics.RectF;

/** A fraction of the smaller side of the bounds; 0.5 makes a full round end. */
public final class RelativeCornerSize implements CornerSize {
    private final float fraction;

    public RelativeCornerSize(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return fraction * Math.min(bounds.width(), bounds.height());
    }
}
