/*
 * Starts MainActivity under Robolectric and checks the base activity machinery around it. The main
 * ViewPager has three pages, ActivityNavigator reports the screen as its top activity, and a back
 * press finishes it.
 */
package com.lorvivan.ehui.ui.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework under a screen of the start path: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void mainScreenOpensOnTheFrameworkAndBackClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewPager pages = main.getRootView().findViewById(R.id.vp_main);
        assertEquals(3, pages.getAdapter().getCount());
        assertSame(main, ActivityNavigator.getInstance().getTopActivity());

        // setup() has already driven the activity to resumed, so the back press acts on a live
        // screen. isFinishing only shows that finish was requested, not that the activity was
        // destroyed.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
