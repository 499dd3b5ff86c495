/*
 * Rebuilds a Payload from a Parcel written in the SafeParcel format. Field 1 is read as a string,
 * 2 as an int and 3 as a long, and any other field is skipped.
 */
package app.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PayloadCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        String stringField = null;
        // Fields absent from the parcel keep these defaults: null, 0 and -1.
        long longField = -1;
        int intField = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    stringField = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    intField = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    longField = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Payload(stringField, intField, longField);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Payload[size];
    }
}
