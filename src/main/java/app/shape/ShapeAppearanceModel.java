/*
 * Describes a shape as four corner treatments, four corner sizes and four edge treatments, read
 * through getters. The model itself has no setters. A nested Builder holds the same twelve values:
 * build() copies them into a model, and toBuilder() copies a model's values back into a Builder,
 * so withCornerSize and transformCornerSizes return new models and leave the receiver unchanged.
 * The static builderFrom methods read corner families and sizes from a style, an optional overlay
 * style or a view's attributes, and feed them into a Builder. isRoundRect tells whether the model
 * is a plain rounded rectangle for given bounds.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import res.ShapeAppearanceAttrs;

public class ShapeAppearanceModel
{
    /**
     * Each corner's treatment and size are stored separately, but a treatment set through the
     * Builder may also overwrite the matching size (see Builder.setTopLeftCorner).
     */
    CornerTreatment topLeftCorner;
    CornerTreatment topRightCorner;
    CornerTreatment bottomRightCorner;
    CornerTreatment bottomLeftCorner;
    CornerSize topLeftCornerSize;
    CornerSize topRightCornerSize;
    CornerSize bottomRightCornerSize;
    CornerSize bottomLeftCornerSize;
    /**
     * In isRoundRect, edges count as plain only when their class is exactly EdgeTreatment.
     */
    EdgeTreatment topEdge;
    EdgeTreatment rightEdge;
    EdgeTreatment bottomEdge;
    EdgeTreatment leftEdge;

    /**
     * Relative corner size with fraction 0.5, kept as one shared constant instance.
     */
    public static final CornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5F);

    /**
     * Maps one corner size to another; transformCornerSizes calls it once per corner and stores
     * what it returns.
     */
    public interface CornerSizeFunction
    {
        CornerSize apply(CornerSize cornerSize);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Reads a shape from a style resource without an attribute set; corners that give no size fall
     * back to an absolute size of 0.
     */
    public static Builder builderFromStyle(Context context, int themeResId, int overlayResId)
    {
        return builderFromStyleWithDefault(context, themeResId, overlayResId, 0);
    }

    /**
     * Wraps the int default in an AbsoluteCornerSize so the shared reader only handles CornerSize
     * values.
     */
    private static Builder builderFromStyleWithDefault(Context context, int themeResId, int overlayResId, int defaultCornerSize)
    {
        return builderFromStyleWithCornerSize(context, themeResId, overlayResId, new AbsoluteCornerSize(defaultCornerSize));
    }

    /**
     * Resolves each corner in fallback steps: the corner-specific attribute, else the shared
     * attribute, else the given default (0 for the family). Example: cornerSize 8dp with only
     * cornerSizeTopLeft set to 50% gives top-left a relative 0.5 and the other three corners an
     * absolute size of 8dp converted to pixels.
     */
    private static Builder builderFromStyleWithCornerSize(Context context, int themeResId, int overlayResId, CornerSize defaultCornerSize)
    {
        TypedArray typedArray;
        int cornerFamily;
        int cornerFamilyTopLeft;
        int cornerFamilyTopRight;
        int cornerFamilyBottomRight;
        int cornerFamilyBottomLeft;
        CornerSize cornerSize;
        CornerSize cornerSizeTopLeft;
        CornerSize cornerSizeTopRight;
        CornerSize cornerSizeBottomRight;
        CornerSize cornerSizeBottomLeft;
        context = new ContextThemeWrapper(context, themeResId);

        // The overlay is layered over the base style, so any attribute it sets takes precedence
        // over the same attribute there; 0 means no overlay.
        if (overlayResId != 0)
            context = new ContextThemeWrapper(context, overlayResId);

        // Reads the ShapeAppearance attributes from the wrapped context's theme, which now carries
        // both the style and the overlay values.
        typedArray = context.obtainStyledAttributes(ShapeAppearanceAttrs.ShapeAppearance);

        try
        {
            cornerFamily = typedArray.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamily, 0);
            // Each per-corner family defaults to the shared cornerFamily, which itself defaults to
            // 0.
            cornerFamilyTopLeft = typedArray.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            cornerFamilyTopRight = typedArray.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            cornerFamilyBottomRight = typedArray.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            cornerFamilyBottomLeft = typedArray.getInt(ShapeAppearanceAttrs.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);

            cornerSize = cornerSizeFromAttribute(typedArray, ShapeAppearanceAttrs.ShapeAppearance_cornerSize, defaultCornerSize);
            // Per-corner sizes default to the already resolved shared size, not directly to
            // defaultCornerSize.
            cornerSizeTopLeft = cornerSizeFromAttribute(typedArray, ShapeAppearanceAttrs.ShapeAppearance_cornerSizeTopLeft, cornerSize);
            cornerSizeTopRight = cornerSizeFromAttribute(typedArray, ShapeAppearanceAttrs.ShapeAppearance_cornerSizeTopRight, cornerSize);
            cornerSizeBottomRight = cornerSizeFromAttribute(typedArray, ShapeAppearanceAttrs.ShapeAppearance_cornerSizeBottomRight, cornerSize);
            cornerSizeBottomLeft = cornerSizeFromAttribute(typedArray, ShapeAppearanceAttrs.ShapeAppearance_cornerSizeBottomLeft, cornerSize);

            // Each two-argument setter builds the treatment from its family and then sets the
            // size, so the attribute size replaces any size the treatment carries. Only corners
            // are set here; edges keep the Builder defaults.
            return new Builder().setTopLeftCorner(cornerFamilyTopLeft, cornerSizeTopLeft).setTopRightCorner(cornerFamilyTopRight, cornerSizeTopRight)
                    .setBottomRightCorner(cornerFamilyBottomRight, cornerSizeBottomRight).setBottomLeftCorner(cornerFamilyBottomLeft, cornerSizeBottomLeft);
        }
        finally
        {
            // Runs after the returned Builder has been built, and also when reading throws, so the
            // TypedArray is recycled on both paths.
            typedArray.recycle();
        }
    }

    /**
     * Convenience entry point with a default absolute corner size of 0.
     */
    public static Builder builderFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        return builderFromAttributesWithDefault(context, attributeSet, defStyleAttr, defStyleRes, 0);
    }

    public static Builder builderFromAttributesWithDefault(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int defaultCornerSize)
    {
        return builderFromAttributesWithCornerSize(context, attributeSet, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultCornerSize));
    }

    /**
     * Uses the view's attributes, default style attribute and default style resource only to find
     * which shape-appearance style and overlay apply. The corner values themselves are then read
     * from those styles.
     */
    public static Builder builderFromAttributesWithCornerSize(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, CornerSize defaultCornerSize)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ShapeAppearanceAttrs.Shape, defStyleAttr, defStyleRes);
        // A missing reference comes back as 0; a 0 overlay is then skipped in
        // builderFromStyleWithCornerSize.
        int shapeAppearanceResId = typedArray.getResourceId(ShapeAppearanceAttrs.Shape_shapeAppearance, 0);
        int shapeAppearanceOverlayResId = typedArray.getResourceId(ShapeAppearanceAttrs.Shape_shapeAppearanceOverlay, 0);
        // Recycled before delegating, since only the two resource ids are needed and the delegate
        // obtains its own TypedArray.
        typedArray.recycle();
        return builderFromStyleWithCornerSize(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
    }

    /**
     * Turns one attribute into a CornerSize: a dimension becomes an absolute pixel size, a
     * fraction becomes a relative size, and an absent or other-typed value yields the default.
     */
    private static CornerSize cornerSizeFromAttribute(TypedArray typedArray, int index, CornerSize defaultCornerSize)
    {
        TypedValue typedValue = typedArray.peekValue(index);

        // peekValue returns null when the attribute has no value, so an unset attribute inherits
        // the caller's fallback.
        if (typedValue == null)
            return defaultCornerSize;

        int type = typedValue.type;

        // 5: dimension value, 6: fraction value
        if (type == 5)
        {
            // Converts the dimension to whole pixels with the current display metrics; for
            // example, 4dp on a screen with density 2.0 becomes 8.
            int size = TypedValue.complexToDimensionPixelSize(typedValue.data, typedArray.getResources().getDisplayMetrics());
            return new AbsoluteCornerSize(size);
        }

        // getFraction with base 1 and parent base 1 returns the plain fraction, so both 50% and
        // 50%p become 0.5.
        return type == 6 ? new RelativeCornerSize(typedValue.getFraction(1.0F, 1.0F)) : defaultCornerSize;
    }

    public EdgeTreatment getBottomEdge()
    {
        return bottomEdge;
    }

    public CornerTreatment getBottomLeftCorner()
    {
        return bottomLeftCorner;
    }

    public CornerSize getBottomLeftCornerSize()
    {
        return bottomLeftCornerSize;
    }

    public CornerTreatment getBottomRightCorner()
    {
        return bottomRightCorner;
    }

    public CornerSize getBottomRightCornerSize()
    {
        return bottomRightCornerSize;
    }

    public EdgeTreatment getLeftEdge()
    {
        return leftEdge;
    }

    public EdgeTreatment getRightEdge()
    {
        return rightEdge;
    }

    public EdgeTreatment getTopEdge()
    {
        return topEdge;
    }

    public CornerTreatment getTopLeftCorner()
    {
        return topLeftCorner;
    }

    public CornerSize getTopLeftCornerSize()
    {
        return topLeftCornerSize;
    }

    public CornerTreatment getTopRightCorner()
    {
        return topRightCorner;
    }

    public CornerSize getTopRightCornerSize()
    {
        return topRightCornerSize;
    }

    /**
     * True only when all four edges are plain, all four corners are rounded, and all four corner
     * sizes resolve to the same value for these bounds.
     */
    public boolean isRoundRect(RectF bounds)
    {
        // getClass().equals is an exact class test, so any EdgeTreatment subclass makes the edges
        // non-default; the non-short-circuit & below evaluates all four edge tests.
        boolean leftEdgeDefault = leftEdge.getClass().equals(EdgeTreatment.class);
        boolean roundRect = true;
        boolean hasDefaultEdges = leftEdgeDefault & rightEdge.getClass().equals(EdgeTreatment.class) & topEdge.getClass().equals(EdgeTreatment.class) & bottomEdge.getClass().equals(EdgeTreatment.class);
        // Sizes are resolved against the bounds before comparing, so an absolute size and a
        // relative size count as equal when they resolve to the same float, and the result can
        // change with the bounds.
        float cornerSize = topLeftCornerSize.getCornerSize(bounds);
        boolean hasEqualCornerSizes;

        if (topRightCornerSize.getCornerSize(bounds) == cornerSize && bottomLeftCornerSize.getCornerSize(bounds) == cornerSize && bottomRightCornerSize.getCornerSize(bounds) == cornerSize)
            hasEqualCornerSizes = true;
        else
            hasEqualCornerSizes = false;

        // instanceof also accepts subclasses of RoundedCornerTreatment, unlike the exact class
        // test used for edges.
        boolean topRightRounded = topRightCorner instanceof RoundedCornerTreatment;

        boolean topLeftRounded = topLeftCorner instanceof RoundedCornerTreatment;
        boolean bottomRightRounded = bottomRightCorner instanceof RoundedCornerTreatment;

        boolean bottomLeftRounded = bottomLeftCorner instanceof RoundedCornerTreatment;

        // Any one failing condition makes the result false; all six must hold for true.
        if (!hasDefaultEdges || !hasEqualCornerSizes || !topRightRounded || !topLeftRounded || !bottomRightRounded || !bottomLeftRounded)
            roundRect = false;

        return roundRect;
    }

    /**
     * The new Builder starts with this model's references, not copies, so treatment and size
     * objects are shared with any model built from it.
     */
    public Builder toBuilder()
    {
        return new Builder(this);
    }

    /**
     * Replaces all four sizes with separate absolute sizes of the given value; corner and edge
     * treatments are kept.
     */
    public ShapeAppearanceModel withCornerSize(float cornerSize)
    {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * All four corners receive this one CornerSize instance.
     */
    public ShapeAppearanceModel withCornerSize(CornerSize cornerSize)
    {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * Applies the function to the top-left, top-right, bottom-left and bottom-right sizes in that
     * order and returns a new model; this one is unchanged.
     */
    public ShapeAppearanceModel transformCornerSizes(CornerSizeFunction cornerSizeFunction)
    {
        return toBuilder().setTopLeftCornerSize(cornerSizeFunction.apply(getTopLeftCornerSize()))
         .setTopRightCornerSize(cornerSizeFunction.apply(getTopRightCornerSize()))
         .setBottomLeftCornerSize(cornerSizeFunction.apply(getBottomLeftCornerSize()))
         .setBottomRightCornerSize(cornerSizeFunction.apply(getBottomRightCornerSize())).build();
    }

    /**
     * Copies the twelve references. Later setter calls on the Builder reassign its own fields, so
     * they do not reach a model that has already been built.
     */
    private ShapeAppearanceModel(Builder builder)
    {
        topLeftCorner = builder.topLeftCorner;
        topRightCorner = builder.topRightCorner;
        bottomRightCorner = builder.bottomRightCorner;
        bottomLeftCorner = builder.bottomLeftCorner;
        topLeftCornerSize = builder.topLeftCornerSize;
        topRightCornerSize = builder.topRightCornerSize;
        bottomRightCornerSize = builder.bottomRightCornerSize;
        bottomLeftCornerSize = builder.bottomLeftCornerSize;
        topEdge = builder.topEdge;
        rightEdge = builder.rightEdge;
        bottomEdge = builder.bottomEdge;
        leftEdge = builder.leftEdge;
    }

    /**
     * Same starting values as a new Builder: factory-default treatments for every corner and edge,
     * and absolute size 0 for every corner.
     */
    public ShapeAppearanceModel()
    {
        topLeftCorner = ShapeTreatmentFactory.createDefaultCornerTreatment();
        topRightCorner = ShapeTreatmentFactory.createDefaultCornerTreatment();
        bottomRightCorner = ShapeTreatmentFactory.createDefaultCornerTreatment();
        bottomLeftCorner = ShapeTreatmentFactory.createDefaultCornerTreatment();
        topLeftCornerSize =  new AbsoluteCornerSize(0.0F);
        topRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topEdge = ShapeTreatmentFactory.createDefaultEdgeTreatment();
        rightEdge = ShapeTreatmentFactory.createDefaultEdgeTreatment();
        bottomEdge = ShapeTreatmentFactory.createDefaultEdgeTreatment();
        leftEdge = ShapeTreatmentFactory.createDefaultEdgeTreatment();
    }

    /**
     * Mutable holder of the twelve values. Every setter returns this for chaining, and build() can
     * be called repeatedly to produce separate models.
     */
    public static final class Builder
    {
        private CornerTreatment topLeftCorner;
        private CornerTreatment topRightCorner;
        private CornerTreatment bottomRightCorner;
        private CornerTreatment bottomLeftCorner;
        private CornerSize topLeftCornerSize;
        private CornerSize topRightCornerSize;
        private CornerSize bottomRightCornerSize;
        private CornerSize bottomLeftCornerSize;
        private EdgeTreatment topEdge;
        private EdgeTreatment rightEdge;
        private EdgeTreatment bottomEdge;
        private EdgeTreatment leftEdge;

        // Returns the size carried by the corner treatment, or -1 if it has none
        private static float getCornerSizeValue(CornerTreatment cornerTreatment)
        {
            // Rounded treatments report their radius and cut treatments their size; any other
            // treatment, or null, gives the -1 sentinel.
            if (cornerTreatment instanceof RoundedCornerTreatment)
                return ((RoundedCornerTreatment)cornerTreatment).radius;
            return cornerTreatment instanceof CutCornerTreatment ? ((CutCornerTreatment)cornerTreatment).size : -1.0F;
        }

        public Builder()
        {
            topLeftCorner = ShapeTreatmentFactory.createDefaultCornerTreatment();
            topRightCorner = ShapeTreatmentFactory.createDefaultCornerTreatment();
            bottomRightCorner = ShapeTreatmentFactory.createDefaultCornerTreatment();
            bottomLeftCorner = ShapeTreatmentFactory.createDefaultCornerTreatment();

            topLeftCornerSize =  new AbsoluteCornerSize(0.0F);
            topRightCornerSize =  new AbsoluteCornerSize(0.0F);
            bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
            bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
            topEdge = ShapeTreatmentFactory.createDefaultEdgeTreatment();
            rightEdge = ShapeTreatmentFactory.createDefaultEdgeTreatment();
            bottomEdge = ShapeTreatmentFactory.createDefaultEdgeTreatment();
            leftEdge = ShapeTreatmentFactory.createDefaultEdgeTreatment();
        }

        /**
         * Copies references from an existing model, so building without changes yields a model
         * whose fields point at the same objects as the source.
         */
        public Builder(ShapeAppearanceModel shapeAppearanceModel)
        {
            topLeftCorner = shapeAppearanceModel.topLeftCorner;
            topRightCorner = shapeAppearanceModel.topRightCorner;
            bottomRightCorner = shapeAppearanceModel.bottomRightCorner;
            bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner;
            topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
            topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
            bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
            bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            topEdge = shapeAppearanceModel.topEdge;
            rightEdge = shapeAppearanceModel.rightEdge;
            bottomEdge = shapeAppearanceModel.bottomEdge;
            leftEdge = shapeAppearanceModel.leftEdge;
        }

        /**
         * Wraps the float in a new AbsoluteCornerSize.
         */
        public Builder setTopLeftCornerSize(float cornerSize)
        {
            topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public Builder setTopLeftCornerSize(CornerSize cornerSize)
        {
            topLeftCornerSize = cornerSize;
            return this;
        }

        public Builder setTopRightCorner(int cornerFamily, CornerSize cornerSize)
        {
            // Sets the treatment first and the size second, so cornerSize wins over any radius or
            // size the new treatment carries.
            return setTopRightCorner(ShapeTreatmentFactory.createCornerTreatment(cornerFamily)).setTopRightCornerSize(cornerSize);
        }

        /**
         * A rounded or cut treatment also overwrites this corner's size with its own radius or
         * size, while -1 leaves the current size in place. Example: a RoundedCornerTreatment with
         * radius 12 sets the top-right size to an absolute 12.
         */
        public Builder setTopRightCorner(CornerTreatment cornerTreatment)
        {
            topRightCorner = cornerTreatment;
            float size = getCornerSizeValue(cornerTreatment);
            if (size != -1.0F)
                setTopRightCornerSize(size);
            return this;
        }

        public Builder setTopRightCornerSize(float cornerSize)
        {
            topRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public Builder setTopRightCornerSize(CornerSize cornerSize)
        {
            topRightCornerSize = cornerSize;
            return this;
        }

        public ShapeAppearanceModel build()
        {
            return new ShapeAppearanceModel(this);
        }

        /**
         * Creates four separate AbsoluteCornerSize objects with the same value.
         */
        public Builder setAllCornerSizes(float cornerSize)
        {
            return setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize)
                     .setBottomLeftCornerSize(cornerSize);
        }

        /**
         * Stores the same instance in all four corners.
         */
        public Builder setAllCornerSizes(CornerSize cornerSize)
        {
            return setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize)
                .setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
        }

        public Builder setBottomLeftCorner(int cornerFamily, CornerSize cornerSize)
        {
            // Same order as setTopRightCorner: the treatment first, then the given size.
            return setBottomLeftCorner(ShapeTreatmentFactory.createCornerTreatment(cornerFamily)).setBottomLeftCornerSize(cornerSize);
        }

        /**
         * As in setTopRightCorner, a size carried by the treatment replaces the current
         * bottom-left size.
         */
        public Builder setBottomLeftCorner(CornerTreatment cornerTreatment)
        {
            bottomLeftCorner = cornerTreatment;
            float size = getCornerSizeValue(cornerTreatment);
            if (size != -1.0F)
                setBottomLeftCornerSize(size);
            return this;
        }

        public Builder setBottomLeftCornerSize(float cornerSize)
        {
            bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public Builder setBottomLeftCornerSize(CornerSize cornerSize)
        {
            bottomLeftCornerSize = cornerSize;
            return this;
        }

        public Builder setBottomRightCorner(int cornerFamily, CornerSize cornerSize)
        {
            return setBottomRightCorner(ShapeTreatmentFactory.createCornerTreatment(cornerFamily)).setBottomRightCornerSize(cornerSize);
        }

        public Builder setBottomRightCorner(CornerTreatment cornerTreatment)
        {
            bottomRightCorner = cornerTreatment;
            float size = getCornerSizeValue(cornerTreatment);
            if (size != -1.0F)
                setBottomRightCornerSize(size);
            return this;
        }

        public Builder setBottomRightCornerSize(float cornerSize)
        {
            bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public Builder setBottomRightCornerSize(CornerSize cornerSize)
        {
            bottomRightCornerSize = cornerSize;
            return this;
        }

        public Builder setTopLeftCorner(int cornerFamily, CornerSize cornerSize)
        {
            return setTopLeftCorner(ShapeTreatmentFactory.createCornerTreatment(cornerFamily)).setTopLeftCornerSize(cornerSize);
        }

        public Builder setTopLeftCorner(CornerTreatment cornerTreatment)
        {
            topLeftCorner = cornerTreatment;
            float size = getCornerSizeValue(cornerTreatment);
            if (size != -1.0F)
                setTopLeftCornerSize(size);
            return this;
        }
    }
}
