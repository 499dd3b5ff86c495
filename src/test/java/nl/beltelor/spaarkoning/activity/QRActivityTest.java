package nl.beltelor.spaarkoning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.IdConstants;
import app.screen.HomeFragment;
import nl.beltelor.spaarkoning.R;
import nl.beltelor.spaarkoning.fragment.HeaderFragment;
import nl.beltelor.spaarkoning.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QRActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void opensWithHeaderAndHomeScreen() {
        try (ActivityController<QRActivity> controller = Robolectric.buildActivity(QRActivity.class).setup()) {
            QRActivity activity = controller.get();
            Backend.await(() -> activity.getSupportFragmentManager().findFragmentById(IdConstants.fragmentContainer) != null);
            Fragment current = activity.getSupportFragmentManager().findFragmentById(IdConstants.fragmentContainer);
            assertTrue(current instanceof HomeFragment);
            assertTrue(activity.getSupportFragmentManager().findFragmentById(IdConstants.headerContainer) instanceof HeaderFragment);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.card_button).getVisibility());
        }
    }
}
