/*
 * Shared helpers for the guide and family tests: signing in, following started screens, laying out
 * lists so their rows exist, and reaching entries on MainActivity's home and mine tabs and on a
 * hospital's home. next() joins the steps together: it takes the intent a screen or the
 * application last started and builds that activity with it, so a flow is chained by passing each
 * returned activity into the next call. signIn() must come first so that the started-screen queues
 * hold only what a test causes, and every wait goes through PortalTestSupport.waitFor.
 */
package com.taltalio.ehealthcard.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.fragment.HomePageFragment;
import com.taltalio.ehealthcard.mine.MineFragment;
import com.google.android.material.tabs.TabLayout;
import com.taltalio.ehealthcard.guide.activity.GuideActivity;
import com.taltalio.ehealthcard.guide.activity.IndexNewActivity;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Signs in as a user does and follows the screens the app starts (guide and family tests). */
public final class GuideTestSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private GuideTestSupport() {
    }

    /** Signs in on the login screen and forgets the screens that signing in started. */
    public static void signIn() throws Exception {
        // Done before the portal sign-in so that the login's own taps are not swallowed.
        enableButterKnifeClicks();
        PortalTestSupport.signIn();
        // The application's queue is cleared so a later next() does not return a screen the login
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * ButterKnife's @OnClick lets one tap through, then posts the re-enabling to the main looper;
     * a test that ends right after such a tap drops that post, and the taps of the tests after it
     * in this JVM are lost.
     */
    private static void enableButterKnifeClicks() throws ReflectiveOperationException {
        // The field is static, so it is set with a null instance; true lets the next tap through.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Shows the screen that the given screen started last (asserting its class). A screen the app
     * opens on a portal answer may not be started yet (the test may have seen the portal's side of
     * the answer first): waits for it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Screens can be started from the activity or through the application context, so both
        // queues are checked, and the wait happens only when both are empty.
        if (shadowOf(from).peekNextStartedActivity() == null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            try {
                PortalTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                        || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            } catch (AssertionError timedOut) {
                // no screen started: asserted below
            } catch (Exception e) {
                // waitFor declares checked exceptions and this method declares none, so they are
                // wrapped; a timeout was already caught so that assertNotNull reports it.
                throw new IllegalStateException(e);
            }
        }
        // getNextStartedActivity removes the intent from the queue, so each call moves on to the
        // next started screen; the activity's queue is tried first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        org.junit.Assert.assertNotNull("no screen started", intent);
        // Only the class name is compared, so a started screen of any other class fails here.
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built with the started intent itself, so the new screen receives the caller's extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lays out the list so that its rows exist, and taps row i. */
    public static View row(RecyclerView list, int i) {
        // A tall 4000 px layout binds many rows; a row beyond that height has no holder, and the
        // itemView access then fails with a null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * From the home tab (MainActivity): the category strip's 市属医院 opens the hospital list, and
     * the list's first hospital opens its home, with its menus loaded.
     */
    public static IndexNewActivity firstHospitalHome() throws Exception {
        // Category 0 of the home strip leads to the hospital list.
        GuideActivity guide = next(homeCategory(0), GuideActivity.class);
        RecyclerView hospitals = guide.findViewById(R.id.rv_hospital);
        // The portal serves two hospitals; the first row opens the home that is returned.
        PortalTestSupport.waitFor(() -> hospitals.getAdapter().getItemCount() == 2);
        row(hospitals, 0).performClick();
        IndexNewActivity home = next(guide, IndexNewActivity.class);
        RecyclerView menus = home.findViewById(R.id.rv_index_menus);
        // The menu adapter is set only when the portal answers, so it is checked for null before
        // its count of 9 is read.
        PortalTestSupport.waitFor(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() == 9);
        return home;
    }

    /** MainActivity's home tab. */
    public static HomePageFragment homeTab(MainActivity main) {
        // Returns null when no HomePageFragment is attached, and the callers then fail on
        // getView().
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                return (HomePageFragment) f;
            }
        }
        return null;
    }

    /** Opens the home tab (MainActivity) and taps its menu grid's item i on the first page. */
    public static MainActivity homeMenu(int i) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = homeTab(main).getView().findViewById(R.id.home_vp);
        PortalTestSupport.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        ((GridView) ((FrameLayout) pages.getChildAt(0)).getChildAt(0)).performItemClick(null, i, i);
        return main;
    }

    /** Opens the home tab (MainActivity) and taps its hospital category at position i. */
    public static MainActivity homeCategory(int i) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment tab = homeTab(main);
        RecyclerView strip = tab.getView().findViewById(R.id.rv_hosp_category);
        // Waits for the strip's four categories before laying it out and tapping row i.
        PortalTestSupport.waitFor(() -> strip.getAdapter().getItemCount() == 4);
        row(strip, i).performClick();
        return main;
    }

    /** Opens the mine tab (MainActivity's third) and taps its entry with the given id. */
    public static MainActivity mineEntry(int id) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        PortalTestSupport.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                // a button takes one tap a second
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                // The tap is made in every MineFragment found, and the activity is returned so
                // next() can follow it.
                f.getView().findViewById(id).performClick();
            }
        }
        return main;
    }

    /** Taps the hospital home's menu entry at position i (turning to its page of eight). */
    public static void menu(IndexNewActivity home, int i) {
        RecyclerView menus = home.findViewById(R.id.rv_index_menus);
        // The first row(…) call lays the list out so that getWidth() is known before scrolling.
        row(menus, 0);
        // Pages hold eight entries, so integer division picks the page: i=4 scrolls 0, i=9 scrolls
        // one width.
        menus.scrollBy(menus.getWidth() * (i / 8), 0);
        menus.findViewHolderForAdapterPosition(i).itemView.performClick();
    }
}
