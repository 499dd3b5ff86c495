/*
 * Inflates each listed view binding with a themed inflater and walks its public fields by
 * reflection. A layout missing a view its binding expects fails with the binding's and field's
 * names. Nested bindings for included layouts are walked the same way.
 */
package databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import app.databinding.HistoryContentBinding;
import app.databinding.HomeBinding;
import app.databinding.LoginBinding;
import app.databinding.RegisterBinding;
import binding.ViewBinding;
import nl.beltelor.spaarkoning.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every screen's layout inflates through its binding with each view the code reads. The activity's
 * own layout is inflated by every test that starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Checks the root and every public instance field; static fields are skipped, and a field
     * holding another binding is checked recursively.
     */
    private static void assertViewsFound(ViewBinding binding) throws IllegalAccessException {
        assertNotNull(binding.getRoot());
        for (Field field : binding.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object view = field.get(binding);
            assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), view);
            if (view instanceof ViewBinding) {
                assertViewsFound((ViewBinding) view);
            }
        }
    }

    @Test
    public void everyLayoutInflatesWithTheViewsItsCodeReads() throws Exception {
        // The inflater's context carries R.style.AppTheme, so theme attributes in the layouts
        // resolve against the app theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The parent only supplies layout parameters; attachToRoot is false, so no view is added
        // to it.
        ViewGroup parent = new FrameLayout(inflater.getContext());
        Class<?>[] bindings = {HomeBinding.class, LoginBinding.class, RegisterBinding.class, HistoryContentBinding.class,
                CompanyFragmentBinding.class, ProductItemBinding.class, MapFragmentBinding.class, DetailStoreBinding.class,
                StoreListBinding.class, StoreListFragmentBinding.class, HistoryBinding.class, SpaarkoningBinding.class,
                UserPointItemBinding.class, SpaarkoningDetailBinding.class, RewardCompanyBinding.class};
        for (Class<?> type : bindings) {
            // Each class's static inflate(LayoutInflater, ViewGroup, boolean) is called by
            // reflection, so one loop covers bindings of unrelated types.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, false);
            assertViewsFound(binding);
        }
        // HeaderBinding is inflated with its one-argument inflate, which is why it sits outside
        // the loop.
        assertViewsFound(HeaderBinding.inflate(inflater));
        // the company screen's two pages are the included layouts
        CompanyFragmentBinding company = CompanyFragmentBinding.inflate(inflater, parent, false);
        // The view found under info_layout is the nested binding's root, so the included page is
        // reachable both ways.
        assertSame(company.getRoot().findViewById(R.id.info_layout), company.infoLayout.getRoot());
    }
}
