/*
 * Drives LaunchDriver through a first run and a later run, with real graphics on a 360 by 640 dp
 * xhdpi screen. It prints every screen shown and saves each one as a PNG under target/start. The
 * portal is started once for the class and stopped after it.
 */
package com.taltalio.ehealthcard;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (not a test; surefire runs it only when named):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stand-in portal and the app at its launcher, goes through a first run (splash, the
 * three guide pages, the last page's button, MainActivity) and a later run (splash, MainActivity
 * on its home tab, then its news and mine tabs), prints each screen shown and draws each one to target/start/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startPortal() {
        LaunchDriver.startPortal();
    }

    @AfterClass
    public static void stopPortal() {
        LaunchDriver.stopPortal();
    }

    @Test
    public void start() {
        // A non-null folder makes every shot also save a PNG file.
        LaunchDriver app = new LaunchDriver(new File("target/start"));
        System.out.println("[start] first run");
        app.launch();
        // Once the 2000 ms splash has played, the splash starts the next screen, which next picks
        // up.
        app.idle(LaunchDriver.SPLASH_MS);
        SwiftActivity guide = (SwiftActivity) app.next();
        // Pages 1 and 2 are scrolled in and shot as page2 and page3. Page 1 was already recorded
        // when the guide was shown.
        for (int page = 1; page < 3; page++) {
            guide.mViewPager.setCurrentItem(page); // a swipe: the page scrolls in
            app.idle(1000);
            app.shot("SwiftActivity-page" + (page + 1));
        }
        // Clicking the button on the last guide page, found by its position argument, starts
        // MainActivity.
        LaunchDriver.guidePage(guide, 2).mSubmit.performClick();
        app.next();
        // closeAll destroys every screen and clears current, so the second launch starts as a new
        // process would. The guide run left the app's saved state behind, so this run skips the
        // guide.
        app.closeAll();

        System.out.println("[start] later run");
        app.launch();
        app.idle(LaunchDriver.SPLASH_MS);
        MainActivity main = (MainActivity) app.next();
        // tabs[tab - 1] names the screen shots: tab 1 is saved as MainActivity-news and tab 2 as
        // MainActivity-mine.
        String[] tabs = {"news", "mine"};
        for (int tab = 1; tab < 3; tab++) {
            main.mTabLayout.getTabAt(tab).select(); // a tap on the tab
            app.idle(1000);
            app.shot("MainActivity-" + tabs[tab - 1]);
        }
        app.closeAll();
        System.out.println("[start] screens: " + app.shown);
    }
}
