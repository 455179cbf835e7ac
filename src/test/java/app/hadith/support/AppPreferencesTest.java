package app.hadith.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void appStartRecordsTheBuildDateUntilTheFirstRunIsCleared() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences preferences = AppPreferences.getInstance(context);
        assertTrue(preferences.isFirstTime());
        assertTrue(preferences.getFirstBuildDate().matches("[0-9]+"));
        preferences.setFirstTime(false);
        assertFalse(AppPreferences.getInstance(context).isFirstTime());
    }
}
