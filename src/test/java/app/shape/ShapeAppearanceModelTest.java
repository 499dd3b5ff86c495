/*
 * Exercises ShapeAppearanceModel's builder and its derived copies. It covers how a treatment's own
 * size and an explicit corner size override each other by order, and how withCornerSize and
 * transformCornerSizes build new models. It also covers when a model counts as a round rectangle
 * for given bounds, and how treatments and sizes come from a base style, an overlay or view
 * attributes. All corner sizes are resolved against a 100 by 100 square.
 */
package app.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeAppearanceModelTest {
    /**
     * Relative sizes resolve against these bounds; on a 100-wide square a percentage reads as the
     * same number, so 50% gives 50.
     */
    private final RectF square = new RectF(0, 0, 100, 100);
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void laterOfTreatmentSizeAndExplicitSizeWins() {
        ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                .setTopLeftCorner(new CutCornerTreatment(8)).setTopLeftCornerSize(4)
                .setTopRightCornerSize(4).setTopRightCorner(new RoundedCornerTreatment(8))
                .setBottomLeftCornerSize(4).setBottomLeftCorner(new CutCornerTreatment())
                .build();
        // Top left: the cut treatment brings size 8, then the explicit 4 set after it wins.
        assertEquals(4, model.getTopLeftCornerSize().getCornerSize(square), 0);
        // Top right: the explicit 4 comes first, and the rounded treatment's 8 set later replaces
        // it.
        assertEquals(8, model.getTopRightCornerSize().getCornerSize(square), 0);
        // a treatment without a size keeps the size set before it
        assertEquals(4, model.getBottomLeftCornerSize().getCornerSize(square), 0);
    }

    @Test
    public void withCornerSizeKeepsTreatmentsAndLeavesTheModel() {
        ShapeAppearanceModel cut = ShapeAppearanceModel.builder().setTopLeftCorner(new CutCornerTreatment(8)).build();
        // The copy gets size 5 but shares the same treatment object, while the original model
        // still reports 8.
        ShapeAppearanceModel resized = cut.withCornerSize(5);
        assertEquals(5, resized.getTopLeftCornerSize().getCornerSize(square), 0);
        assertSame(cut.getTopLeftCorner(), resized.getTopLeftCorner());
        assertEquals(8, cut.getTopLeftCornerSize().getCornerSize(square), 0);
    }

    @Test
    public void transformCornerSizesMapsEachCornerOwnSize() {
        // The function receives each corner's own size, so 1, 2, 3 and 4 become 10, 20, 30 and 40
        // on the matching corners.
        ShapeAppearanceModel model = ShapeAppearanceModel.builder().setTopLeftCornerSize(1).setTopRightCornerSize(2)
                .setBottomLeftCornerSize(3).setBottomRightCornerSize(4).build()
                .transformCornerSizes(size -> new AbsoluteCornerSize(size.getCornerSize(square) * 10));
        assertEquals(10, model.getTopLeftCornerSize().getCornerSize(square), 0);
        assertEquals(20, model.getTopRightCornerSize().getCornerSize(square), 0);
        assertEquals(30, model.getBottomLeftCornerSize().getCornerSize(square), 0);
        assertEquals(40, model.getBottomRightCornerSize().getCornerSize(square), 0);
    }

    @Test
    public void isRoundRectResolvesSizesForTheBounds() {
        ShapeAppearanceModel model = ShapeAppearanceModel.builder().setAllCornerSizes(50)
                .setTopLeftCornerSize(ShapeAppearanceModel.HALF_CORNER_SIZE).build();
        // Half of the square is 50, equal to the other three absolute sizes, so all four corners
        // match and are rounded.
        assertTrue(model.isRoundRect(square));
        // At 100 by 80, half of 80 is 40, which no longer matches the absolute 50.
        assertFalse(model.isRoundRect(new RectF(0, 0, 100, 80)));
        // The sizes stay the same, but one cut corner is enough to stop it being a round
        // rectangle.
        assertFalse(model.toBuilder().setBottomRightCorner(new CutCornerTreatment()).build().isRoundRect(square));
    }

    @Test
    public void builderFromStyleAppliesTheOverlayOnTop() {
        ShapeAppearanceModel topLeftCut = ShapeAppearanceModel.builderFromStyle(context,
                R.style.ShapeAppearance_MaterialComponents_Test, R.style.ShapeAppearanceOverlay_TopLeftCut).build();
        assertTrue(topLeftCut.getTopLeftCorner() instanceof CutCornerTreatment);
        assertTrue(topLeftCut.getBottomRightCorner() instanceof RoundedCornerTreatment);
        // The overlay turns only the top left into a cut; the size 10 and the rounded bottom right
        // come from the base style.
        assertEquals(10, topLeftCut.getTopLeftCornerSize().getCornerSize(square), 0);
        // the overlay's 50% replaces the style's 10px
        ShapeAppearanceModel chip = ShapeAppearanceModel.builderFromStyle(context,
                R.style.ShapeAppearance_MaterialComponents_Test, R.style.ShapeAppearanceOverlay_MaterialComponents_Chip).build();
        assertEquals(50, chip.getBottomLeftCornerSize().getCornerSize(square), 0);
    }

    @Test
    public void builderFromAttributesReadsTheReferencedStyles() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shapeAppearance, "@style/ShapeAppearance.MaterialComponents.Test")
                .addAttribute(R.attr.shapeAppearanceOverlay, "@style/ShapeAppearanceOverlay.Cut").build();
        // The default attribute and style are 0, so only the two referenced styles apply, with the
        // overlay bringing the cut corner on top of the base style's size 10.
        ShapeAppearanceModel model = ShapeAppearanceModel.builderFromAttributes(context, attrs, 0, 0).build();
        assertTrue(model.getBottomLeftCorner() instanceof CutCornerTreatment);
        assertEquals(10, model.getBottomLeftCornerSize().getCornerSize(square), 0);
    }
}
