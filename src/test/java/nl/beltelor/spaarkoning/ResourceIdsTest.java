package nl.beltelor.spaarkoning;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import app.base.DrawableResources;
import app.base.LayoutResources;
import app.base.StringResources;
import app.ids.DimenIds;
import app.savedstate.TagIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void fixedIdsResolveToResourcesOfTheirTypes() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int[][] byType = {
                {DrawableResources.iconPrimary, DrawableResources.iconAlert, DrawableResources.iconWarning, DrawableResources.iconSecondary},
                {LayoutResources.layoutPrimary, LayoutResources.layoutSecondary},
                {StringResources.stringPrimary, StringResources.stringSecondary, StringResources.stringTertiary},
                {DimenIds.paddingSmall, DimenIds.paddingMedium, DimenIds.paddingLarge},
                {TagIds.viewTreeOwnerTag}};
        String[] types = {"drawable", "array", "color", "dimen", "id"};
        for (int t = 0; t < types.length; t++) {
            for (int id : byType[t]) {
                assertEquals(types[t], res.getResourceTypeName(id));
            }
        }
        // the register screen shows the labels and sends the value at the same index as a number
        String[] values = res.getStringArray(LayoutResources.layoutSecondary);
        assertEquals(res.getStringArray(LayoutResources.layoutPrimary).length, values.length);
        for (String value : values) {
            Integer.parseInt(value);
        }
    }
}
