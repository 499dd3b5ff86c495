/*
 * Parcelable view saved state that carries a map from string keys to Bundles alongside the
 * parent's state. writeToParcel writes the parent state, the entry count, then all keys and all
 * Bundles as two parallel arrays. The private Parcel constructor reads them back in exactly that
 * order and rebuilds the map. CREATOR rebuilds instances with or without a class loader.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/** Saved state that additionally holds bundles keyed by name. */
public class ExtendableSavedState extends AbsSavedState {

    // The states mapping managed by this class.
    public final SimpleArrayMap states;

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states="
                + states
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        int size = states.size();

        // The count comes first because the reader has to size its arrays before it reads keys and
        // bundles.
        dest.writeInt(size);

        String[] keys = new String[size];
        // This local array hides the field, so the loop reaches the map through this.states.
        Bundle[] states = new Bundle[size];

        // Index i of keys and states holds one map entry, which keeps the two arrays aligned.
        for (int i = 0; i < size; i++) {
            keys[i] = (String) this.states.keyAt(i);
            states[i] = (Bundle) this.states.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(states, 0);
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // A fresh state starts with an empty map.
        states = new SimpleArrayMap();
    }

    private ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);

        int size = source.readInt();

        String[] keys = new String[size];
        // readStringArray fills the given array, whose length must equal the count written before.
        source.readStringArray(keys);
        Bundle[] states = new Bundle[size];
        source.readTypedArray(states, Bundle.CREATOR);

        // The map is pre-sized with the stored count; a count of 0 yields an empty map.
        this.states = new SimpleArrayMap(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], states[i]);
        }
    }

    public static final Creator<ExtendableSavedState> CREATOR =
            new ClassLoaderCreator<ExtendableSavedState>() {
                @Override
                public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
                    return new ExtendableSavedState(in, loader);
                }

                @Override
                public ExtendableSavedState createFromParcel(Parcel in) {
                    // Without a loader, the parent state is read with a null class loader.
                    return new ExtendableSavedState(in, null);
                }

                @Override
                public ExtendableSavedState[] newArray(int size) {
                    return new ExtendableSavedState[size];
                }
            };
}
