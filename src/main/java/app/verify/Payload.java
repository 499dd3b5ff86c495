/*
 * Writes a string, an int and a long into a Parcel in SafeParcel form. Each value is tagged with
 * its field id, so a reader matches the values by id and not by their position.
 */
package app.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A string, an int and a long, written as SafeParcel fields 1, 2 and 3; PayloadCreator reads them
 * back.
 */
public final class Payload extends AbstractSafeParcelable {
    /**
     * Android finds this static field by its name when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new PayloadCreator();

    final String stringField;
    final int intField;
    final long longField;

    public Payload(String stringField, int intField, long longField) {
        this.stringField = stringField;
        this.intField = intField;
        this.longField = longField;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader reserves a header and returns its position. After the fields are
        // written, finishObjectHeader stores the object's length there, so these two calls must
        // bracket every write.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // With false, a null string is left out rather than written as an explicit null.
        SafeParcelWriter.writeString(dest, 1, stringField, false);
        SafeParcelWriter.writeInt(dest, 2, intField);
        SafeParcelWriter.writeLong(dest, 3, longField);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
