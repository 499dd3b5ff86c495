/*
 * Checks where LineHeightTextView takes its line height from: the textAppearance named in its
 * attributes, a lineHeight attribute on the view itself, or a later setTextAppearance call.
 */
package app.textview;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lineHeightComesFromTheTextAppearanceUnlessTheViewGivesOne() {
        // TestStyleWithLineHeight sets lineHeight to 200px
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/TestStyleWithLineHeight");
        assertEquals(200, new LineHeightTextView(context, attrs.build()).getLineHeight());
        // lineHeight on the same attribute set overrides the appearance's 200px, so the view's own
        // value wins.
        attrs.addAttribute(R.attr.lineHeight, "100px");
        assertEquals(100, new LineHeightTextView(context, attrs.build()).getLineHeight());
    }

    @Test
    public void setTextAppearanceAppliesItsLineHeight() {
        LineHeightTextView view = new LineHeightTextView(context, null);
        // A view built with no attributes still takes 200px from an appearance applied after
        // construction.
        view.setTextAppearance(context, R.style.TestStyleWithLineHeight);
        assertEquals(200, view.getLineHeight());
    }
}
