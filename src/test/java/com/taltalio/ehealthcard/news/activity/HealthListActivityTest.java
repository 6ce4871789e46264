/*
 * Walks the encyclopedia path that starts on the news tab. It goes from NewsFragment's baike grid
 * to a HealthListActivity of one entry's sub-entries, then to HealthInfoDetailActivity for a leaf.
 * Each screen is built from the intent the previous click recorded, via GuideTestSupport.next.
 * Each screen's data is awaited with PortalTestSupport.waitFor, because answers arrive off the
 * main thread. PortalTestSupport starts and stops the portal around each test.
 */
package com.taltalio.ehealthcard.news.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.news.NewsFragment;
import com.taltalio.ehealthcard.news.adapter.BaikeImageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab's encyclopedia: an entry with sub-entries opens their list, a leaf its article. */
@RunWith(RobolectricTestRunner.class)
public class HealthListActivityTest {

    @Before
    public void setUp() {
        PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void baikeEntryOpensItsSubEntriesAndALeafOpensTheArticle() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment news = new NewsFragment();
        // commitNow attaches the fragment at once, so its view can be searched on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        RecyclerView baike = news.getView().findViewById(R.id.rc_head_baike);
        PortalTestSupport.waitFor(() -> baike.getAdapter().getItemCount() > 0);
        // 高血压, an entry with sub-entries (the grid shows the newest first)
        BaikeImageAdapter adapter = (BaikeImageAdapter) baike.getAdapter();
        // The entry is found by its title rather than a fixed index, because the grid orders
        // newest first and the position depends on the server data.
        int hypertension = 0;
        while (!"高血压".equals(adapter.getData().get(hypertension).getTitle())) {
            hypertension++;
        }
        // Clicking the found row's view makes the grid record a HealthListActivity intent on the
        // host, which next() then builds.
        GuideTestSupport.row(baike, hypertension).performClick();

        HealthListActivity list = GuideTestSupport.next(host, HealthListActivity.class);
        ViewGroup refresh = list.findViewById(R.id.rc_with_refresh);
        RecyclerView rows = (RecyclerView) refresh.getChildAt(0);
        PortalTestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // In the server data this entry has exactly one sub-entry, so mDatas holds a single row.
        assertEquals(1, list.mDatas.size());
        assertEquals("原发性高血压", list.mDatas.get(0).getTitle());

        GuideTestSupport.row(rows, 0).performClick();
        HealthInfoDetailActivity detail = GuideTestSupport.next(list, HealthInfoDetailActivity.class);
        // MSG_ID carries the leaf's id as a long; the default of 0 would mean the extra was never
        // set.
        assertEquals(3013L, detail.getIntent().getLongExtra("MSG_ID", 0));
    }
}
