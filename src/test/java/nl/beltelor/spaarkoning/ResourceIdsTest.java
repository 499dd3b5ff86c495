package nl.beltelor.spaarkoning;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import app.base.LayoutResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void genderValuesAreNumbersBesideTheirLabels() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // the register screen shows the labels and sends the value at the same index as a number
        String[] values = res.getStringArray(LayoutResources.genderValues);
        assertEquals(res.getStringArray(LayoutResources.genderLabels).length, values.length);
        for (String value : values) {
            Integer.parseInt(value);
        }
    }
}
