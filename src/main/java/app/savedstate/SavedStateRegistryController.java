package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Connects a {@link SavedStateRegistry} to its owner. Provides methods to attach the
 * {@link SavedStateRegistry} to the owner's {@link Lifecycle} and to restore and save state.
 */
public final class SavedStateRegistryController {

    /**
     * Shared factory. The static create below delegates to it.
     */
    public static final Factory Companion =
            new Factory(null);

    public static final SavedStateRegistryController create(SavedStateRegistryOwner owner) {
        return Companion.create(owner);
    }

    private final SavedStateRegistryOwner owner;
    private final SavedStateRegistry registry;
    private boolean attached;

    /**
     * The marker argument is not used. This overload only runs the private constructor.
     */
    public SavedStateRegistryController(SavedStateRegistryOwner owner, DefaultConstructorMarker defaultMarker) {
        this(owner);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return registry;
    }

    /**
     * Connects the {@link SavedStateRegistry} this controller holds with the owner's
     * {@link Lifecycle}. The owner's lifecycle must still be in its initialization stage.
     */
    public final void performAttach() {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException(
                    "Restarter must be created only during owner's initialization stage");
        }
        // Adds the Recreator observer first and then hands the lifecycle to the registry. attached
        // is set only after both succeed, so an exception leaves it false.
        lifecycle.addObserver(new Recreator(owner));
        registry.performAttach$savedstate_release(lifecycle);
        attached = true;
    }

    /**
     * Restores state from the given bundle. If not attached yet, {@link #performAttach} is
     * called first.
     *
     * @param bundle State bundle
     */
    public final void performRestore(Bundle bundle) {
        // Attaching lazily lets callers restore without calling performAttach first. The flag
        // prevents a second attach, which would throw once the lifecycle has left INITIALIZED.
        if (!attached) {
            performAttach();
        }
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // The message reports the owner's current lifecycle state.
            throw new IllegalStateException(
                    "performRestore cannot be called when owner is " + lifecycle.getCurrentState());
        }
        registry.performRestore$savedstate_release(bundle);
    }

    /**
     * Saves the state held by the {@link SavedStateRegistry} into the Bundle.
     *
     * @param outBundle Saved state destination
     */
    public final void performSave(Bundle outBundle) {
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        registry.performSave(outBundle);
    }

    /**
     * Each controller owns its own registry. It is created here and, being final, is never
     * replaced.
     */
    private SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        registry = new SavedStateRegistry();
    }

    /** Static constructor for building the controller for a given owner */
    public static final class Factory {

        private Factory() {}

        public final SavedStateRegistryController create(SavedStateRegistryOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            // Goes through the two-argument constructor with a null marker, which that constructor
            // ignores.
            return new SavedStateRegistryController(owner, null);
        }

        /**
         * The marker is not used. This only runs the private constructor.
         */
        public Factory(DefaultConstructorMarker defaultMarker) {
            this();
        }
    }
}
