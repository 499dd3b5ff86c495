/*
 * Stores a saved-state registry owner on a view as a tag under TagIds' key; the view must be
 * non-null.
 */
package app.savedstate;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeSavedStateOwners {
    public static final void setOwner(View view, SavedStateRegistryOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(TagIds.viewTreeOwnerTag, owner);
    }
}
