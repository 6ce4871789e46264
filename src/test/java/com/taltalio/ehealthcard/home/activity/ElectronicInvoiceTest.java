/*
 * Checks the invoice path: the hospital chooser opened with the menu's extra, a hospital row, and
 * then the invoice list or the refusal dialog. openFor builds the chooser directly, waits for the
 * portal's hospitals, lays the list out and taps a row by position. It then builds
 * ElectronicInvoiceActivity from the Intent the chooser started. In this portal's data, position 0
 * has one invoice and position 1 has none. A RecyclerView creates child views only once it is
 * measured and laid out, so layout runs before any getChildAt.
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Electronic invoices: the home menu's "电子发票" opens the hospital chooser with param
 * "electronicBill" (see HomePageFragmentTest), whose hospital opens the invoice list of the card;
 * a hospital that issues none says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectronicInvoiceTest {

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        PortalTestSupport.signIn();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void theHospitalsInvoicesOfTheWeekAreListed() throws Exception {
        ElectronicInvoiceActivity invoices = openFor(0);
        RecyclerView list = invoices.findViewById(R.id.rvElectronicInvoice);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        // The amount is shown with a leading ¥ sign and two decimals.
        assertEquals("\u00a586.50", ((TextView) list.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("门诊收费票据", ((TextView) list.getChildAt(0).findViewById(R.id.tvBillName)).getText().toString());
    }

    @Test
    public void aHospitalWithoutInvoicesSaysSoAndTheScreenCloses() throws Exception {
        // Position 1 is the hospital that issues no invoices.
        ElectronicInvoiceActivity invoices = openFor(1);
        // the loading dialog shows first, until the portal answers: wait for the message dialog itself
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该医院暂未开通电子发票"));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该医院暂未开通电子发票"));
        // The confirm button both closes the dialog and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(invoices.isFinishing());
    }

    /** The hospital chooser as the menu opens it, then its hospital at the position. */
    private ElectronicInvoiceActivity openFor(int hospital) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalChooseActivity.class);
        intent.putExtra("param", "electronicBill");
        HospitalChooseActivity chooser = Robolectric.buildActivity(HospitalChooseActivity.class, intent).setup().get();
        RecyclerView hospitals = chooser.findViewById(R.id.rv_hospital);
        // More than one hospital must be loaded so that position 1 exists.
        waitFor(() -> hospitals.getAdapter().getItemCount() > 1);
        layout(hospitals);
        // The child index matches the adapter position only because the list was just laid out
        // from the top with no scrolling.
        hospitals.getChildAt(hospital).performClick();
        return Robolectric.buildActivity(ElectronicInvoiceActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A RecyclerView that is not attached to a sized window has no size and lays out no children.
     * A fixed width of 1080 and a height of up to 1920 make room for the first rows.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 1920);
    }
}
