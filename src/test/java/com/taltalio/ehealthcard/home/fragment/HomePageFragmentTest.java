package com.taltalio.ehealthcard.home.fragment;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MainActivity's home tab against the stand-in portal: the paged menu grid is the portal's menu
 * list, and each item opens its screen through the menu router (class names and plug-in routes)
 * once signed in;
 * the category strip opens the hospital guide; the e-card button asks for a sign-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private MainActivity main;
    private HomePageFragment home;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                home = (HomePageFragment) f;
            }
        }
        waitFor(() -> home.menuList.size() > 0);
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void menuItemsOpenTheirScreensThroughTheRouter() throws Exception {
        // The router opens menu items for a signed-in user with a card only.
        assertEquals("com.taltalio.ehealthcard.mine.activity.LoginActivity", clickMenu(home.getView().findViewById(R.id.home_vp), 5).getComponent().getClassName());
        PortalTestSupport.signIn();
        ViewPager pages = home.getView().findViewById(R.id.home_vp);
        // 19 items at 8 a page
        assertEquals(3, pages.getAdapter().getCount());

        assertEquals("com.taltalio.ehealthcard.home.activity.HospitalChooseActivity", clickMenu(pages, 5).getComponent().getClassName());
        Intent appointment = clickMenu(pages, 0);
        assertEquals("com.module.appointment.activity.HospitalChoiceActivity", appointment.getComponent().getClassName());
        assertEquals("book", appointment.getStringExtra("funcType"));
        assertEquals("com.valterio.plugin.familyDoctor.activity.SignSummaryActivity", clickMenu(pages, 6).getComponent().getClassName());
        assertEquals("com.taltalio.smartguidance.activity.HomePageActivity", clickMenu(pages, 7).getComponent().getClassName());
        assertEquals("com.valterio.plugin.medicineRemind.activity.DrugRemindActivity", clickMenu(pages, 8).getComponent().getClassName());
        Intent invoice = clickMenu(pages, 9);
        assertEquals("com.taltalio.ehealthcard.home.activity.HospitalChooseActivity", invoice.getComponent().getClassName());
        assertEquals("electronicBill", invoice.getStringExtra("param"));
        assertEquals("com.taltalio.ehealthcard.home.activity.TransferListActivity", clickMenu(pages, 11).getComponent().getClassName());
        assertEquals("com.taltalio.ehealthcard.home.activity.NoticeActivity", clickMenu(pages, 13).getComponent().getClassName());
        assertEquals("com.taltalio.ehealthcard.home.activity.VerifyFaceByImgActivity", clickMenu(pages, 16).getComponent().getClassName());
    }

    @Test
    public void categoryStripOpensTheGuideForTheCategory() throws Exception {
        RecyclerView strip = home.getView().findViewById(R.id.rv_hosp_category);
        waitFor(() -> strip.getAdapter().getItemCount() == 4);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        strip.layout(0, 0, 1080, 400);
        strip.getChildAt(0).performClick();

        Intent next = nextStarted();
        assertEquals("com.taltalio.ehealthcard.guide.activity.GuideActivity", next.getComponent().getClassName());
        assertEquals("SHI", next.getStringExtra("hospCategory"));
    }

    @Test
    public void eCardButtonAsksForSignInThenOpensTheCard() throws Exception {
        home.getView().findViewById(R.id.tv_ehc).performClick();
        assertEquals("com.taltalio.ehealthcard.mine.activity.LoginActivity", nextStarted().getComponent().getClassName());

        PortalTestSupport.signIn();
        nextStarted();
        home.getView().findViewById(R.id.tv_ehc).performClick();
        assertEquals("com.taltalio.ehealthcard.home.activity.EhcActivity", nextStarted().getComponent().getClassName());
    }

    /** Shows the item's page and taps the item; returns the screen it starts. */
    private Intent clickMenu(ViewPager pages, int index) {
        pages.setCurrentItem(index / 8, false);
        for (int i = 0; i < pages.getChildCount(); i++) {
            GridView grid = (GridView) ((FrameLayout) pages.getChildAt(i)).getChildAt(0);
            if (grid.getAdapter().getItem(0) == home.menuList.get(index / 8 * 8)) {
                grid.performItemClick(null, index % 8, index % 8);
            }
        }
        return nextStarted();
    }

    private Intent nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
