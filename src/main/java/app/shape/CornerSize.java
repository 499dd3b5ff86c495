package app.shape;

import android.graphics.RectF;

/**
 * A corner size that may depend on the bounds of the shape.
 */
public interface CornerSize {
    float getCornerSize(RectF bounds);
}
