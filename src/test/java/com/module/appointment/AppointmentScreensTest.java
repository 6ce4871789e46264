/*
 * Before each test, a user is signed in on the portal server. The tests then drive real activities
 * built by Robolectric. A screen started by a tap is read from the application's next started
 * intent and built from it. Dialogs count as found once their fragment has a window, and list rows
 * are clicked once laid out. Assertions read the screens' views and the portal store's tables
 * (appointments, charges, pushRegisters). Static state such as Constants.funcType and the user
 * singleton is shared between tests, so each test sets what it needs.
 */
package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.module.appointment.activity.AppointmentDetailActivity;
import com.module.appointment.activity.AppointmentSuccessActivity;
import com.module.appointment.activity.AppointmentSummaryActivity;
import com.module.appointment.activity.ConfirmAppointmentInfosActivity;
import com.module.appointment.activity.DepartmentChoiceActivity;
import com.module.appointment.activity.DoctorChoiceByBookActivity;
import com.module.appointment.activity.DoctorChoiceByRegisterActivity;
import com.module.appointment.activity.HospitalChoiceActivity;
import com.module.appointment.activity.PayActivity;
import com.module.appointment.widget.dialog.AppointmentAlertDialog;
import com.taltalio.ehealthcard.base.activity.XunFeiWebViewActivity;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import config.Constants;
import standin.portal.PortalServer;

