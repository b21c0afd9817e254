/*
 * Robolectric checks of start-up: the application class, its default font, and that MainActivity's
 * presenter is built over a UserRepository with its disposables set.
 */
package com.core.imosys.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.core.imosys.ApplicationImpl;

import data.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void applicationBuildsGraphAndSetsDefaultFont() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationImpl);
        // Must match the default font path that CalligraphyConfig is given when the application
        // starts.
        assertEquals("fonts/roboto/Lato-Light.ttf", CalligraphyConfig.get().getFontPath());
    }

    @Test
    public void templateScreenGetsPresenterOverRepository() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Cast to a wildcard type so the test can read the package-visible fields without naming
        // the presenter's type argument.
        MainPresenterProvider<?> presenter = (MainPresenterProvider<?>) activity.presenter;
        assertNotNull(presenter.disposables);
        assertTrue(presenter.dataComponent instanceof UserRepository);
    }
}
