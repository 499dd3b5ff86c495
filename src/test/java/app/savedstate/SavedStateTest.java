/*
 * Drives SavedStateRegistryController through a minimal owner whose lifecycle the tests move by
 * hand. It checks when attaching and restoring are allowed, and that restored state nobody
 * consumed is written out again on the next save. It also checks that ViewTreeSavedStateOwners
 * stores the owner on a view under the TagIds tag.
 */
package app.savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

    /**
     * The smallest SavedStateRegistryOwner: its LifecycleRegistry starts INITIALIZED and stays
     * there until a test sets another state, and its registry comes from the controller.
     */
    static final class Owner implements SavedStateRegistryOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final SavedStateRegistryController controller = SavedStateRegistryController.create(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return controller.getSavedStateRegistry();
        }
    }

    @Test
    public void attachesOnlyWhileTheOwnerIsInitializing() {
        Owner owner = new Owner();
        owner.controller.performAttach();
        // Attaching while the lifecycle is still INITIALIZED adds two lifecycle observers.
        assertEquals(2, owner.lifecycle.getObserverCount());

        Owner created = new Owner();
        created.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        // Once the owner has reached CREATED, attaching throws.
        assertThrows(IllegalStateException.class, created.controller::performAttach);
    }

    @Test
    public void restoredStateIsSavedAgain() {
        Bundle state = new Bundle();
        state.putInt("v", 7);
        Owner first = new Owner();
        first.getSavedStateRegistry().registerSavedStateProvider("key", () -> state);
        Bundle saved = new Bundle();
        first.controller.performSave(saved);

        // The second owner never registers a provider for "key", so the value can reach the third
        // owner only if the unconsumed restored bundle is saved again.
        Owner second = new Owner();
        second.controller.performRestore(saved);
        Bundle savedAgain = new Bundle();
        second.controller.performSave(savedAgain);

        Owner third = new Owner();
        third.controller.performRestore(savedAgain);
        assertEquals(7, third.getSavedStateRegistry().consumeRestoredStateForKey("key").getInt("v"));
    }

    @Test
    public void restoreIsRefusedOnceStarted() {
        Owner owner = new Owner();
        // A restore with a null bundle is accepted while INITIALIZED; after STARTED the same call
        // throws, and the message names that state.
        owner.controller.performRestore(null);
        owner.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> owner.controller.performRestore(null));
        assertEquals("performRestore cannot be called when owner is STARTED", e.getMessage());
    }

    @Test
    public void ownerIsStoredOnTheViewUnderTheTagId() {
        View view = new View(RuntimeEnvironment.getApplication());
        Owner owner = new Owner();
        ViewTreeSavedStateOwners.setOwner(view, owner);
        // The owner is read back with getTag under TagIds.viewTreeOwnerTag, and it must be the
        // same instance.
        assertSame(owner, view.getTag(TagIds.viewTreeOwnerTag));
    }
}
