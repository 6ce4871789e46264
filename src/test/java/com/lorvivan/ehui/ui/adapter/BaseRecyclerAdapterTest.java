/*
 * Robolectric tests for BaseRecyclerAdapter and HeaderWrapperAdapter. NamesAdapter binds each
 * string into the title TextView of an existing dialog layout through convert. show attaches an
 * adapter to a RecyclerView and forces one measure and layout pass, so the rows exist as child
 * views at once. lastTap installs a click listener that records what the adapter reports. The
 * tests check row binding and click reports, and that a header takes the first slot and shifts the
 * rows down while a tapped row still reports its position inside the inner adapter.
 */
package com.lorvivan.ehui.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.ui.adapter.wrapper.HeaderWrapperAdapter;
import com.taltalio.ehealthcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /**
     * Reuses a layout that already contains tv_confirm_title, so no test-only layout resource is
     * needed; convert runs once for each bound row.
     */
    static class NamesAdapter extends BaseRecyclerAdapter<String> {
        NamesAdapter(Activity activity, List<String> names) {
            super(activity, R.layout.dialog_confirm_framework, names);
        }

        @Override
        protected void convert(CommonViewHolder holder, String name, int position) {
            holder.setText(R.id.tv_confirm_title, name);
        }
    }

    private RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Exact 1080 by 5000 specs followed by layout create and place every row in the same call,
        // with no wait for a frame; 5000 pixels is far taller than the two or three rows these
        // tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Where the adapter's taps land: the last tapped item and its position. */
    private static Object[] lastTap(NamesAdapter adapter) {
        // The array lets the lambda write its results: slot 0 holds the tapped item and slot 1 its
        // position, and both stay null until a tap arrives.
        Object[] tap = new Object[2];
        adapter.setOnItemClickListener((view, name, position) -> {
            tap[0] = name;
            tap[1] = position;
        });
        return tap;
    }

    @Test
    public void rowsAreBoundByConvertAndATapReportsItsItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NamesAdapter adapter = new NamesAdapter(activity, new ArrayList<>(Arrays.asList("Li", "Wang")));
        Object[] tap = lastTap(adapter);
        RecyclerView list = show(activity, adapter);

        // With no header, child 1 is the second row, so it should show the second name.
        View second = list.getChildAt(1);
        assertEquals("Wang", ((TextView) second.findViewById(R.id.tv_confirm_title)).getText().toString());
        second.performClick();
        assertEquals("Wang", tap[0]);
        assertEquals(1, tap[1]);
    }

    @Test
    public void aHeaderShiftsTheRowsBelowIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NamesAdapter names = new NamesAdapter(activity, new ArrayList<>(Arrays.asList("Li")));
        HeaderWrapperAdapter wrapper = new HeaderWrapperAdapter(names);
        TextView header = new TextView(activity);
        wrapper.addHeaderView(header);
        RecyclerView list = show(activity, wrapper);

        // One header and one row give two children, with the header first.
        assertEquals(2, list.getChildCount());
        assertEquals(header, list.getChildAt(0));
        assertEquals("Li", ((TextView) list.getChildAt(1).findViewById(R.id.tv_confirm_title)).getText().toString());

        // getData returns the list the adapter binds from, so adding to it and notifying grows the
        // wrapper as well: 1 header + 2 rows = 3.
        names.getData().add("Wang");
        names.notifyDataSetChanged();
        assertEquals(3, wrapper.getItemCount());
    }

    @Test
    public void aTapBelowAHeaderReportsTheRowsOwnItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NamesAdapter names = new NamesAdapter(activity, new ArrayList<>(Arrays.asList("Li", "Wang")));
        Object[] tap = lastTap(names);
        HeaderWrapperAdapter wrapper = new HeaderWrapperAdapter(names);
        wrapper.addHeaderView(new TextView(activity));
        RecyclerView list = show(activity, wrapper);

        // Child 0 is the header, so child 2 is the second name; the reported position is 1, the
        // row's index in the inner adapter, not 2 in the wrapper.
        list.getChildAt(2).performClick();
        assertEquals("Wang", tap[0]);
        assertEquals(1, tap[1]);
    }
}
