package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Resolves theme and style overlays from XML attributes and applies them to a context at
 * runtime.
 */
public abstract class ThemeOverlays {

    /**
     * getThemeResId reads by index: index 0 is the theme attribute and index 1 is the overlay.
     */
    private static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    private static final int[] styleAttrs = {R.attr.materialThemeOverlay};

    /**
     * Wraps the base context in a {@link ContextThemeWrapper} with the style overlay provided via
     * XML. Will return the provided base context if no overlay is provided or if the base context
     * already uses that overlay.
     *
     * @param baseContext The base context to wrap.
     * @param attrs The attributes in which to look for overlays.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *     resource that supplies default values for the view. Can be 0 to not look for defaults.
     * @param defStyleRes A resource identifier of a style resource that supplies default values for
     *     the view, used only if defStyleAttr is 0 or can not be found in the theme. Can be 0 to not
     *     look for defaults.
     * @return A context wrapped with the appropriate theme overlay, or the base context used.
     */
    public static Context wrapWithTheme(
            @NonNull Context baseContext,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // 0 means no overlay was found in attrs, defStyleAttr or defStyleRes.
        @StyleRes int styleOverlay = getStyleResId(baseContext, attrs, defStyleAttr, defStyleRes);

        // The base context already uses this overlay.
        boolean contextHasOverlay =
                baseContext instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) baseContext).getThemeResId() == styleOverlay;

        // No style overlay, or it is already applied.
        if (styleOverlay == 0 || contextHasOverlay) {
            // Also returns here when only a custom theme is set with no style overlay, so that
            // custom theme is never applied on its own. Returning the base context avoids stacking
            // the same overlay twice.
            return baseContext;
        }

        // The overlay is applied first. The custom theme below goes on top with force set to true,
        // so its values win on conflicts.
        Context contextWithThemeOverlay = new ContextThemeWrapper(baseContext, styleOverlay);

        // Apply any custom theme on top of the overlay.
        @StyleRes int customTheme = getThemeResId(baseContext, attrs);
        if (customTheme != 0) {
            Resources.Theme theme = contextWithThemeOverlay.getTheme();
            theme.applyStyle(customTheme, true);
        }

        return contextWithThemeOverlay;
    }

    /**
     * Returns the custom theme resource ID, if present. Otherwise, returns the theme overlay
     * resource ID from the attributes.
     */
    @StyleRes
    private static int getThemeResId(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        // 0 means the attribute is absent.
        @StyleRes int themeId = a.getResourceId(0, 0);
        @StyleRes int overlayId = a.getResourceId(1, 0);
        a.recycle();
        // Favor a custom theme over a theme overlay.
        return themeId != 0 ? themeId : overlayId;
    }

    @StyleRes
    private static int getStyleResId(
            Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // Unlike getThemeResId, this also consults the default style attribute and the default
        // style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        @StyleRes int overlayId = a.getResourceId(0, 0);
        a.recycle();
        return overlayId;
    }
}
