/*
 * Drives NewsFragment against PortalServer inside a Robolectric host activity. It checks what the
 * fragment's home request puts on screen and what its "more" link starts. Before each test the
 * server is restarted and its address is copied into ApiEndpoints before the fragment is created,
 * so the fragment's requests reach that server. Answers arrive off the main thread, so the test
 * polls through waitFor, which runs queued main-looper work between checks.
 */
package com.taltalio.ehealthcard.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.news.activity.HealthInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import api.ApiEndpoints;
import standin.portal.PortalServer;

/** The news tab against the stand-in portal: its home request fills the baike grid and the knowledge list. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private FragmentActivity host;
    private NewsFragment fragment;

    @Before
    public void open() throws Exception {
        // Stopping first clears any server a previous test left running, so start() hands back a
        // fresh address and fresh data.
        PortalServer.stop();
        ApiEndpoints.baseUrl = PortalServer.start();
        // apiUrl is built from baseUrl, so it must be rebuilt after every restart or requests
        // would keep using the old address.
        ApiEndpoints.apiUrl = ApiEndpoints.baseUrl + ApiEndpoints.appUnifyApiPath;
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new NewsFragment();
        // commitNow attaches the fragment synchronously, so getView() is already non-null when the
        // test bodies run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void close() {
        PortalServer.stop();
    }

    @Test
    public void tabShowsBaikeAndAtMostThreeNewestKnowledgeItems() throws Exception {
        RecyclerView knowledge = fragment.getView().findViewById(R.id.rcv_knowledge);
        RecyclerView baike = fragment.getView().findViewById(R.id.rc_head_baike);
        waitFor(() -> knowledge.getAdapter().getItemCount() > 0);

        // The portal holds four knowledge items; the tab shows the three newest.
        assertEquals(3, knowledge.getAdapter().getItemCount());
        assertEquals(2, baike.getAdapter().getItemCount());
        // Measuring the list and laying it out at 1080x1920 makes the RecyclerView create its
        // child views, so getChildAt(0) returns the first row instead of null.
        knowledge.measure(0, 0);
        knowledge.layout(0, 0, 1080, 1920);
        TextView firstTitle = knowledge.getChildAt(0).findViewById(R.id.item_health_info_title);
        assertEquals("正确洗手七步法", firstTitle.getText().toString());
        TextView date = fragment.getView().findViewById(R.id.news_date);
        // Only the date's shape is checked: a four-digit year, then a two-digit month and day,
        // each followed by its marker. The actual value is not checked.
        assertTrue(date.getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日"));
    }

    @Test
    public void moreOpensTheKnowledgeListByItsTypeCode() {
        fragment.getView().findViewById(R.id.knowledge_load_more).performClick();
        // Under Robolectric the click starts nothing; the intent is only recorded on the host, so
        // the test reads it back through the shadow.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HealthInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("14", next.getStringExtra("type"));
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, running main-looper work before
     * each recheck. The final assert fails with "timed out" if the condition never holds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }
}