/**
 * The appointment module's screens as the app reaches them: through the /appointment/* routes
 * that MyApplication registers (the home grid's and the mine tab's menu items name them) and
 * then from screen to screen by what a user taps, against the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentScreensTest {

    @Before
    public void signIn() {
        // utilcode keeps its activity stack in a static: start it on this test's application
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // Started first, because its base URL is what the HTTP client is given next.
        PortalTestSupport.startPortal();
        HttpClientManager.getInstance().init(PortalServer.baseUrl(), null);
        // The server maps this session id to the test phone; the same id goes into the user
        // singleton below so the app's requests belong to this user.
        PortalServer.store().sessions.put("appointment-session", PortalTestSupport.PHONE);
        CommonUserInfos user = CommonUserInfos.getInstance();
        user.setSessionId("appointment-session");
        user.setName("测试用户");
        user.setPhone(PortalTestSupport.PHONE);
        user.setMedicalCardId("2001");
        user.setUserCardLinkDTOId("2001");
        // the hospital list asks for the location first (a user grants it)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void signOut() {
        // The singleton outlives the test, so its session is cleared before the portal stops.
        CommonUserInfos.getInstance().setSessionId(null);
        PortalTestSupport.stopPortal();
    }

    /** The screen a route opens, started with the route's extras, as ARouter starts it. */
    private static <T extends Activity> T route(String path, Class<T> cls, String funcType) {
        Postcard postcard = ARouter.getInstance().build(path).withString("funcType", funcType);
        // completion fills in the destination from the registered routes; the assertion fails if
        // the path leads to a different class.
        LogisticsCenter.completion(postcard);
        assertEquals(cls, postcard.getDestination());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(postcard.getExtras());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T next(Class<T> cls) throws Exception {
        return nextScreen(cls).get();
    }

    private static <T extends Activity> ActivityController<T> nextScreen(Class<T> cls) throws Exception {
        // Waits until some screen has been started, then takes that intent off the queue, so each
        // call gets the next screen in order; the class check fails if the app opened a different
        // one.
        PortalTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void clickRow(RecyclerView rv, int position) throws Exception {
        // rows are laid out on the next frame: let the clock run a frame at a time
        // (for as long as waitFor waits: the rows may come after two answers in a row)
        for (int i = 0; i < 500 && !(rv.getAdapter() != null && rv.getAdapter().getItemCount() > position
                && rv.findViewHolderForAdapterPosition(position) != null); i++) {
            // Scrolling gets the target row laid out even if it starts off screen, so a view
            // holder can exist for it.
            if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > position) {
                rv.scrollToPosition(position);
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            // A short real-time sleep lets work on other threads move forward between frames. If
            // the row never appears, the click line fails with a NullPointerException.
            Thread.sleep(10);
        }
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static <D extends DialogFragment> D dialog(FragmentActivity activity, Class<D> cls) throws Exception {
        // A dialog fragment counts as shown only once getDialog() is non-null, because callers go
        // on to look up views in its window.
        PortalTestSupport.waitFor(() -> find(activity, cls) != null && find(activity, cls).getDialog() != null);
        return find(activity, cls);
    }

    private static <D extends DialogFragment> D find(FragmentActivity activity, Class<D> cls) {
        // Only the activity's top-level fragments are searched; the first one of the class is
        // returned, or null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static JSONArray orders() {
        // Read live from the portal store, so the tests see orders exactly as the server stored
        // them.
        return PortalServer.store().table("appointments");
    }

    /** Hospital list -> departments -> doctors of the first day -> a slot: the confirm screen. */
    private ConfirmAppointmentInfosActivity chooseSlot(String funcType) throws Exception {
        return chooseSlot(funcType, 0);
    }

    /**
     * hospital is the row index in the hospital list: the tests use row 0 by default, row 1 for
     * the low-balance case and row 2 for the dental hospital.
     */
    private ConfirmAppointmentInfosActivity chooseSlot(String funcType, int hospital) throws Exception {
        HospitalChoiceActivity hospitals = route("/appointment/HospitalChoiceActivity", HospitalChoiceActivity.class, funcType);
        clickRow(hospitals.findViewById(R.id.rv_hospital), hospital);
        DepartmentChoiceActivity departments = next(DepartmentChoiceActivity.class);
        // On this screen rc_flexible holds the department grid, and its first department is
        // chosen.
        clickRow(departments.findViewById(R.id.rc_flexible), 0);
        return firstSlot(next(DoctorChoiceByBookActivity.class));
    }

    /** The first doctor's first free slot: the confirm screen. */
    private ConfirmAppointmentInfosActivity firstSlot(DoctorChoiceByBookActivity doctors) throws Exception {
        clickRow(doctors.findViewById(R.id.rv_doctor_book_summary), 0);
        // The slot dialog opens after the doctor row is tapped; its first time is picked and then
        // confirmed.
        com.module.appointment.dialog.SourceNumDialog slots = dialog(doctors, com.module.appointment.dialog.SourceNumDialog.class);
        RecyclerView times = slots.getDialog().findViewById(R.id.rc_source_num_times);
        clickRow(times, 0);
        slots.getDialog().findViewById(R.id.btn_source_num_confirm).performClick();
        return next(ConfirmAppointmentInfosActivity.class);
    }

    @Test
    public void bookingAheadFromTheHospitalListEndsOnTheResultPage() throws Exception {
        ConfirmAppointmentInfosActivity confirm = chooseSlot(Constants.FUNC_TYPE_BOOK);
        assertEquals("第一人民医院", ((TextView) confirm.findViewById(R.id.tv_hospital_name)).getText().toString());
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        // The notice checkbox must be ticked first, or the booking is refused, as the next test
        // shows.
        confirm.findViewById(R.id.btn_no_pay).performClick();

        AppointmentSuccessActivity success = next(AppointmentSuccessActivity.class);
        assertEquals("预约成功", ((TextView) success.findViewById(R.id.tv_appointment_status)).getText().toString());
        // Booking without paying stores one order for the signed-in name, with doctor DR01 and
        // status "1".
        JSONObject order = orders().getJSONObject(0);
        assertEquals("测试用户", order.getString("name"));
        assertEquals("DR01", order.getString("doctorId"));
        assertEquals("1", order.getString("status"));
        // back leads to the main screen through the app's route
        success.onBackPressed();
        next(com.taltalio.ehealthcard.MainActivity.class);
    }

    @Test
    public void bookingNeedsTheNoticeAgreedFirst() throws Exception {
        ConfirmAppointmentInfosActivity confirm = chooseSlot(Constants.FUNC_TYPE_BOOK);
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(false);
        confirm.findViewById(R.id.btn_no_pay).performClick();
        // settle lets pending work finish, so an empty table means no request was sent, not one
        // still in flight.
        PortalTestSupport.settle();
        assertEquals("请先同意并阅读《预约挂号须知》", ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void bookingWithNoPatientShowsTheFailDialog() throws Exception {
        // An empty name leaves the booking without a patient; the failure then shows as a custom
        // view inside the shared ConfirmDialog.
        CommonUserInfos.getInstance().setName("");
        ConfirmAppointmentInfosActivity confirm = chooseSlot(Constants.FUNC_TYPE_BOOK);
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        confirm.findViewById(R.id.btn_no_pay).performClick();
        com.lorvivan.ehui.ui.dialog.ConfirmDialog fail = dialog(confirm, com.lorvivan.ehui.ui.dialog.ConfirmDialog.class);
        Dialog shown = fail.getDialog();
        assertEquals("预约失败", ((TextView) shown.findViewById(R.id.tv_book_register_fail_tip)).getText().toString());
        assertEquals("就诊人不能为空", ((TextView) shown.findViewById(R.id.tv_book_register_fail_msg)).getText().toString());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void payingGoesThroughThePaySdkAndComesBackUnpaid() throws Exception {
        ConfirmAppointmentInfosActivity confirm = chooseSlot(Constants.FUNC_TYPE_BOOK);
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        // btn_go_pay opens the pay screen instead of booking straight away.
        confirm.findViewById(R.id.btn_go_pay).performClick();

        PayActivity pay = next(PayActivity.class);
        PortalTestSupport.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_pay_total_fee)).getText().length() > 0);
        assertEquals("10.00元", ((TextView) pay.findViewById(R.id.tv_pay_self)).getText().toString());
        // the pay channels come in a second request: the tap needs one of them chosen (the first is preselected)
        PortalTestSupport.waitFor(() -> ((RadioGroup) pay.findViewById(R.id.rg_pay_channels)).getCheckedRadioButtonId() != View.NO_ID);
        ((CheckBox) pay.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        pay.findViewById(R.id.btn_go_pay_next).performClick();

        // The charge reaches the charges table with channel ALI_APP and stays unpaid; no further
        // screen opens, and the order keeps status "1".
        PortalTestSupport.waitFor(() -> !PortalServer.store().table("charges").isEmpty());
        JSONObject charge = PortalServer.store().table("charges").getJSONObject(0);
        assertEquals("ALI_APP", charge.getString("channel"));
        assertEquals("unpaid", charge.getString("status"));
        PortalTestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("1", orders().getJSONObject(0).getString("status"));
    }

    @Test
    public void lowHospitalBalanceOffersRecharge() throws Exception {
        // Hospital row 1 leads the pay screen to an alert whose text contains 余额不足, and its
        // confirm button closes the pay screen.
        ConfirmAppointmentInfosActivity confirm = chooseSlot(Constants.FUNC_TYPE_BOOK, 1);
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        confirm.findViewById(R.id.btn_go_pay).performClick();
        PayActivity pay = next(PayActivity.class);
        // the loading dialog shows until the portal answers: wait for the alert dialog (its message) itself
        PortalTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.content_text) != null);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) recharge.findViewById(R.id.content_text)).getText().toString().contains("余额不足"));
        recharge.findViewById(R.id.confirm_button).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void registrationAtASurveyHospitalAsksForTheSurveyBeforePaying() throws Exception {
        // funcType is a static that the screens read, so tests that start mid-flow set it directly
        // instead of through a route.
        Constants.funcType = Constants.FUNC_TYPE_REGISTER;
        Intent intent = DoctorChoiceByRegisterActivity.createIntent("3401000002", "第二人民医院", "E01", "儿科");
        DoctorChoiceByRegisterActivity doctors = Robolectric.buildActivity(DoctorChoiceByRegisterActivity.class, intent).setup().get();
        clickRow(doctors.findViewById(R.id.rc_flexible), 0);
        com.module.appointment.dialog.PatientChoiceDialog periods = dialog(doctors, com.module.appointment.dialog.PatientChoiceDialog.class);
        // The period dialog is confirmed as soon as it opens, with no choice made in it.
        periods.getDialog().findViewById(R.id.btn_source_num_confirm).performClick();

        ConfirmAppointmentInfosActivity confirm = next(ConfirmAppointmentInfosActivity.class);
        // At this hospital the survey button appears, and both the pay and no-pay buttons stay
        // hidden.
        PortalTestSupport.waitFor(() -> confirm.findViewById(R.id.btn_liu_diao).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, confirm.findViewById(R.id.btn_go_pay).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.btn_no_pay).getVisibility());
    }

    /** A same-day registration at 第一人民医院's 内科, taken to its pay step. */
    private static PayActivity registrationPayScreen() throws Exception {
        // Opens the doctor list directly with hospital, department and funcType already set, then
        // goes through the period dialog and the confirm screen to the pay screen.
        Constants.funcType = Constants.FUNC_TYPE_REGISTER;
        Intent intent = DoctorChoiceByRegisterActivity.createIntent("3401000001", "第一人民医院", "D01", "内科");
        DoctorChoiceByRegisterActivity doctors = Robolectric.buildActivity(DoctorChoiceByRegisterActivity.class, intent).setup().get();
        clickRow(doctors.findViewById(R.id.rc_flexible), 0);
        com.module.appointment.dialog.PatientChoiceDialog periods = dialog(doctors, com.module.appointment.dialog.PatientChoiceDialog.class);
        periods.getDialog().findViewById(R.id.btn_source_num_confirm).performClick();

        ConfirmAppointmentInfosActivity confirm = next(ConfirmAppointmentInfosActivity.class);
        PortalTestSupport.waitFor(() -> confirm.findViewById(R.id.btn_go_pay).getVisibility() == View.VISIBLE);
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        confirm.findViewById(R.id.btn_go_pay).performClick();
        return next(PayActivity.class);
    }

    @Test
    public void sameDayRegistrationIsMadeUnsettledAtThePayStep() throws Exception {
        PayActivity pay = registrationPayScreen();
        // Reaching the pay step already creates the order: type register, status "0", schedule
        // S05.
        PortalTestSupport.waitFor(() -> !orders().isEmpty());
        JSONObject reg = orders().getJSONObject(0);
        assertEquals("register", reg.getString("orderType"));
        assertEquals("0", reg.getString("status"));
        assertEquals("S05", reg.getString("schedId"));
        PortalTestSupport.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_pay_self)).getText().length() > 0);
    }

    @Test
    public void aRegistrationLeftUnpaidInThePaySdkIsCancelled() throws Exception {
        // Waits for both the amount and a preselected channel, because the pay tap needs a channel
        // chosen.
        PayActivity pay = registrationPayScreen();
        PortalTestSupport.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_pay_self)).getText().length() > 0
                && ((RadioGroup) pay.findViewById(R.id.rg_pay_channels)).getCheckedRadioButtonId() != View.NO_ID);
        ((CheckBox) pay.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        pay.findViewById(R.id.btn_go_pay_next).performClick();
        // the pay SDK answers 6001: the user left without paying
        PortalTestSupport.waitFor(() -> "3".equals(orders().getJSONObject(0).getString("status")));
    }

    @Test
    public void anUnsettledRegistrationIsPaidLaterFromMyRegistrations() throws Exception {
        // Calling the other test as a step leaves one unsettled registration in the store.
        sameDayRegistrationIsMadeUnsettledAtThePayStep();
        AppointmentSummaryActivity summary = route("/appointment/AppointmentSummaryActivity", AppointmentSummaryActivity.class, Constants.FUNC_TYPE_REGISTER);
        clickRow(summary.findViewById(R.id.rv_appointment_status_summary), 0);
        AppointmentDetailActivity detail = next(AppointmentDetailActivity.class);
        PortalTestSupport.waitFor(() -> detail.findViewById(R.id.btn_detail_confirm).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_detail_confirm).performClick();
        PayActivity pay = next(PayActivity.class);
        PortalTestSupport.waitFor(() -> "10.00元".equals(((TextView) pay.findViewById(R.id.tv_pay_self)).getText().toString()));
        // Paying later from the detail screen uses that order and does not create another.
        assertEquals(1, orders().size());
    }

    /** Books a slot without paying, then opens it from my bookings. */
    private ActivityController<AppointmentDetailActivity> bookAndOpenTheBooking() throws Exception {
        ConfirmAppointmentInfosActivity confirm = chooseSlot(Constants.FUNC_TYPE_BOOK);
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        confirm.findViewById(R.id.btn_no_pay).performClick();
        next(AppointmentSuccessActivity.class);
        AppointmentSummaryActivity summary = route("/appointment/AppointmentSummaryActivity", AppointmentSummaryActivity.class, Constants.FUNC_TYPE_BOOK);
        clickRow(summary.findViewById(R.id.rv_appointment_status_summary), 0);
        // Returns the controller rather than the activity, so a caller can recreate the detail
        // screen.
        return nextScreen(AppointmentDetailActivity.class);
    }

    @Test
    public void myBookingsListsTheBookingAndCancellingGivesTheSlotBack() throws Exception {
        AppointmentDetailActivity detail = bookAndOpenTheBooking().get();
        PortalTestSupport.waitFor(() -> "第一人民医院".equals(((TextView) detail.findViewById(R.id.tv_hospital_name)).getText().toString()));
        detail.findViewById(R.id.btn_detail_cancel).performClick();
        com.lorvivan.ehui.ui.dialog.ConfirmDialog ask = dialog(detail, com.lorvivan.ehui.ui.dialog.ConfirmDialog.class);
        // The base library's positive button confirms the cancellation; the order then goes to
        // status "3".
        ask.getDialog().findViewById(com.lorvivan.ehui.base_ui.R.id.tv_confirm_positive).performClick();
        PortalTestSupport.waitFor(() -> "3".equals(orders().getJSONObject(0).getString("status")));
    }

    @Test
    public void theCancelQuestionOpenWhenTheScreenTurnsClosesAndCanBeAskedAgain() throws Exception {
        ActivityController<AppointmentDetailActivity> detail = bookAndOpenTheBooking();
        PortalTestSupport.waitFor(() -> detail.get().findViewById(R.id.btn_detail_cancel).getVisibility() == View.VISIBLE);
        detail.get().findViewById(R.id.btn_detail_cancel).performClick();
        dialog(detail.get(), com.lorvivan.ehui.ui.dialog.ConfirmDialog.class);

        // the screen turns: the question's text and listeners can't come back, so it must not linger
        detail.recreate();
        // The restored ConfirmDialog has no Creater and dismisses itself; settle lets that
        // dismissal run before the lookup.
        PortalTestSupport.settle();
        assertNull(find(detail.get(), com.lorvivan.ehui.ui.dialog.ConfirmDialog.class));
        // The cancel button on the recreated screen must open a new question that works.
        detail.get().findViewById(R.id.btn_detail_cancel).performClick();
        com.lorvivan.ehui.ui.dialog.ConfirmDialog ask = dialog(detail.get(), com.lorvivan.ehui.ui.dialog.ConfirmDialog.class);
        ask.getDialog().findViewById(com.lorvivan.ehui.base_ui.R.id.tv_confirm_positive).performClick();
        PortalTestSupport.waitFor(() -> "3".equals(orders().getJSONObject(0).getString("status")));
    }

    @Test
    public void theAddressNoticeOpenWhenTheScreenTurnsIsShownOnceWithItsButtons() throws Exception {
        HospitalChoiceActivity hospitals = route("/appointment/HospitalChoiceActivity", HospitalChoiceActivity.class, Constants.FUNC_TYPE_BOOK);
        RecyclerView list = hospitals.findViewById(R.id.rv_hospital);
        PortalTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Marking the first hospital as needing an address after the list has loaded makes the tap
        // open the address notice on the departments screen.
        PortalServer.store().table("appointment.hospitals").getJSONObject(0).put("needAddress", "Y");
        clickRow(list, 0);
        ActivityController<DepartmentChoiceActivity> departments = nextScreen(DepartmentChoiceActivity.class);
        dialog(departments.get(), com.module.appointment.dialog.CommonTwoButtonDialog.class);

        // the screen turns: the notice's text and buttons can't come back; the screen asks again
        departments.recreate();
        PortalTestSupport.waitFor(() -> find(departments.get(), com.module.appointment.dialog.CommonTwoButtonDialog.class) != null);
        PortalTestSupport.settle();
        // Exactly one notice may remain, with its positive button visible, so the restored copy
        // has not stayed beside the one asked again.
        int notices = 0;
        for (Fragment f : departments.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.module.appointment.dialog.CommonTwoButtonDialog) {
                notices++;
                assertEquals(View.VISIBLE, ((DialogFragment) f).getDialog().findViewById(R.id.btn_positive).getVisibility());
            }
        }
        assertEquals(1, notices);
    }

    @Test
    public void routesNameTheirOwnScreensAndAChosenHospitalGoesStraightToItsDepartments() throws Exception {
        Postcard department = ARouter.getInstance().build("/appointment/DepartmentChoiceActivity");
        LogisticsCenter.completion(department);
        assertEquals(DepartmentChoiceActivity.class, department.getDestination());

        // Extras that name a hospital make the list screen finish at once and open that hospital's
        // departments, of which the store holds three.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalChoiceActivity.class)
                .putExtra("merchId", "3401000001").putExtra("merchName", "第一人民医院").putExtra("funcType", "book");
        HospitalChoiceActivity hospitals = Robolectric.buildActivity(HospitalChoiceActivity.class, intent).setup().get();
        assertTrue(hospitals.isFinishing());
        DepartmentChoiceActivity departments = next(DepartmentChoiceActivity.class);
        RecyclerView grid = departments.findViewById(R.id.rc_flexible);
        PortalTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void searchingTheDepartmentsListsThreeAndSeeMoreShowsEveryMatch() throws Exception {
        HospitalChoiceActivity hospitals = route("/appointment/HospitalChoiceActivity", HospitalChoiceActivity.class, Constants.FUNC_TYPE_BOOK);
        clickRow(hospitals.findViewById(R.id.rv_hospital), 0);
        DepartmentChoiceActivity departments = next(DepartmentChoiceActivity.class);
        RecyclerView grid = departments.findViewById(R.id.rc_flexible);
        PortalTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // A fourth department is added after the grid showed three. The search finds it, but the
        // result row shows only three with a see-more link, and see-more lists all four.
        JSONObject eyes = new JSONObject();
        eyes.put("merchId", "3401000001");
        eyes.put("id", "9");
        eyes.put("departNo", "D09");
        eyes.put("departName", "眼科");
        PortalServer.store().table("appointment.departments").add(eyes);

        departments.findViewById(R.id.iv_flexible_right).performClick();
        com.module.appointment.dialog.PloymerSearchDialog search = dialog(departments, com.module.appointment.dialog.PloymerSearchDialog.class);
        android.widget.EditText input = search.getDialog().findViewById(R.id.et_input);
        input.setText("科");
        // Calling onEditorAction with the search action starts the search as the keyboard's search
        // key would.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.getDialog().findViewById(R.id.rv_search_result);
        // Here the click mainly waits for the result row to be laid out before its children are
        // read.
        clickRow(results, 0);
        View more = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_common_polymer_look_over_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        RecyclerView firstThree = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_item_common_search_result);
        assertEquals(3, firstThree.getAdapter().getItemCount());

        more.performClick();
        com.module.appointment.activity.PolymerLookoverMoreActivity all = next(com.module.appointment.activity.PolymerLookoverMoreActivity.class);
        assertEquals(4, ((RecyclerView) all.findViewById(R.id.rc_flexible)).getAdapter().getItemCount());
    }

    @Test
    public void doctorPageListsItsComingDaysAndATapConfirmsThatDay() throws Exception {
        // The doctor is built by hand, so the page opens without going through a doctor list.
        com.module.appointment.entity.DoctorEntity.Param doctor = new com.module.appointment.entity.DoctorEntity.Param();
        doctor.setType("1");
        doctor.setId("DR02");
        doctor.setName("李华");
        doctor.setHospName("第一人民医院");
        doctor.setDepartName("内科");
        Constants.funcType = Constants.FUNC_TYPE_BOOK;
        com.module.appointment.activity.DoctorHomePageActivity page = Robolectric.buildActivity(
                com.module.appointment.activity.DoctorHomePageActivity.class,
                com.module.appointment.activity.DoctorHomePageActivity.newIntent(doctor, "3401000001", "第一人民医院", "D01")).setup().get();
        PortalTestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.tv_doctor_home_page_skill)).getText().length() > 0);
        assertEquals("消化系统疾病", ((TextView) page.findViewById(R.id.tv_doctor_home_page_skill)).getText().toString());
        // the doctor has no schedule today: the first day offered is two days ahead
        clickRow(page.findViewById(R.id.rv_doctor_home_pager_schedule_date), 0);
        // The expected day is today plus two, formatted as yyyy/MM/dd to match the start of the
        // treatment time on the confirm screen.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 2);
        ConfirmAppointmentInfosActivity confirm = next(ConfirmAppointmentInfosActivity.class);
        assertEquals("李华", ((TextView) confirm.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertTrue(((TextView) confirm.findViewById(R.id.tv_treatment_time)).getText().toString()
                .startsWith(new java.text.SimpleDateFormat("yyyy/MM/dd").format(day.getTime())));
    }

    @Test
    public void theDentalHospitalOpensItsOwnDepartmentPage() throws Exception {
        HospitalChoiceActivity hospitals = route("/appointment/HospitalChoiceActivity", HospitalChoiceActivity.class, Constants.FUNC_TYPE_BOOK);
        // Row 2 opens the dental hospital's own department screen, with two areas and one
        // department.
        clickRow(hospitals.findViewById(R.id.rv_hospital), 2);
        com.module.appointment.activity.DepartmentChoiceTeethActivity teeth = next(com.module.appointment.activity.DepartmentChoiceTeethActivity.class);
        RecyclerView areas = teeth.findViewById(R.id.rv_hospital_area);
        RecyclerView departments = teeth.findViewById(R.id.rv_hospital_department);
        // Clicking waits for the department list, so the counts below are read after it has
        // loaded.
        clickRow(departments, 0);
        assertEquals(2, areas.getAdapter().getItemCount());
        assertEquals(1, departments.getAdapter().getItemCount());
        DoctorChoiceByBookActivity doctors = next(DoctorChoiceByBookActivity.class);
        clickRow(doctors.findViewById(R.id.rv_doctor_book_summary), 0);
    }

    @Test
    public void aDepartmentWithNoDayLeftToBookGoesFromDoctorsBackToAnEmptyDayList() throws Exception {
        // the dental hospital's one slot ahead is already taken: no day is offered
        PortalServer.store().table("appointmentSchedules").add(JSONObject.parseObject("{\"schedId\":\"S07\",\"merchId\":\"3401030011\","
                + "\"departId\":\"K01\",\"doctorId\":\"DR05\",\"dayOffset\":1,\"sources\":[{\"id\":\"S07-1\",\"status\":\"1\"}]}"));
        // A department of the dental hospital, built by hand and opened straight on the doctors
        // screen.
        com.module.appointment.entity.DepartmentEntity.Param depart = new com.module.appointment.entity.DepartmentEntity.Param();
        depart.setDepartNo("K01");
        depart.setDepartName("口腔内科");
        Constants.funcType = Constants.FUNC_TYPE_BOOK;
        DoctorChoiceByBookActivity doctors = Robolectric.buildActivity(DoctorChoiceByBookActivity.class,
                DoctorChoiceByBookActivity.createIntent("3401030011", "口腔医院", depart)).setup().get();
        // Once the schedules have loaded, the doctor filter lists the single doctor and the
        // schedule filter lists no day, because the only slot ahead is taken.
        PortalTestSupport.settle();
        RadioGroup filter = doctors.findViewById(R.id.rg_filter_type_layout);
        filter.check(R.id.rb_filter_type_doctor);
        RecyclerView list = doctors.findViewById(R.id.rv_doctor_book_summary);
        PortalTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        filter.check(R.id.rb_filter_type_schedule);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aBookingFromTheVoiceTriageOnTheHomeTabIsPushedToTheTriageServer() throws Exception {
        // The home tab's 讯飞导诊 item (the third on the third page of eight) opens the triage page.
        com.taltalio.ehealthcard.MainActivity main = Robolectric.buildActivity(com.taltalio.ehealthcard.MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.home_vp);
        PortalTestSupport.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        pages.setCurrentItem(2, false);
        // Pages are told apart by their grids' item counts: only the grid with four items gets the
        // click, at position 2.
        for (int i = 0; i < pages.getChildCount(); i++) {
            GridView grid = (GridView) ((FrameLayout) pages.getChildAt(i)).getChildAt(0);
            if (grid.getAdapter().getCount() == 4) {
                grid.performItemClick(null, 2, 2);
            }
        }
        XunFeiWebViewActivity guide = next(XunFeiWebViewActivity.class);
        // The web view is the container's first child, and the last URL it loaded must be the
        // portal's aiGuide2 page.
        BridgeWebView page = (BridgeWebView) ((ViewGroup) guide.findViewById(R.id.llyt_container)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(PortalServer.baseUrl() + "/aiGuide2?"));

        // The page guides the user to a department to book on a later day; the booking is made there.
        ((BridgeWebView) shadowOf(page).getJavascriptInterface("BridgeNative")).call("jumpToDept",
                "{\"hosId\":\"3401000001\",\"hosName\":\"第一人民医院\",\"deptId\":\"D01\",\"deptName\":\"内科\",\"isToday\":0}", "cb_1");
        // Calling the bridge handler with jumpToDept, as the page would, opens the doctors screen
        // of that department for a later day.
        ConfirmAppointmentInfosActivity confirm = firstSlot(next(DoctorChoiceByBookActivity.class));
        ((CheckBox) confirm.findViewById(R.id.cb_protocol_tip)).setChecked(true);
        confirm.findViewById(R.id.btn_no_pay).performClick();
        next(AppointmentSuccessActivity.class);

        // The booking reaches pushRegisters with the hospital, the department, the booked doctor
        // and the user's phone.
        PortalTestSupport.waitFor(() -> pushes().size() == 1);
        JSONObject push = pushes().getJSONObject(0);
        assertEquals("3401000001", push.getString("hosId"));
        assertEquals("第一人民医院", push.getString("hosName"));
        assertEquals("内科", push.getString("deptName"));
        assertEquals(orders().getJSONObject(0).getString("doctorId"), push.getString("docId"));
        assertEquals(PortalTestSupport.PHONE, push.getString("phone"));
    }

    @Test
    public void theHospitalListsTriageIconOpensTheTriagePageAndOnlyAVisitWithinADayIsReported() throws Exception {
        HospitalChoiceActivity hospitals = route("/appointment/HospitalChoiceActivity", HospitalChoiceActivity.class, Constants.FUNC_TYPE_BOOK);
        hospitals.findViewById(R.id.iv_xunfei_daozhen).performClick();
        assertTrue(next(XunFeiWebViewActivity.class).getIntent().getStringExtra("url").startsWith(PortalServer.baseUrl() + "/aiGuide2?"));

        // A booking the triage led to, as the doctor list hands it to the result page.
        com.module.appointment.entity.DoctorEntity.Param doctor = new com.module.appointment.entity.DoctorEntity.Param();
        doctor.setType("1");
        doctor.setId("DR01");
        doctor.setHospName("第一人民医院");
        doctor.setDepartName("内科");
        com.module.appointment.entity.SchedulesEntity.Param day = new com.module.appointment.entity.SchedulesEntity.Param();
        day.setTreatTime("20261220");
        com.module.appointment.entity.SourceNumEntity booking = new com.module.appointment.entity.SourceNumEntity();
        booking.setDoctorParams(doctor);
        booking.setScheduleParams(day);
        booking.setSequence("3");
        booking.setXunfeiDaoZhen(true);
        android.content.SharedPreferences visit = RuntimeEnvironment.getApplication().getSharedPreferences("tag", 0);
        // The last triage visit, kept as "time" in the "tag" preferences, is set 25 hours back and
        // then 23 hours back. Only the second result page reports, so exactly one push is made.
        visit.edit().putLong("time", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        Robolectric.buildActivity(AppointmentSuccessActivity.class, AppointmentSuccessActivity.newIntent(booking)).setup();
        visit.edit().putLong("time", System.currentTimeMillis() - 23 * 3600 * 1000L).commit();
        Robolectric.buildActivity(AppointmentSuccessActivity.class, AppointmentSuccessActivity.newIntent(booking)).setup();
        PortalTestSupport.waitFor(() -> pushes().size() > 0);
        // Settling after the first push arrives keeps a late second push from being missed before
        // the count.
        PortalTestSupport.settle();
        assertEquals(1, pushes().size());
    }

    private static JSONArray pushes() {
        return PortalServer.store().table("pushRegisters");
    }

    @Test
    public void anImageAlertWithNoImageGivenShowsItsTextWithoutTitle() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppointmentAlertDialog alert = new AppointmentAlertDialog.AlertDialogBuilder(screen)
                .setAlertType(AppointmentAlertDialog.TYPE_IMAGE).setContent("预约成功").showDialog();
        // With the image type and no image given, only the text shows and the title row is gone.
        assertEquals("预约成功", ((TextView) alert.findViewById(R.id.content_text)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.rl_title).getVisibility());
    }
}
