/*
 * Writes an ExtendableSavedState holding two keyed bundles to a Parcel and reads it back through
 * CREATOR. It checks that both entries keep their keys and their differently typed values.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void keyedBundlesSurviveAParcelRoundTrip() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("v", 1);
        Bundle second = new Bundle();
        second.putString("v", "two");
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds so CREATOR reads from the first byte written; otherwise reading would start at
        // the end of the data.
        parcel.setDataPosition(0);
        ExtendableSavedState read = ExtendableSavedState.CREATOR.createFromParcel(parcel);

        assertEquals(2, read.states.size());
        assertEquals(1, ((Bundle) read.states.get("first")).getInt("v"));
        assertEquals("two", ((Bundle) read.states.get("second")).getString("v"));
    }
}
