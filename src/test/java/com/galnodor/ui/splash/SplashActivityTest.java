/*
 * Checks that the package manager's launch intent names SplashActivity, and that the activity
 * built from that intent runs with SplashTheme, shows its launcher view and passes TestSupport's
 * readability check.
 */
package com.galnodor.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.galnodor.TestSupport;
import com.mobapps.client.brcar.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    /** The manifest's launcher is the splash screen: it starts with its theme and shows its layout. */
    @Test
    public void launcherStartsWithItsThemeAndLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so this fails if
        // another activity takes that role.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        assertEquals(R.style.SplashTheme, (int) shadowOf(activity).callGetThemeResId());
        View launcher = activity.findViewById(R.id.launcher);
        // isShown is true only when the view and all of its ancestors are visible.
        assertTrue(launcher.isShown());
        TestSupport.assertReadable(activity.getWindow().getDecorView());
    }
}
