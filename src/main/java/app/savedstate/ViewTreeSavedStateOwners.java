package app.savedstate;

import android.view.View;

import N.d_2;

import x1.k_2;

public abstract class ViewTreeSavedStateOwners {
    /**
     * Stores the owner as a tag under viewTreeOwnerTag. This replaces any owner set earlier on
     * this view.
     */
    public static final void setOwner(View $this$setOwner, d_2 owner) {
        k_2.f($this$setOwner, "<this>");
        $this$setOwner.setTag(TagIds.viewTreeOwnerTag, owner);
    }
}
