/*
 * Checks the start path with LaunchDriver and no shots. On the first run WelcomeActivity plays the
 * splash, then the guide, then MainActivity, after which SP_SPLASH_SCANED is false. With that flag
 * already false, the splash goes straight to MainActivity once the video has ended. The portal
 * runs once for the class.
 */
package com.taltalio.ehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taltalio.ehealthcard.utils.AppPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiEndpoints;
import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startPortal() {
        LaunchDriver.startPortal();
    }

    @AfterClass
    public static void stopPortal() {
        LaunchDriver.stopPortal();
    }

    @Test
    public void firstRunShowsTheGuideThenMain() {
        LaunchDriver app = new LaunchDriver(null);
        Activity welcome = app.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        // apiUrl already points at the portal because startPortal set the property before the
        // application's onCreate read it.
        assertEquals(PortalServer.baseUrl() + "/ehc-portal-app/app/unifyapi", ApiEndpoints.apiUrl);
        app.idle(LaunchDriver.SPLASH_MS);
        SwiftActivity guide = (SwiftActivity) app.next();
        guide.mViewPager.setCurrentItem(2);
        app.idle(0);
        assertTrue(guide.select2.isSelected());
        assertFalse(guide.select0.isSelected());
        LaunchDriver.guidePage(guide, 2).mSubmit.performClick();
        assertTrue(app.next() instanceof MainActivity);
        assertTrue("the splash is closed once it moved on", welcome.isFinishing());
        // Passing TRUE as the default makes the assertion pass only when false is actually stored.
        assertFalse(AppPreferences.getValue("SP_SPLASH_SCANED", Boolean.TRUE));
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // Storing false in advance makes this launch behave like a later run and skip the guide.
        AppPreferences.putValue("SP_SPLASH_SCANED", false);
        LaunchDriver app = new LaunchDriver(null);
        app.launch();
        // Nothing has been started before the looper passes the splash's 2000 ms, so next returns
        // null.
        assertNull("the splash waits for its video to end", app.next());
        app.idle(LaunchDriver.SPLASH_MS);
        assertTrue(app.next() instanceof MainActivity);
    }
}
