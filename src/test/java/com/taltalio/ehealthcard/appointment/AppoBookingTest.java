package com.taltalio.ehealthcard.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.activity.AppoBookActivity;
import com.taltalio.ehealthcard.appointment.activity.AppoDepartListActivity;
import com.taltalio.ehealthcard.appointment.activity.AppoDoctorListActivity;
import com.taltalio.ehealthcard.appointment.activity.AppoFamilyActivity;
import com.taltalio.ehealthcard.appointment.activity.AppoListActivity;
import com.taltalio.ehealthcard.appointment.activity.AppoSourceActivity;
import com.taltalio.ehealthcard.appointment.activity.AppoUnBookActivity;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.guide.activity.AppoDoctorDetailActivity;
import com.taltalio.ehealthcard.guide.activity.HospitalActivity;
import com.taltalio.ehealthcard.guide.activity.IndexNewActivity;
import com.taltalio.ehealthcard.home.fragment.HomePageFragment;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/**
 * The app's own booking screens as a user reaches them: the home tab's "就医指南" menu item (the
 * hospital chooser), a hospital's home and its "预约挂号" service entry (both served by the portal), then department, doctor,
 * time slot, patient and booking, my bookings and cancelling, against the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
public class AppoBookingTest {

    /**
     * The portal has to be running before signIn, because sign-in goes through it.
     */
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        GuideTestSupport.signIn();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /**
     * One overload reads a TextView's text inside a row view and the other reads it from a whole
     * screen. A cast fails if the id is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets the list lay out its rows and taps row i (rows come on the next frame). */
    static void tap(RecyclerView list, int i) throws Exception {
        // Rows arrive on a later frame, so the test waits until the adapter holds more than i
        // items before it taps row i.
        PortalTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        GuideTestSupport.row(list, i).performClick();
    }

    static RecyclerView list(Activity screen, int id) {
        // If the id is not a RecyclerView itself, its wrapper's first child is taken as the list.
        // That child must be the RecyclerView.
        View v = screen.findViewById(id);
        // a RecyclerViewWithRefresh holds its list inside
        return v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) ((android.view.ViewGroup) v).getChildAt(0);
    }

    static JSONArray orders() {
        // Returns the store's live table, so each call sees the rows the portal holds at that
        // moment.
        return PortalServer.store().table("appointments");
    }

    /** Home tab's menu "就医指南" -> the hospital chooser -> the first hospital's home -> its "预约挂号" entry. */
    static AppoDepartListActivity departments() throws Exception {
        // Each GuideTestSupport.next call picks up the screen the previous one started and checks
        // its class.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = GuideTestSupport.homeTab(main);
        ViewPager pages = home.getView().findViewById(R.id.home_vp);
        // The home pager's adapter is filled asynchronously, so the test waits until it has its
        // three pages.
        PortalTestSupport.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        ((GridView) ((FrameLayout) pages.getChildAt(0)).getChildAt(0)).performItemClick(null, 2, 2);
        HospitalActivity hospitals = GuideTestSupport.next(main, HospitalActivity.class);
        tap(list(hospitals, R.id.guide_list), 0);
        IndexNewActivity hospital = GuideTestSupport.next(hospitals, IndexNewActivity.class);
        RecyclerView services = hospital.findViewById(R.id.rv_index_service_content);
        PortalTestSupport.waitFor(() -> services.getAdapter() != null);
        ((TabLayout) hospital.findViewById(R.id.tl_index_service_table)).getTabAt(1).select();
        tap(services, 2);   // 预约挂号
        return GuideTestSupport.next(hospital, AppoDepartListActivity.class);
    }

    /** From the departments to the doctor's time slots on the first day offered, first slot picked. */
    static AppoSourceActivity firstSlotOfFirstDoctor(AppoDepartListActivity departs) throws Exception {
        tap(list(departs, R.id.appo_depart_list), 0);   // 内科
        AppoDoctorListActivity doctors = GuideTestSupport.next(departs, AppoDoctorListActivity.class);
        RecyclerView doctorList = list(doctors, R.id.appo_doctor_list);
        // The portal serves two doctors for the first department. Row 0 must be the one whose
        // skill the slot screen then shows.
        PortalTestSupport.waitFor(() -> doctorList.getAdapter().getItemCount() == 2);
        assertEquals("张明", text(GuideTestSupport.row(doctorList, 0), R.id.item_appo_doctor_title));
        tap(doctorList, 0);
        AppoSourceActivity sources = GuideTestSupport.next(doctors, AppoSourceActivity.class);
        assertEquals("心血管疾病", text(sources, R.id.appo_source_skill));
        RecyclerView days = sources.findViewById(R.id.rv_heads);
        PortalTestSupport.waitFor(() -> days.getAdapter().getItemCount() == 1);   // tomorrow (today's are registered, not booked)
        // The slot grid is not in the layout until the day list has loaded, so the test first
        // waits for the grid to exist and then for its three slots.
        PortalTestSupport.waitFor(() -> sources.findViewById(R.id.rc_appo_infos) != null);
        RecyclerView grid = sources.findViewById(R.id.rc_appo_infos);
        PortalTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        tap(grid, 0);
        // Tapping slot 0 fills the message with that slot's number and time range, here number 1
        // from 08:00 to 08:30.
        assertTrue(text(sources, R.id.appo_source_msg).endsWith("(第1号) 08:00-08:30"));
        return sources;
    }

    /** The booking screen for the first slot, the phone typed in. */
    static AppoBookActivity bookingScreen() throws Exception {
        AppoSourceActivity sources = firstSlotOfFirstDoctor(departments());
        sources.findViewById(R.id.appo_source_submit).performClick();
        AppoBookActivity book = GuideTestSupport.next(sources, AppoBookActivity.class);
        ((EditText) book.findViewById(R.id.appo_book_phone)).setText(PortalTestSupport.PHONE);
        return book;
    }

    /** Books the first slot and shows my bookings with it. */
    static AppoListActivity myBookings() throws Exception {
        AppoBookActivity book = bookingScreen();
        book.findViewById(R.id.submit).performClick();
        // A successful booking finishes the form and starts the bookings list. The list's single
        // row is the booking just made.
        PortalTestSupport.waitFor(book::isFinishing);
        AppoListActivity mine = GuideTestSupport.next(book, AppoListActivity.class);
        ListView rows = mine.findViewById(R.id.appo_list);
        PortalTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        return mine;
    }

    @Test
    public void aSlotBookedFromTheHospitalHomeShowsInMyBookings() throws Exception {
        AppoDepartListActivity departs = departments();
        RecyclerView departList = list(departs, R.id.appo_depart_list);
        // The hospital serves three departments, and row 0 is "内科", the one firstSlotOfFirstDoctor
        // taps.
        PortalTestSupport.waitFor(() -> departList.getAdapter().getItemCount() == 3);
        assertEquals("内科", text(GuideTestSupport.row(departList, 0), R.id.item_appo_depart_title));
        AppoSourceActivity sources = firstSlotOfFirstDoctor(departs);
        // The doctor detail screen opens on top, but the test goes on clicking submit on the slot
        // screen it still holds.
        sources.findViewById(R.id.appo_source_check_doctor).performClick();
        AppoDoctorDetailActivity doctor = GuideTestSupport.next(sources, AppoDoctorDetailActivity.class);
        assertEquals("张明", text(doctor, R.id.appo_doctor_title));
        sources.findViewById(R.id.appo_source_submit).performClick();
        AppoBookActivity book = GuideTestSupport.next(sources, AppoBookActivity.class);
        assertEquals("第一人民医院", text(book, R.id.appo_book_hospital));
        assertEquals("测试用户(A340100000001)", text(book, R.id.appo_book_person));
        ((EditText) book.findViewById(R.id.appo_book_phone)).setText(PortalTestSupport.PHONE);
        book.findViewById(R.id.submit).performClick();
        // The order reaches the store only when the server handles the request, so the test polls
        // the table.
        PortalTestSupport.waitFor(() -> orders().size() == 1);
        JSONObject order = orders().getJSONObject(0);
        // "S01-1" is the sourceId of the first slot of the first schedule, the slot tapped above.
        assertEquals("S01-1", order.getString("sourceId"));
        assertEquals("测试用户", order.getString("name"));
        AppoListActivity mine = GuideTestSupport.next(book, AppoListActivity.class);
        assertTrue(book.isFinishing());
        // A booking also finishes the slot screen, so the back stack does not lead back to a slot
        // that is now taken.
        assertTrue(sources.isFinishing());   // the booking closes the earlier screens
        ListView rows = mine.findViewById(R.id.appo_list);
        PortalTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        // The adapter's getView builds row 0 directly, so its text can be read without a layout
        // pass.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("张明", text(row, R.id.item_appo_list_doctor));
        assertEquals("未就诊", text(row, R.id.item_appo_list_state));
    }

    @Test
    public void aSlotIsBookedWithThePhoneTheScreenFillsIn() throws Exception {
        // No phone is typed here. The stored phone must therefore be the one the booking screen
        // filled in itself.
        AppoSourceActivity sources = firstSlotOfFirstDoctor(departments());
        sources.findViewById(R.id.appo_source_submit).performClick();
        AppoBookActivity book = GuideTestSupport.next(sources, AppoBookActivity.class);
        book.findViewById(R.id.submit).performClick();
        PortalTestSupport.waitFor(() -> orders().size() == 1);
        assertEquals(PortalTestSupport.PHONE, orders().getJSONObject(0).getString("phone"));
    }

    @Test
    public void aFamilyMemberChosenAsPatientIsBooked() throws Exception {
        AppoBookActivity book = bookingScreen();
        book.findViewById(R.id.appo_book_person).performClick();
        AppoFamilyActivity family = GuideTestSupport.next(book, AppoFamilyActivity.class);
        RecyclerView people = list(family, R.id.appo_family_list);
        PortalTestSupport.waitFor(() -> people.getAdapter().getItemCount() == 2);   // self and 王秀兰
        tap(people, 1);
        assertTrue(family.isFinishing());
        // Robolectric does not deliver results between activities on its own. The test passes the
        // intent book started for a result, together with the family screen's result code and
        // intent, back into book.
        shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivityForResult().intent,
                shadowOf(family).getResultCode(), shadowOf(family).getResultIntent());
        assertEquals("王秀兰(A340100000002)", text(book, R.id.appo_book_person));
        book.findViewById(R.id.submit).performClick();
        PortalTestSupport.waitFor(() -> orders().size() == 1);
        assertEquals("王秀兰", orders().getJSONObject(0).getString("name"));
        // The stored phone is the family member's own, not the account's.
        assertEquals("13800000002", orders().getJSONObject(0).getString("phone"));
    }

    @Test
    public void cancellingFromMyBookingsGivesTheSlotBack() throws Exception {
        AppoListActivity mine = myBookings();
        ListView rows = mine.findViewById(R.id.appo_list);
        rows.performItemClick(null, 0, 0);
        // Tapping a row opens the booking detail for a result. The detail screen is built from
        // that intent so it receives the booking the row carries.
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        AppoUnBookActivity detail = Robolectric.buildActivity(AppoUnBookActivity.class, open).setup().get();
        assertEquals("内科", text(detail, R.id.appo_unbook_depart));
        detail.findViewById(R.id.fl_title_right).performClick();   // 取消预约
        // The latest dialog is the confirmation that the cancel button raised, and clicking its
        // positive button sends the cancellation.
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_confirm_positive).performClick();
        PortalTestSupport.waitFor(() -> detail.isFinishing());
        // After cancelling, the order's status is "3" and its slot's status is back to "0", so the
        // slot can be booked again.
        assertEquals("3", orders().getJSONObject(0).getString("status"));
        JSONArray free = PortalServer.store().table("appointmentSchedules").getJSONObject(0).getJSONArray("sources");
        assertEquals("0", free.getJSONObject(0).getString("status"));
        // Returning RESULT_OK to the list makes it reload, after which row 0 reads "已取消".
        shadowOf(mine).receiveResult(open, Activity.RESULT_OK, null);
        PortalTestSupport.waitFor(() -> "已取消".equals(text(rows.getAdapter().getView(0, null, rows), R.id.item_appo_list_state)));
    }

    @Test
    public void aSlotTakenMeanwhileIsNotBooked() throws Exception {
        AppoBookActivity book = bookingScreen();
        // someone else books the slot first
        PortalServer.store().table("appointmentSchedules").getJSONObject(0).getJSONArray("sources").getJSONObject(0).put("status", "1");
        book.findViewById(R.id.submit).performClick();
        PortalTestSupport.waitFor(() -> "预约失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(orders().isEmpty());
        // A refused booking shows the "预约失败" toast, stores no order and leaves the form open for
        // another try.
        assertTrue(!book.isFinishing());
    }

    @Test
    public void noBookingsYetOffersBookingThroughTheHospitalChooser() throws Exception {
        // Built directly with no bookings in the store, so the list shows its empty-state page
        // with a button.
        AppoListActivity mine = Robolectric.buildActivity(AppoListActivity.class).setup().get();
        PortalTestSupport.waitFor(() -> mine.findViewById(R.id.page_state).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.page_state_view_btn).performClick();   // 点击预约
        HospitalActivity hospitals = GuideTestSupport.next(mine, HospitalActivity.class);
        // The chooser opened from the empty list is started with param "register".
        assertEquals("register", hospitals.getIntent().getStringExtra("param"));
        RecyclerView list = list(hospitals, R.id.guide_list);
        PortalTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Row 2 of the four hospitals has no departments. The department list is still started for
        // it and shows the empty tip.
        tap(list, 2);   // a county hospital that takes no bookings
        AppoDepartListActivity departs = GuideTestSupport.next(hospitals, AppoDepartListActivity.class);
        // tv_load_tip may not exist until the load finishes, so its presence is checked before its
        // text is read.
        PortalTestSupport.waitFor(() -> departs.findViewById(R.id.tv_load_tip) != null
                && "该医院没有科室".equals(text(departs, R.id.tv_load_tip)));
    }
}
