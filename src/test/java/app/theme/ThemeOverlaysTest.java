/*
 * Tests ThemeOverlays.wrapWithTheme, which takes materialThemeOverlay and android:theme from view
 * attributes. The overlay wraps the context, and a theme attribute is applied over it. The same
 * context comes back when there are no attributes or the wrapper already carries the overlay. The
 * background colour each result resolves shows which theme won.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlaysTest {
    private final Context base = RuntimeEnvironment.getApplication();

    private static AttributeSetBuilder darkOverlay() {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark");
    }

    /**
     * Resolves colorBackground through the context's theme, following references, and returns the
     * raw colour data.
     */
    private static int background(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void styleOverlayWrapsTheContextAndCustomThemeGoesOnTop() {
        Context dark = ThemeOverlays.wrapWithTheme(base, darkOverlay().build(), 0, 0);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, ((ContextThemeWrapper) dark).getThemeResId());
        assertEquals(base.getColor(R.color.design_dark_default_color_background), background(dark));

        // Adding android:theme with the light overlay makes the light background win over the dark
        // overlay's one.
        Context light = ThemeOverlays.wrapWithTheme(base, darkOverlay()
                .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.MaterialComponents.Light").build(), 0, 0);
        assertEquals(base.getColor(R.color.design_default_color_background), background(light));
    }

    @Test
    public void baseContextComesBackWithoutOverlayOrWhenAlreadyApplied() {
        // With null attributes, the very same context instance is returned.
        assertSame(base, ThemeOverlays.wrapWithTheme(base, null, 0, 0));
        Context applied = new ContextThemeWrapper(base, R.style.ThemeOverlay_MaterialComponents_Dark);
        // The context already wraps exactly this overlay, so no second wrapper is made.
        assertSame(applied, ThemeOverlays.wrapWithTheme(applied, darkOverlay().build(), 0, 0));
    }
}
