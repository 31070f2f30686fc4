/*
 * Runs under Robolectric, loading the class named after each source file in the binding folder and
 * calling its static inflate(LayoutInflater) by reflection. The inflater wraps the application in
 * the app theme so that theme attributes in the layouts resolve. The folder path is relative to
 * the working directory, so a missing folder makes list return null and the sort throw.
 */
package app.binding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;
import com.mobapps.client.brcar.R;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /** Every binding class inflates its layout and finds all the views it binds. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        String[] sources = new File("src/main/java/app/binding").list();
        Arrays.sort(sources);
        for (String source : sources) {
            Class<?> type = Class.forName("app.binding." + source.replace(".java", ""));
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            View root = binding.getRoot();
            assertNotNull(source, root);
        }
    }
}
