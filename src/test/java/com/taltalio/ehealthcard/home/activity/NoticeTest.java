/*
 * Checks the message centre and system notice screens. Both are built without an Intent and load
 * their notices from the portal. Each test waits for at least two rows, lays the list out, checks
 * the first two titles, then taps the second row and builds NoticeDetailActivity from the Intent
 * it started. The message centre's start is read from the application's shadow, which records
 * starts made from any context. The system notice screen's start is read from the activity's own
 * shadow.
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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

/**
 * The message centre and the system notices (home menu items "消息中心" and "系统公告"): each lists its
 * notices newest first, the user's own ones included; a notice opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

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
    public void messageCentreListsTheUsersNoticesAndOpensOne() throws Exception {
        NoticeActivity centre = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.rv_notice);
        // At least two rows are needed because the test reads rows 0 and 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        layout(list);
        assertEquals("就诊提醒", title(list, 0));
        assertEquals("充值到账提醒", title(list, 1));

        // Row 1 is the older of the two notices, so its detail text is checked.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NoticeDetailActivity shown = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("您在第一人民医院的门诊充值已到账。", ((TextView) shown.findViewById(R.id.item_notice_content)).getText().toString());
    }

    @Test
    public void systemNoticesListTheSystemTypeAndOpenOne() throws Exception {
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        layout(list);
        assertEquals("电子发票上线", title(list, 0));
        assertEquals("系统维护通知", title(list, 1));

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(notices).getNextStartedActivity();
        NoticeDetailActivity shown = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("本周六 02:00-04:00 系统维护，期间暂停充值与转账。", ((TextView) shown.findViewById(R.id.item_notice_content)).getText().toString());
    }

    /**
     * Reads the title view of laid-out child i, so it is valid only after layout, and only for
     * rows on screen.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.item_notice_title)).getText().toString();
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 1920);
    }
}
