/*
 * Drives the appointment presenters directly, with no activities, against the PortalServer started
 * for each test. AppointmentPresenter2 loads schedule days, then the doctors of the first day,
 * then that doctor's free slots. AppointmentBookPresenter then books a slot and
 * AppointmentPresenter cancels it. Each view is a dynamic proxy that records the first argument of
 * every callback in the shared calls map. Because results arrive asynchronously, await polls that
 * map while idling the main looper. Tests check both the callbacks and the rows the portal stored.
 */
package com.module.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.lorvivan.ehui.utils.AppUtils2;
import com.module.appointment.entity.BookEntity;
import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_presenter.AppointmentBookPresenter;
import com.module.appointment.mvp_presenter.AppointmentPresenter;
import com.module.appointment.mvp_presenter.AppointmentPresenter2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.appointment.view.BookView;
import app.appointment.view.FlowExamineView;
import app.appointment.view.RegisterView;
import config.Constants;
import standin.portal.PortalServer;

/**
 * The booking flow as DoctorChoiceByBookActivity, SourceNumDialog and ConfirmAppointmentInfosActivity
 * drive it through their presenters: schedule days -> doctors of the day -> free slots -> book,
 * then cancel, against the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentFlowTest {

    /**
     * Merchant id passed as the hospital to every presenter call, and set as the chosen slot's
     * merchId.
     */
    private static final String HOSPITAL = "3401000001";
    /** Last argument each view method was called with, by method name. */
    private final Map<String, Object> calls = new ConcurrentHashMap<>();

    /**
     * Any server left running is stopped first. PortalServer.start must run before the HTTP client
     * is initialised, because the client is pointed at the base URL that start returns. The static
     * Constants.funcType is set to booking mode before any presenter is created.
     */
    @Before
    public void startPortal() {
        PortalServer.stop();
        AppUtils2.init(RuntimeEnvironment.getApplication(), false);
        HttpClientManager.getInstance().init(PortalServer.start(), new DefaultHttpConfig());
        Constants.funcType = Constants.FUNC_TYPE_BOOK;
    }

    @After
    public void stopPortal() {
        PortalServer.stop();
    }

    /**
     * Every proxied method returns null, so only void or object-returning view methods can be
     * called safely. A call with at least one argument stores args[0] under the method name,
     * replacing any earlier value. A null argument is stored as "" because ConcurrentHashMap
     * rejects null values. bind2Lifecycle is skipped so lifecycle wiring is never taken for a
     * result.
     */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, args) -> {
            if (args != null && args.length > 0 && !m.getName().equals("bind2Lifecycle")) {
                calls.put(m.getName(), args[0] == null ? "" : args[0]);
            }
            return null;
        });
    }

    /**
     * Runs at most 400 passes of 25 ms each, about ten seconds, and stops early once the named
     * callback or onError has been recorded. It fails with the recorded error if onError came, and
     * fails if the method never came. Otherwise it removes and returns the value, so a later await
     * on the same name needs a fresh call.
     */
    private Object await(String method) throws InterruptedException {
        for (int i = 0; i < 400 && !calls.containsKey(method) && !calls.containsKey("onError"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertFalse("error: " + calls.get("onError"), calls.containsKey("onError"));
        assertNotNull("no " + method, calls.get(method));
        return calls.remove(method);
    }

    /**
     * Follows the booking screens' selection chain with one presenter: first schedule day, first
     * doctor of department D01 on that day, then that doctor's first free slot. Each call uses the
     * previous answer, so each await must finish before the next load.
     */
    private SourceNumEntity pickFirstSlot() throws InterruptedException {
        AppointmentPresenter2 choice = new AppointmentPresenter2();
        choice.attach(view(RegisterView.class));
        choice.loadSchedules(HOSPITAL);
        ScheduleEntity days = (ScheduleEntity) await("showSchedule");
        DepartmentEntity.Param depart = new DepartmentEntity.Param();
        depart.setDepartNo("D01");
        depart.setDepartName("内科");
        // getParams() supplies the date here, while getParam() supplies the schedule passed to
        // loadSourceNumbers below. Both take element 0, the first day.
        choice.loadDoctorsByType("1", depart, HOSPITAL, days.getParams().get(0).getDate());
        List<DoctorEntity.Param> doctors = (List<DoctorEntity.Param>) await("showDoctors");
        DoctorEntity.Param doctor = doctors.get(0);
        choice.loadSourceNumbers(doctor, days.getParam().get(0), HOSPITAL);
        SourceNumEntity slots = (SourceNumEntity) await("showSourceNum");

        // as DoctorChoiceByBookActivity.showSourceNum and SourceNumDialog's slot tap fill it in
        SourceNumEntity.Param slot = slots.getParam().get(0);
        // The slot's treat time, period and schedule id are copied into a new
        // SchedulesEntity.Param, and the slot's regFee becomes its totalFee.
        SchedulesEntity.Param schedule = new SchedulesEntity.Param();
        schedule.setTreatTime(slot.getTreatTime());
        schedule.setSchedPeriod(slot.getSchedPeriod());
        schedule.setSchedId(slot.getSchedId());
        schedule.setTotalFee(slot.getRegFee());
        slots.setScheduleParams(schedule);
        slots.setDoctorParams(doctor);
        slots.setType(doctor.getType());
        slots.setMerchId(HOSPITAL);
        slots.setSelectTime(slot.getTime());
        slots.setSequence(slot.getSequence());
        // The slot's id becomes sourceId, the value the tests compare with the stored booking and
        // with the next listing.
        slots.setSourceId(slot.getId());
        return slots;
    }

    /**
     * Books the first slot and checks the stored row's id, sourceId, name and status "1". A fresh
     * listing must then offer a different first slot. The cancel result is not awaited through the
     * view, so the test polls the stored status until it leaves "1", then expects "3" and the
     * original slot first again.
     */
    @Test
    public void bookingTakesTheSlotAndCancellingGivesItBack() throws Exception {
        SourceNumEntity chosen = pickFirstSlot();
        AppointmentBookPresenter book = new AppointmentBookPresenter();
        book.attach(view(BookView.class));
        book.bookAppointment(chosen, "陈一", "U1", "13800000001");
        BookEntity booked = (BookEntity) await("showBook");

        // The loop further down keeps re-reading this same object, so the test depends on the
        // server updating this row in place.
        JSONObject stored = PortalServer.store().table("appointments").getJSONObject(0);
        assertEquals(booked.getParam().getId(), stored.getString("id"));
        assertEquals(chosen.getSourceId(), stored.getString("sourceId"));
        assertEquals("陈一", stored.getString("name"));
        assertEquals("1", stored.getString("status"));
        // the slot is gone from the next listing
        assertFalse(chosen.getSourceId().equals(pickFirstSlot().getSourceId()));

        AppointmentPresenter manage = new AppointmentPresenter();
        manage.attach(view(FlowExamineView.class));
        manage.cancelAppointment(stored.getString("appointId"), HOSPITAL);
        // Uses the same 400 × 25 ms bound as await. If the status never changes, the assertion
        // below fails.
        for (int i = 0; i < 400 && "1".equals(stored.getString("status")); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("3", stored.getString("status"));
        assertEquals(chosen.getSourceId(), pickFirstSlot().getSourceId());
    }

    /**
     * Books the same slot twice. The second call must end in showBookResult carrying the server's
     * refusal text, not in showBook, and exactly one appointment must be stored.
     */
    @Test
    public void bookingATakenSlotIsRefusedWithTheServersMessage() throws Exception {
        SourceNumEntity chosen = pickFirstSlot();
        AppointmentBookPresenter book = new AppointmentBookPresenter();
        book.attach(view(BookView.class));
        book.bookAppointment(chosen, "陈一", "U1", "13800000001");
        await("showBook");
        book.bookAppointment(chosen, "王二", "U2", "13800000002");
        // String.valueOf also covers the "" recorded when the callback's argument was null.
        assertTrue(String.valueOf(await("showBookResult")).contains("号源已被预约"));
        assertEquals(1, PortalServer.store().table("appointments").size());
    }
}
