/*
 * Covers MainActivity's home tab against PortalServer. Setup initialises utilcode's Utils, builds
 * MainActivity, takes the home tab and waits until menuList has been filled from the portal. Tests
 * tap menu cells through clickMenu(), which turns the ViewPager to the item's page and clicks the
 * matching grid cell. They read the started screen through nextStarted(), which falls back to the
 * application's queue. Tests that sign in after the activity exists call nextStarted() once to
 * drop an intent already queued, so the next read belongs to their own tap. Some then build the
 * started screen and wait for its portal data or its web view's URL.
 */
package com.taltalio.ehealthcard.home.fragment;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.guide.activity.HospitalActivity;
import com.taltalio.ehealthcard.home.activity.CheckSbCardActivity;
import com.taltalio.ehealthcard.home.activity.HealthKnowledgeActivity;
import com.taltalio.ehealthcard.home.activity.PayCodeActivity;
import com.taltalio.ehealthcard.home.activity.SesActivity;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.portal.PortalServer;

/**
 * MainActivity's home tab against the stand-in portal: the paged menu grid is the portal's menu
 * list, and each item opens its screen through the menu router (class names and plug-in routes)
 * once signed in;
 * the category strip opens the hospital guide; the e-card button asks for a sign-in first; the
 * pay code, health news and social-security card items show their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private MainActivity main;
    private HomePageFragment home;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        // utilcodex's provider hands it the Application at start (Robolectric installs no providers):
        // the notice picture opens its page from the top activity it tracks
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = GuideTestSupport.homeTab(main);
        // Both the pager and clickMenu() index into menuList, so nothing can be tapped until the
        // portal's menu has arrived.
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
        // 20 items at 8 a page
        assertEquals(3, pages.getAdapter().getCount());

        assertEquals("com.taltalio.ehealthcard.home.activity.HospitalChooseActivity", clickMenu(pages, 5).getComponent().getClassName());
        // Item 0 routes by class name into a plug-in screen and passes its function type as an
        // extra.
        Intent appointment = clickMenu(pages, 0);
        assertEquals("com.module.appointment.activity.HospitalChoiceActivity", appointment.getComponent().getClassName());
        assertEquals("book", appointment.getStringExtra("funcType"));
        assertEquals("com.valterio.plugin.familyDoctor.activity.SignSummaryActivity", clickMenu(pages, 6).getComponent().getClassName());
        assertEquals("com.taltalio.smartguidance.activity.HomePageActivity", clickMenu(pages, 7).getComponent().getClassName());
        assertEquals("com.valterio.plugin.medicineRemind.activity.DrugRemindActivity", clickMenu(pages, 8).getComponent().getClassName());
        // Item 9 opens the same class as item 5; only the param extra tells the two apart.
        Intent invoice = clickMenu(pages, 9);
        assertEquals("com.taltalio.ehealthcard.home.activity.HospitalChooseActivity", invoice.getComponent().getClassName());
        assertEquals("electronicBill", invoice.getStringExtra("param"));
        assertEquals("com.taltalio.ehealthcard.home.activity.TransferListActivity", clickMenu(pages, 11).getComponent().getClassName());
        assertEquals("com.taltalio.ehealthcard.home.activity.NoticeActivity", clickMenu(pages, 13).getComponent().getClassName());
        assertEquals("com.taltalio.ehealthcard.home.activity.SystemNoticeActivity", clickMenu(pages, 14).getComponent().getClassName());
        assertEquals("com.taltalio.ehealthcard.home.activity.VerifyFaceByImgActivity", clickMenu(pages, 16).getComponent().getClassName());
    }

    @Test
    public void categoryStripOpensTheGuideForTheCategory() throws Exception {
        RecyclerView strip = home.getView().findViewById(R.id.rv_hosp_category);
        waitFor(() -> strip.getAdapter().getItemCount() == 4);
        // A RecyclerView creates its child views only when measured and laid out; without these
        // calls getChildAt(0) would be null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        strip.layout(0, 0, 1080, 400);
        strip.getChildAt(0).performClick();

        Intent next = nextStarted();
        assertEquals("com.taltalio.ehealthcard.guide.activity.GuideActivity", next.getComponent().getClassName());
        // The tapped category's code travels to the guide as the hospCategory extra.
        assertEquals("SHI", next.getStringExtra("hospCategory"));
    }

    @Test
    public void eCardButtonAsksForSignInThenOpensTheCard() throws Exception {
        home.getView().findViewById(R.id.tv_ehc).performClick();
        // Not signed in, so the e-card button leads to the sign-in screen.
        assertEquals("com.taltalio.ehealthcard.mine.activity.LoginActivity", nextStarted().getComponent().getClassName());

        PortalTestSupport.signIn();
        // Drops the intent left queued after sign-in, so the next read is the button's own.
        nextStarted();
        home.getView().findViewById(R.id.tv_ehc).performClick();
        assertEquals("com.taltalio.ehealthcard.home.activity.EhcActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void payCodeItemShowsTheCodeRefreshesItAndScans() throws Exception {
        PortalTestSupport.signIn();
        nextStarted();
        // Item 12 is the pay code; mCode and mBarCode are read straight off the screen once it is
        // built.
        PayCodeActivity pay = Robolectric.buildActivity(PayCodeActivity.class, clickMenu(home.getView().findViewById(R.id.home_vp), 12)).setup().get();
        assertEquals("3879 8723 4658 1923", pay.mCode.getText().toString());
        assertNotNull(pay.mBarCode.getDrawable());
        // Refresh replaces the shown number at once, with no wait.
        pay.findViewById(R.id.pay_code_refresh).performClick();
        assertEquals("0989 3783 4234 5892", pay.mCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes the next tap once the looper runs

        AppPreferences.setShowUserProtocol(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Same preconditions as a home-tab scan: with the protocol prompt off and the camera
        // granted, the scan area starts SesActivity directly.
        pay.findViewById(R.id.pay_code_ses_layout).performClick();
        assertEquals(SesActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void healthNewsItemShowsThePortalsKnowledge() throws Exception {
        PortalTestSupport.signIn();
        nextStarted();
        HealthKnowledgeActivity news = Robolectric.buildActivity(HealthKnowledgeActivity.class, clickMenu(home.getView().findViewById(R.id.home_vp), 15)).setup().get();
        RecyclerView knowledge = news.findViewById(R.id.rcv_knowledge);
        waitFor(() -> knowledge.getAdapter().getItemCount() > 0);
        // Zero specs are UNSPECIFIED in both directions; the layout that follows creates the rows
        // so the first title can be read.
        knowledge.measure(0, 0);
        knowledge.layout(0, 0, 1080, 1920);
        assertEquals("正确洗手七步法", ((TextView) knowledge.getChildAt(0).findViewById(R.id.item_health_info_title)).getText().toString());
    }

    @Test
    public void socialSecurityCardItemLoadsTheHoldersCardPage() throws Exception {
        PortalTestSupport.signIn();
        nextStarted();
        // Item 19 opens the hospital chooser, and the first child of its guide_list is the
        // hospital RecyclerView.
        HospitalActivity chooser = Robolectric.buildActivity(HospitalActivity.class, clickMenu(home.getView().findViewById(R.id.home_vp), 19)).setup().get();
        RecyclerView hospitals = (RecyclerView) ((ViewGroup) chooser.findViewById(R.id.guide_list)).getChildAt(0);
        waitFor(() -> hospitals.getAdapter().getItemCount() > 0);
        hospitals.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        hospitals.layout(0, 0, 1080, 1920);
        hospitals.getChildAt(0).performClick();

        CheckSbCardActivity card = Robolectric.buildActivity(CheckSbCardActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        WebView page = webView(card.getWindow().getDecorView());
        // Waits for the card page's own address, not merely any load.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().contains("medicalSocial"));
        // The card number and the holder's name go in the query string, the name percent-encoded
        // as UTF-8.
        assertEquals(PortalServer.baseUrl() + "/ehc-portal-web/medicalSocial?cardNo=340100198800001&name=%E6%B5%8B%E8%AF%95%E7%94%A8%E6%88%B7",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void noticePictureOpensThePortalsNoticeList() throws Exception {
        // No sign-in here: the picture opens the notice page from the top activity that utilcode
        // tracks, which is why setup initialises Utils.
        home.getView().findViewById(R.id.iv_yiqingfangkong).performClick();
        ShareWebViewActivity notices = Robolectric.buildActivity(ShareWebViewActivity.class, nextStarted()).setup().get();
        WebView page = webView(notices.getWindow().getDecorView());
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Split on an escaped question mark, because "?" alone is a regex quantifier, so only the
        // path is compared and the query is ignored.
        assertEquals(PortalServer.baseUrl() + "/ehc-portal-web/noticeList", shadowOf(page).getLastLoadedUrl().split("\\?")[0]);
    }

    /**
     * A depth-first search that returns the first WebView in the tree, or null when there is none;
     * views that are not ViewGroups end the loop at once.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** Shows the item's page and taps the item; returns the screen it starts. */
    private Intent clickMenu(ViewPager pages, int index) {
        // The page is index / 8 and the cell is index % 8; index 12, for example, is page 1, cell
        // 4.
        pages.setCurrentItem(index / 8, false);
        // The pager holds neighbouring pages as children in no fixed order, so the right grid is
        // found by its first item being menuList[page * 8], compared by identity.
        for (int i = 0; i < pages.getChildCount(); i++) {
            GridView grid = (GridView) ((FrameLayout) pages.getChildAt(i)).getChildAt(0);
            if (grid.getAdapter().getItem(0) == home.menuList.get(index / 8 * 8)) {
                // The view is null, and the cell's position doubles as its id.
                grid.performItemClick(null, index % 8, index % 8);
            }
        }
        return nextStarted();
    }

    private Intent nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Screens started from a context other than the activity land on the application's queue,
        // so that queue is read when the activity's queue is empty.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
