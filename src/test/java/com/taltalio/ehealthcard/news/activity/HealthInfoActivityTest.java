/*
 * Opens HealthInfoActivity with a type code in its intent and checks that the list it loads from
 * PortalServer holds that type's entries, newest first. setUp restarts the server and repoints
 * ApiEndpoints before each test. tearDown stops the server, so no test sees another test's data.
 */
package com.taltalio.ehealthcard.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.ehealthcard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import api.ApiEndpoints;
import standin.portal.PortalServer;

/** The news list the tabs' "more" opens: one type code's entries from the portal. */
@RunWith(RobolectricTestRunner.class)
public class HealthInfoActivityTest {

    @Before
    public void setUp() {
        PortalServer.stop();
        ApiEndpoints.baseUrl = PortalServer.start();
        // apiUrl is derived from baseUrl and has to follow each restart.
        ApiEndpoints.apiUrl = ApiEndpoints.baseUrl + ApiEndpoints.appUnifyApiPath;
    }

    @After
    public void tearDown() {
        PortalServer.stop();
    }

    @Test
    public void listsTheEntriesOfItsTypeNewestFirst() throws Exception {
        // The "type" extra selects which entries the activity requests; "10" is the code the
        // server's news entries carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthInfoActivity.class).putExtra("type", "10");
        HealthInfoActivity activity = Robolectric.buildActivity(HealthInfoActivity.class, intent).setup().get();
        ViewGroup refresh = activity.findViewById(R.id.rc_with_refresh);
        // The list is reached as the refresh container's first child, not through an id of its
        // own.
        RecyclerView list = (RecyclerView) refresh.getChildAt(0);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        // The portal holds four news entries (type 10), all on the first page of 20.
        assertEquals(4, list.getAdapter().getItemCount());
        // mDatas is the activity's backing list. Checking it alongside the adapter count shows
        // that the adapter displays exactly the loaded entries.
        assertEquals(4, activity.mDatas.size());
        assertEquals("全市新增三家互联网医院", activity.mDatas.get(0).getTitle());
    }

    /**
     * Uses the same polling as the news tab test: up to 200 rounds of idling the main looper and
     * sleeping 25 ms, then a failure with "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }
}
