/*
 * Sets up MainActivity and runs its posted work. It checks that there are three tabs, that the
 * third tab's custom view reads "我的", and that selecting that tab moves the ViewPager to page 2.
 */
package com.taltalio.ehealthcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tappingATabShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs' custom views may come from posted work, so the looper is drained before the
        // tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.mTabLayout.getTabCount());
        assertEquals("我的", ((TextView) main.mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        main.mTabLayout.getTabAt(2).select();
        assertEquals(2, main.mViewPager.getCurrentItem());
    }
}
