/*
 * Walks the local portal's visit and bill data through the screens the hospital home opens. From
 * 费用清单 that is out-patient visits and in-patient stays, then their fees and fee lines. From 就诊记录
 * it is a mixed list of visits opening a charge screen. setUp signs in and opens the bill screen,
 * so most tests start there. Tests select rows by department or document number where the order of
 * rows is not fixed, and wait for each asynchronous answer before reading rows. A last test
 * switches to a family member through the user dialog and checks that both lists follow her.
 */
package com.taltalio.ehealthcard.guide.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.lib.WheelView;
import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.weight.dialog.ChangeUserDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Visit records and bills of the signed-in user at one hospital, as the hospital home's menu
 * entries "费用清单" and "就诊记录" open them.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitRecordsTest {

    /**
     * Set fresh in setUp before every test.
     */
    private ExpanceActivity expance;

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        GuideTestSupport.signIn();
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 5);   // 费用清单
        expance = GuideTestSupport.next(home, ExpanceActivity.class);
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /**
     * The refresh layout wraps the list as its first child.
     */
    private static RecyclerView list(ViewGroup refresh) {
        return (RecyclerView) refresh.getChildAt(0);
    }

    @Test
    public void outpatientVisitOpensItsFeesAndTheFeeItsLines() throws Exception {
        expance.findViewById(R.id.expance_out_record).performClick();
        OutPatientRecordActivity records = GuideTestSupport.next(expance, OutPatientRecordActivity.class);
        RecyclerView visits = list(records.findViewById(R.id.out_patient_record_list));
        PortalTestSupport.waitFor(() -> visits.getAdapter().getItemCount() == 2);

        // Chooses the cardiology visit by its department text, whichever of the two rows it is in.
        int cardiology = ((TextView) GuideTestSupport.row(visits, 0).findViewById(R.id.item_out_patient_record_depart))
                .getText().toString().equals("心血管内科") ? 0 : 1;
        GuideTestSupport.row(visits, cardiology).performClick();
        OutPatientBillActivity bills = GuideTestSupport.next(records, OutPatientBillActivity.class);
        RecyclerView fees = list(bills.findViewById(R.id.out_patient_patient_bill_list));
        PortalTestSupport.waitFor(() -> fees.getAdapter().getItemCount() == 1);
        // The self-paid part of that visit's one fee.
        assertEquals("58.50元", ((TextView) GuideTestSupport.row(fees, 0).findViewById(R.id.out_patient_bill_self)).getText().toString());

        // The detail link inside the fee row opens its lines, not the row itself.
        GuideTestSupport.row(fees, 0).findViewById(R.id.item_out_patient_bill_detail).performClick();
        OutPatientBillDetailActivity detail = GuideTestSupport.next(bills, OutPatientBillDetailActivity.class);
        RecyclerView lines = detail.findViewById(R.id.rv_out_patient_patient_bill_detail);
        PortalTestSupport.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 3);
        assertEquals("阿司匹林肠溶片", ((TextView) GuideTestSupport.row(lines, 0)
                .findViewById(R.id.tv_bill_detail_item_name_value)).getText().toString());
    }

    @Test
    public void inpatientStayOpensItsFeesAndTheFeeItsLines() throws Exception {
        expance.findViewById(R.id.expance_in_record).performClick();
        InPatientRecordActivity records = GuideTestSupport.next(expance, InPatientRecordActivity.class);
        RecyclerView stays = list(records.findViewById(R.id.in_patient_record_list));
        PortalTestSupport.waitFor(() -> stays.getAdapter().getItemCount() == 1);
        View stay = GuideTestSupport.row(stays, 0);
        // The stay's total amount and its doctor's name as the row shows them.
        assertEquals("8600.00元", ((TextView) stay.findViewById(R.id.item_in_patient_record_amount)).getText().toString());
        assertEquals("张强", ((TextView) stay.findViewById(R.id.item_in_patient_record_doctor)).getText().toString());

        stay.performClick();
        InPatientBillActivity bills = GuideTestSupport.next(records, InPatientBillActivity.class);
        RecyclerView fees = list(bills.findViewById(R.id.in_patient_patient_bill_list));
        PortalTestSupport.waitFor(() -> fees.getAdapter().getItemCount() == 1);

        GuideTestSupport.row(fees, 0).findViewById(R.id.item_in_patient_bill_detail).performClick();
        InPatientBillDetailActivity detail = GuideTestSupport.next(bills, InPatientBillDetailActivity.class);
        ListView lines = detail.findViewById(R.id.in_patient_patient_bill_detail_list);
        // This screen uses a ListView, so rows are counted through the adapter's getCount.
        PortalTestSupport.waitFor(() -> lines.getAdapter().getCount() == 3);
        // this screen shows each key of a line as its label
        assertEquals("床位费", ((Map<?, ?>) lines.getAdapter().getItem(0)).get("项目名称"));
    }

    /** The hospital home's 就诊记录, once its visits have arrived. */
    private static PatientRecordActivity visitRecords() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 7);   // 就诊记录
        PatientRecordActivity summary = GuideTestSupport.next(home, PatientRecordActivity.class);
        RecyclerView visits = summary.findViewById(R.id.rv_treat_summary);
        // two outpatient visits and one inpatient stay, newest first
        PortalTestSupport.waitFor(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 3);
        return summary;
    }

    @Test
    public void visitSummaryListsBothKindsAndOpensAVisitsBill() throws Exception {
        PatientRecordActivity summary = visitRecords();
        RecyclerView visits = summary.findViewById(R.id.rv_treat_summary);

        // Row 0 is the newest visit.
        GuideTestSupport.row(visits, 0).performClick();
        ChargeDetailActivity charge = GuideTestSupport.next(summary, ChargeDetailActivity.class);
        RecyclerView bill = charge.findViewById(R.id.rv_charge_detail);
        // the newest visit's fee (its lines are a PDF bill, so no line rows)
        PortalTestSupport.waitFor(() -> bill.getAdapter() != null && bill.getAdapter().getItemCount() == 1);
        // The fee's total amount.
        assertEquals("60.00元", ((TextView) GuideTestSupport.row(bill, 0).findViewById(R.id.tv_charge_zje)).getText().toString());
    }

    @Test
    public void anInpatientVisitRecordListsItsChargeLines() throws Exception {
        PatientRecordActivity summary = visitRecords();
        RecyclerView visits = summary.findViewById(R.id.rv_treat_summary);
        // Searches the rows for the stay's document number instead of assuming where the stay sits
        // in the list.
        int stay = 0;
        while (!"ZF01".equals(((TextView) GuideTestSupport.row(visits, stay).findViewById(R.id.tv_document_no)).getText().toString())) {
            stay++;
        }
        GuideTestSupport.row(visits, stay).performClick();
        ChargeDetailActivity charge = GuideTestSupport.next(summary, ChargeDetailActivity.class);
        RecyclerView bill = charge.findViewById(R.id.rv_charge_detail);
        // the fee, the lines' title, then its three lines
        PortalTestSupport.waitFor(() -> bill.getAdapter() != null && bill.getAdapter().getItemCount() == 5);
        // Row 2 is the first line, straight after the fee and the title.
        View bed = GuideTestSupport.row(bill, 2);
        assertEquals("床位费", ((TextView) bed.findViewById(R.id.tv_bill_detail_fee_name)).getText().toString());
        assertEquals("350.00元", ((TextView) bed.findViewById(R.id.tv_bill_detail_fee)).getText().toString());
    }

    @Test
    public void aVisitBilledAsPdfOpensTheBillInThePdfViewer() throws Exception {
        expance.findViewById(R.id.expance_out_record).performClick();
        OutPatientRecordActivity records = GuideTestSupport.next(expance, OutPatientRecordActivity.class);
        RecyclerView visits = list(records.findViewById(R.id.out_patient_record_list));
        PortalTestSupport.waitFor(() -> visits.getAdapter().getItemCount() == 2);
        int digestive = ((TextView) GuideTestSupport.row(visits, 0).findViewById(R.id.item_out_patient_record_depart))
                .getText().toString().equals("消化内科") ? 0 : 1;
        // With only one fee this visit skips the fee list and opens the detail screen directly.
        GuideTestSupport.row(visits, digestive).performClick();   // one fee, straight to its bill

        OutPatientBillDetailActivity detail = GuideTestSupport.next(records, OutPatientBillDetailActivity.class);
        // The PDF view appears once the bill is known to be a PDF.
        PortalTestSupport.waitFor(() -> detail.findViewById(R.id.out_patient_patient_bill_detail_pdf).getVisibility() == View.VISIBLE);
        PDFView pdf = detail.findViewById(R.id.out_patient_patient_bill_detail_pdf);
        PortalTestSupport.waitFor(() -> pdf.getPageCount() == 1);   // the stand-in's bill: one page
    }

    /** Taps the screen's user row and picks the family member, the user's mother, in the switch it shows. */
    private static void pickMother(View userRow, ChangeUserDialog2 users) throws Exception {
        userRow.performClick();
        WheelView wheel = users.findViewById(R.id.change_user_wheel);
        // Two users in the wheel: the signed-in user and one family member, so item 1 is the
        // mother.
        PortalTestSupport.waitFor(() -> wheel.getAdapter().getItemsCount() == 2);
        wheel.setCurrentItem(1);
        users.findViewById(R.id.change_user_submit).performClick();
    }

    @Test
    public void aFamilyMemberPickedOnTheRecordsListsHerOwnVisitsAndStays() throws Exception {
        // she has no visits or stays at this hospital
        expance.findViewById(R.id.expance_out_record).performClick();
        OutPatientRecordActivity out = GuideTestSupport.next(expance, OutPatientRecordActivity.class);
        RecyclerView visits = list(out.findViewById(R.id.out_patient_record_list));
        PortalTestSupport.waitFor(() -> visits.getAdapter().getItemCount() == 2);
        // The dialog is the screen's own dialog field, passed in so its views can be found.
        pickMother(out.findViewById(R.id.out_patient_record_user), out.dialog);
        // Submitting the pick fetches the list again for her, and it comes back empty.
        PortalTestSupport.waitFor(() -> visits.getAdapter().getItemCount() == 0);

        expance.findViewById(R.id.expance_in_record).performClick();
        InPatientRecordActivity in = GuideTestSupport.next(expance, InPatientRecordActivity.class);
        RecyclerView stays = list(in.findViewById(R.id.in_patient_record_list));
        // This screen opens on the signed-in user again, with her one stay, before the switch.
        PortalTestSupport.waitFor(() -> stays.getAdapter().getItemCount() == 1);
        pickMother(in.findViewById(R.id.in_patient_record_user), in.dialog);
        PortalTestSupport.waitFor(() -> stays.getAdapter().getItemCount() == 0);
    }
}
