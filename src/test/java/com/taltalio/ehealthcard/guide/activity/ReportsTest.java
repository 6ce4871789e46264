/*
 * Opens the report list from the hospital home and from the home tab's hospital chooser, and
 * checks what the list and detail screens show once the local portal has answered. Report rows
 * carry a name and a type label. Detail screens show result rows and a remark, or a PDF drawn by
 * PDFView. A further test rebuilds the list screen while its hospital chooser dialog is open and
 * checks the dialog does not come back.
 */
package com.taltalio.ehealthcard.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.weight.dialog.ChangeHosDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Lab and exam reports of the signed-in user, as the hospital home's "报告单" menu entry opens them. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        GuideTestSupport.signIn();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void reportListOpensAReportWithItsResults() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 6);   // 报告单
        ReportListActivity list = GuideTestSupport.next(home, ReportListActivity.class);
        // The list opens on the hospital the home screen was showing.
        assertEquals("第一人民医院", ((TextView) list.findViewById(R.id.tv_medical_report_hospital_name)).getText().toString());
        RecyclerView reports = list.findViewById(R.id.rv_report_summary);
        // the past week's two reports, newest first
        PortalTestSupport.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getItemCount() == 2);
        assertEquals("胸部CT", ((TextView) GuideTestSupport.row(reports, 0).findViewById(R.id.tv_report_name)).getText().toString());
        // the CT is an exam (检查), the blood count a lab test (检验)
        assertEquals("检查单", ((TextView) GuideTestSupport.row(reports, 0).findViewById(R.id.tv_item_repost_type)).getText().toString());
        assertEquals("检验单", ((TextView) GuideTestSupport.row(reports, 1).findViewById(R.id.tv_item_repost_type)).getText().toString());

        // Row 1 is the blood count, a lab test.
        GuideTestSupport.row(reports, 1).performClick();
        ReportDetailActivity detail = GuideTestSupport.next(list, ReportDetailActivity.class);
        RecyclerView results = detail.findViewById(R.id.report_detail_list);
        // The content layout becomes visible once the detail has arrived.
        PortalTestSupport.waitFor(() -> detail.findViewById(R.id.ll_report_content_layout).getVisibility() == View.VISIBLE);
        // Three result rows for the blood count.
        PortalTestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 3);
        assertEquals("复查请空腹。", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
    }

    @Test
    public void aReportWithAPdfOpensItInThePdfViewer() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 6);   // 报告单
        ReportListActivity list = GuideTestSupport.next(home, ReportListActivity.class);
        RecyclerView reports = list.findViewById(R.id.rv_report_summary);
        PortalTestSupport.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getItemCount() == 2);
        GuideTestSupport.row(reports, 0).performClick();   // the CT, kept as a PDF

        ReportDetailActivity detail = GuideTestSupport.next(list, ReportDetailActivity.class);
        View button = detail.findViewById(R.id.bt_check_report_pdf);
        // A tag on the button marks that the report has arrived, and the button is then made
        // visible.
        PortalTestSupport.waitFor(() -> button.getTag() != null && button.getVisibility() == View.VISIBLE);   // the report has come
        button.performClick();
        PDFView pdf = detail.findViewById(R.id.report_detail_pdf);
        // A page count of 1 means the PDF has been fetched and parsed.
        PortalTestSupport.waitFor(() -> pdf.getPageCount() == 1);   // the stand-in's report: one page
    }

    @Test
    public void theHospitalChooserOpenWhenTheScreenTurnsDoesNotStayBare() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 6);   // 报告单
        PortalTestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The controller is kept so that the activity can be recreated below.
        ActivityController<ReportListActivity> list =
                Robolectric.buildActivity(ReportListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Tapping the hospital name opens the ChangeHosDialog chooser.
        list.get().findViewById(R.id.tv_medical_report_hospital_name).performClick();
        PortalTestSupport.waitFor(() -> hasChooser(list.get()));

        // the screen turns: the chooser's hospitals and listener can't come back
        list.recreate();
        PortalTestSupport.settle();
        assertFalse(hasChooser(list.get()));
    }

    /**
     * Scans the screen's fragments for an open hospital chooser.
     */
    private static boolean hasChooser(ReportListActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangeHosDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeMenusReportEntryAsksForTheHospitalFirst() throws Exception {
        // the home tab's "报告查询": the hospital chooser routes the pick to the report list
        HospitalActivity chooser = GuideTestSupport.next(GuideTestSupport.homeMenu(3), HospitalActivity.class);
        // The "report" param tells the chooser to send the pick on to the report list.
        assertEquals("report", chooser.getIntent().getStringExtra("param"));
        // The hospital RecyclerView is the first child of guide_list.
        RecyclerView hospitals = (RecyclerView) ((ViewGroup) chooser.findViewById(R.id.guide_list)).getChildAt(0);
        // The portal answers four hospitals; row 0 is the one the report list then names.
        PortalTestSupport.waitFor(() -> hospitals.getAdapter().getItemCount() == 4);
        GuideTestSupport.row(hospitals, 0).performClick();

        ReportListActivity list = GuideTestSupport.next(chooser, ReportListActivity.class);
        assertEquals("第一人民医院", ((TextView) list.findViewById(R.id.tv_medical_report_hospital_name)).getText().toString());
        RecyclerView reports = list.findViewById(R.id.rv_report_summary);
        PortalTestSupport.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getItemCount() == 2);
    }
}
