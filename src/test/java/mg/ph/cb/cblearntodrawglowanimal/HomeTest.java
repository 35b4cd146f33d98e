/*
 * Checks the app's entry points under Robolectric. The package's launch intent must resolve to the
 * home activity, and each home button must start its own screen. Started intents are read from the
 * shadow activity's queue, one per click, in click order.
 */
package mg.ph.cb.cblearntodrawglowanimal;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_ChoosePhotoActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MyCreationActivity;
import mg.ph.cb.cblearntodrawglowanimal.activity.Magic_Glow_MyHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherButtonsOpenPickerAndMyCreations() {
        // The launch intent comes from the package manager, so it reflects the launcher activity
        // declared in the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Magic_Glow_MyHomeActivity.class.getName(), launch.getComponent().getClassName());
        Magic_Glow_MyHomeActivity home = Robolectric.buildActivity(Magic_Glow_MyHomeActivity.class, launch).setup().get();

        home.findViewById(R.id.btn_draw).performClick();
        assertEquals(Magic_Glow_ChoosePhotoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the intent it returns, so the next read sees this
        // click's intent, not the first one again.
        home.findViewById(R.id.btn_mycreation).performClick();
        assertEquals(Magic_Glow_MyCreationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
