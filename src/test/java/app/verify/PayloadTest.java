/*
 * Writes Payload objects to a Parcel, either through Payload itself or field by field with
 * SafeParcelWriter. It reads them back with CREATOR to check which fields are filled.
 */
package app.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayloadTest {

    private static Payload readBack(Parcel parcel) {
        // Rewinds so CREATOR starts at the object header that was written first.
        parcel.setDataPosition(0);
        return (Payload) Payload.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void payloadIsReadBackSkippingUnknownFields() {
        Parcel parcel = Parcel.obtain();
        new Payload("name", 2, 3L).writeToParcel(parcel, 0);
        Payload read = readBack(parcel);
        assertEquals("name", read.stringField);
        assertEquals(2, read.intField);
        assertEquals(3L, read.longField);

        parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Payload does not read field 9, so that field is skipped and reading goes on to field 2,
        // which carries the int.
        SafeParcelWriter.writeString(parcel, 9, "unknown", false);
        SafeParcelWriter.writeInt(parcel, 2, 5);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        read = readBack(parcel);
        assertNull(read.stringField);
        assertEquals(5, read.intField);
        // Fields absent from the parcel keep their defaults: a null string and a long of -1.
        assertEquals(-1L, read.longField);
    }
}
