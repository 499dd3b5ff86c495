/*
 * Text view that applies the line height from its text appearance when the view itself sets none.
 * Construction first wraps the context with any material theme overlay. applyLineHeightFromAttrs
 * then checks the theme flag and stops if the view's own attributes define a line height;
 * otherwise it resolves the text appearance style and hands it to applyLineHeight.
 * setTextAppearance reruns applyLineHeight for the new style. Across the helpers, a line height
 * below 0 means not set.
 */
package app.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.theme.ThemeOverlays;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

public class LineHeightTextView extends AppCompatTextView {


    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The two-argument constructor uses the platform textViewStyle as its default style
        // attribute.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The overlay-wrapped context goes to super; passing 0 as defStyleRes means only
        // defStyleAttr supplies defaults.
        super(ThemeOverlays.wrapWithTheme(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyLineHeightFromAttrs(attrs, defStyleAttr, 0);
    }

    private void applyLineHeight(Resources.Theme currentTheme, int textAppearanceResId) {
        // Retrieve style.
        TypedArray textAppearance =
                currentTheme.obtainStyledAttributes(textAppearanceResId, R.styleable.MaterialTextAppearance);

        // Retrieve the line height attribute value, and then set the line height, if undefined, -1 will be
        // returned.
        int lineHeight =
                findLineHeightAttr(
                        getContext(),
                        textAppearance,
                        R.styleable.MaterialTextAppearance_android_lineHeight,
                        R.styleable.MaterialTextAppearance_lineHeight);
        // Recycled right after the value is read, since this TypedArray is not used again.
        textAppearance.recycle();

        // A negative result, from a style with neither attribute, leaves the current line height
        // unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static boolean isLineHeightEnabled(Context context) {
        // Defaults to true when the theme leaves the flag undefined, so the feature is on unless
        // the theme turns it off.
        return MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true);
    }

    private static int findViewAppearanceResourceId(
            Resources.Theme currentTheme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray styleableAttr =
                currentTheme.obtainStyledAttributes(
                        attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // -1 means neither the view nor its default style names a text appearance.
        int value =
                styleableAttr.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        styleableAttr.recycle();
        return value;
    }

    private void applyLineHeightFromAttrs(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();

        if (!isLineHeightEnabled(context)) {
            return;
        }

        Resources.Theme currentTheme = context.getTheme();

        // A line height set directly on the view wins, and the text appearance is then not
        // consulted.
        if (hasLineHeightAttr(context, currentTheme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }

        int value = findViewAppearanceResourceId(currentTheme, attrs, defStyleAttr, defStyleRes);

        if (value != -1) {
            applyLineHeight(currentTheme, value);
        }
    }

    /**
     * Returns the first non-negative line height attribute value found in the given {@link TypedArray}
     * or -1 if no line height attribute is found.
     *
     * @param array The {@link TypedArray} from which to find the first line height attribute value.
     * @param attributes An array of attribute IDs to retrieve values for.
     * @return The first attribute value found, or -1 if no attribute is found.
     */
    private static int findLineHeightAttr(Context context, TypedArray array, int... attributes) {
        int value = -1;
        // Stops at the first non-negative value, so the earlier attribute wins; both callers list
        // the android attribute first.
        for (int i = 0; i < attributes.length && value < 0; i++) {
            value = MaterialResources.getDimensionPixelSize(context, array, attributes[i], -1);
        }
        return value;
    }

    private static boolean hasLineHeightAttr(
            Context context,
            Resources.Theme currentTheme,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray styleableAttr =
                currentTheme.obtainStyledAttributes(
                        attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int value =
                findLineHeightAttr(
                        context,
                        styleableAttr,
                        R.styleable.MaterialTextView_android_lineHeight,
                        R.styleable.MaterialTextView_lineHeight);
        styleableAttr.recycle();
        // Any result other than -1, including 0, counts as the view setting its own line height.
        return value != -1;
    }

    @Override
    public void setTextAppearance(Context context, int id) {
        // super applies the appearance first, and the style's line height is then set on top of
        // it.
        super.setTextAppearance(context, id);

        // The flag is read from the passed context rather than from the view's own context.
        if (isLineHeightEnabled(context)) {
            applyLineHeight(context.getTheme(), id);
        }
    }
}
