/*
 * Opens the settlement record list for the signed-in account and checks its month groups: the
 * header, the total, and the bill rows laid out inside each group. Clicking the first bill opens
 * SettlementDetailActivity, where the test checks the fee row and the line items. Both screens
 * fill their RecyclerViews after the portal answers, so each test waits for an adapter before
 * reading rows.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.next;
import static com.taltalio.ehealthcard.mine.MineTestSupport.open;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settlement records by month (mine tab's settlement row), then one settlement's detail. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    /**
     * The RecyclerView creates no view holders until it has been measured and laid out. A 1080 by
     * 4000 layout gives it room to bind the requested position; a position that is not bound would
     * return null here and throw.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordsByMonthOpenTheirDetail() throws Exception {
        SettlementRecordActivity records = open(SettlementRecordActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.rv_settlement_summary);
        waitFor(() -> list.getAdapter() != null);
        // The portal serves two month groups.
        assertEquals(2, list.getAdapter().getItemCount());
        View december = row(list, 0);
        assertEquals("2026年12月", ((TextView) december.findViewById(R.id.tv_settlement_date)).getText().toString());
        assertEquals("费用总额 ￥173.50", ((TextView) december.findViewById(R.id.tv_settlement_total_fee)).getText().toString());
        LinearLayout bills = december.findViewById(R.id.ll_settlement_record_child_layout);
        // The bills are child views added to a LinearLayout, not adapter rows, so they are clicked
        // directly.
        assertEquals(2, bills.getChildCount());

        bills.getChildAt(0).performClick();
        SettlementDetailActivity detail = (SettlementDetailActivity) next();
        RecyclerView items = detail.findViewById(R.id.rv_settlement_detail);
        waitFor(() -> items.getAdapter() != null);
        assertEquals(4, items.getAdapter().getItemCount());
        View fees = row(items, 2);
        assertEquals("128.50元", ((TextView) fees.findViewById(R.id.tv_total_fee)).getText().toString());
        // For this record, rl_zhzfe_layout is shown and rl_sybxzf_layout is hidden.
        assertEquals(View.VISIBLE, fees.findViewById(R.id.rl_zhzfe_layout).getVisibility());
        assertEquals(View.GONE, fees.findViewById(R.id.rl_sybxzf_layout).getVisibility());
        LinearLayout lines = row(items, 3).findViewById(R.id.ll_content_child_layout);
        assertEquals(2, lines.getChildCount());
    }
}
