/*
 * Stand-in for the portal backend's appointment methods (see PortalServer): hospitals (the
 * guide's merchant codes), departments, doctors, schedule days and their numbered slots (seed-appointment.json, schedule
 * days counted from today), booking (takes a slot), the order lists and cancelling (gives the
 * slot back).
 */
package standin.portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

final class AppointmentMethods {

    /** Order status: booked and not yet visited / cancelled (see AppointmentSummaryEntity). */
    static final String BOOKED = "1";
    static final String CANCELLED = "3";
    /** A same-day registration not yet paid (未结算). */
    static final String UNSETTLED = "0";

    private AppointmentMethods() {
    }

    static void register() {
        PortalServer.register("basis.app.listDepartment", r -> {
            String merchId = r.required("medicalId", "机构编号不能为空");
            JSONArray result = new JSONArray();
            for (Object o : table(r, "departments")) {
                if (merchId.equals(((JSONObject) o).getString("merchId"))) {
                    result.add(o);
                }
            }
            return result;
        });
        // the app's own booking screens: a hospital's departments under their codes
        PortalServer.register("portal.app.getDeptList", r -> {
            String merchId = r.required("merchId", "机构编号不能为空");
            JSONArray result = new JSONArray();
            for (Object o : table(r, "departments")) {
                JSONObject d = (JSONObject) o;
                if (merchId.equals(d.getString("merchId"))) {
                    JSONObject depart = new JSONObject(true);
                    depart.put("id", d.getString("departNo"));
                    depart.put("name", d.getString("departName"));
                    result.add(depart);
                }
            }
            return result;
        });
        PortalServer.register("portal.app.getDateList", r -> {
            String merchId = r.required("merchId", "机构编号不能为空");
            TreeSet<String> days = new TreeSet<>();
            for (Object o : schedules(r)) {
                JSONObject s = (JSONObject) o;
                if (merchId.equals(s.getString("merchId")) && match(r, "departId", s) && free(s) > 0
                        && s.getIntValue("dayOffset") > 0) {
                    days.add(s.getString("treatTime"));
                }
            }
            return new JSONArray(new java.util.ArrayList<>(days));
        });
        PortalServer.register("portal.app.getDoctorList", r -> {
            String merchId = r.required("merchId", "机构编号不能为空");
            String day = r.str("startTime");
            JSONArray result = new JSONArray();
            for (Object o : table(r, "doctors")) {
                JSONObject d = (JSONObject) o;
                if (!merchId.equals(d.getString("merchId")) || !match(r, "departId", d)) {
                    continue;
                }
                JSONObject doctor = d.clone();
                int avai = 0;
                boolean scheduled = false;
                for (Object so : schedules(r)) {
                    JSONObject s = (JSONObject) so;
                    if (!d.getString("id").equals(s.getString("doctorId"))) {
                        continue;
                    }
                    if (day == null || day.equals(s.getString("treatTime"))) {
                        scheduled = true;
                        avai += free(s);
                    }
                    // free slots of the day (today without one) by morning and afternoon
                    if (day == null ? s.getIntValue("dayOffset") == 0 : day.equals(s.getString("treatTime"))) {
                        String key = "1".equals(s.getString("schedPeriod")) ? "avaiSrcNumsMor" : "avaiSrcNumsAfter";
                        doctor.put(key, String.valueOf(doctor.getIntValue(key) + free(s)));
                    }
                }
                if (!scheduled) {
                    continue;
                }
                doctor.put("avaiSrcNums", String.valueOf(avai));
                result.add(doctor);
            }
            return result;
        });
        PortalServer.register("portal.app.getSourceList", r -> sources(r, r.required("doctorId", "医生编号不能为空")));
        PortalServer.register("portal.app.getDeptSourceList", r -> sources(r, null));
        PortalServer.register("portal.app.book", AppointmentMethods::book);
        PortalServer.register("portal.app.getOrderList", r -> orders(r, "book"));
        PortalServer.register("portal.app.getRegList", r -> orders(r, "register"));
        PortalServer.register("portal.app.cancelBook", r -> cancel(r, "appointId", r.required("appointmentId", "预约编号不能为空")));
        PortalServer.register("portal.app.cancel", r -> cancel(r, "regId", r.required("regId", "挂号编号不能为空")));
        PortalServer.register("portal.app.updateRegInfo", r -> cancel(r, "regId", r.required("regId", "挂号编号不能为空")));
        AppointmentScreenMethods.register();
    }

    /** Books a free slot of a schedule (the given source or sequence, else the first free one). */
    static JSONObject book(Request r) throws Failure {
        String merchId = r.required("merchId", "机构编号不能为空");
        String schedId = r.required("schedId", "排班编号不能为空");
        JSONObject card = card(r, r.str("medicalCardId") != null ? r.str("medicalCardId") : r.str("treatUserId"));
        String name = card != null && r.str("name") == null ? card.getString("name") : r.str("name");
        if (name == null || name.trim().isEmpty()) {
            throw new Failure("050001", "就诊人不能为空");
        }
        String phone = r.required("phone", "手机号不能为空");
        JSONObject schedule = null;
        for (Object o : schedules(r)) {
            JSONObject s = (JSONObject) o;
            if (schedId.equals(s.getString("schedId")) && merchId.equals(s.getString("merchId"))) {
                schedule = s;
            }
        }
        if (schedule == null) {
            throw new Failure("050021", "排班不存在");
        }
        JSONObject slot = null;
        for (Object o : schedule.getJSONArray("sources")) {
            JSONObject src = (JSONObject) o;
            boolean wanted = r.str("sourceId") != null ? r.str("sourceId").equals(src.getString("id"))
                    : r.str("sequence") == null || r.str("sequence").equals(src.getString("sequence"));
            if (wanted && "0".equals(src.getString("status"))) {
                slot = src;
                break;
            }
        }
        if (slot == null) {
            throw new Failure("050022", "号源已被预约，请选择其他号源");
        }
        slot.put("status", "1");
        JSONObject order = new JSONObject(true);
        String id = String.valueOf(r.store.newId());
        order.put("id", id);
        order.put("appointId", id);
        order.put("orderId", "AO" + id);
        order.put("regId", id);
        order.put("merchId", merchId);
        order.put("hospName", r.str("hospName"));
        order.put("departId", schedule.getString("departId"));
        order.put("departName", r.str("departName"));
        order.put("doctorId", schedule.getString("doctorId"));
        order.put("doctorName", r.str("doctorName"));
        order.put("schedId", schedId);
        order.put("schedPeriod", schedule.getString("schedPeriod"));
        order.put("schedPeriodName", schedule.getString("schedPeriodName"));
        order.put("treatTime", schedule.getString("treatTime"));
        order.put("sourceId", slot.getString("id"));
        order.put("sourceTime", slot.getString("time"));
        order.put("sequence", slot.getString("sequence"));
        order.put("regFee", schedule.getString("regFee"));
        order.put("name", name);
        order.put("orderUserName", r.str("orderUserName") == null ? name : r.str("orderUserName"));
        order.put("phone", phone);
        order.put("treatUserId", r.str("treatUserId"));
        order.put("orderUserId", r.str("orderUserId"));
        order.put("familyId", r.str("familyId"));
        order.put("cardNo", card == null ? null : card.getString("cardNo"));
        order.put("account", r.store.sessionPhone(r.sessionId));
        order.put("orderType", "book");
        order.put("status", BOOKED);
        order.put("createTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        r.store.table("appointments").add(order);
        return order;
    }

    /** The medical card with this id of the session's account or of a family member it links (null when unknown). */
    static JSONObject card(Request r, String cardId) {
        JSONObject account = r.store.accountForSession(r.sessionId);
        JSONArray cards = new JSONArray();
        if (account != null) {
            cards.addAll(account.getJSONArray("cards"));
            for (Object o : GuideMethods.where(GuideMethods.table(r, "families"), "fromPhone", account.getString("phone"))) {
                JSONObject member = r.store.account(((JSONObject) o).getString("toPhone"));
                if (member != null) {
                    cards.addAll(member.getJSONArray("cards"));
                }
            }
        }
        for (int i = 0; i < cards.size(); i++) {
            if (cards.getJSONObject(i).getString("id").equals(cardId)) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    /** Free slots of one doctor (or of the department's clinics when doctorId is null) on treatTime. */
    static JSONArray sources(Request r, String doctorId) throws Failure {
        String merchId = r.required("merchId", "机构编号不能为空");
        String day = r.required("treatTime", "就诊日期不能为空");
        JSONArray result = new JSONArray();
        for (Object o : schedules(r)) {
            JSONObject s = (JSONObject) o;
            if (!merchId.equals(s.getString("merchId")) || !day.equals(s.getString("treatTime")) || !match(r, "departId", s)
                    || !match(r, "schedId", s) || (doctorId != null && !doctorId.equals(s.getString("doctorId")))) {
                continue;
            }
            for (Object so : s.getJSONArray("sources")) {
                JSONObject src = (JSONObject) so;
                if (!"0".equals(src.getString("status"))) {
                    continue;
                }
                JSONObject p = new JSONObject(true);
                p.put("id", src.getString("id"));
                p.put("sequence", src.getString("sequence"));
                p.put("time", src.getString("time"));
                p.put("status", src.getString("status"));
                for (String k : new String[]{"schedId", "schedPeriod", "schedPeriodName", "treatTime", "regFee", "zzlxId"}) {
                    p.put(k, s.getString(k));
                }
                p.put("usedSrcNums", String.valueOf(s.getJSONArray("sources").size() - free(s)));
                result.add(p);
            }
        }
        return result;
    }

    /** The session account's orders of this type (of one patient, or made between startBookTime and endBookTime, when given). */
    static JSONArray orders(Request r, String type) {
        JSONArray result = new JSONArray();
        String user = r.str("orderUserId");
        String phone = r.store.sessionPhone(r.sessionId);
        for (Object o : r.store.table("appointments")) {
            JSONObject a = (JSONObject) o;
            String made = a.getString("createTime");
            if (type.equals(a.getString("orderType")) && (user == null || user.equals(a.getString("orderUserId")))
                    && java.util.Objects.equals(phone, a.getString("account"))
                    && (r.str("startBookTime") == null || made.compareTo(r.str("startBookTime")) >= 0)
                    && (r.str("endBookTime") == null || made.compareTo(r.str("endBookTime")) <= 0)) {
                result.add(0, a);
            }
        }
        return result;
    }

    static Object cancel(Request r, String key, String id) throws Failure {
        for (Object o : r.store.table("appointments")) {
            JSONObject a = (JSONObject) o;
            if (!id.equals(a.getString(key))) {
                continue;
            }
            if (!BOOKED.equals(a.getString("status")) && !UNSETTLED.equals(a.getString("status"))) {
                throw new Failure("050023", "该订单不可取消");
            }
            a.put("status", CANCELLED);
            for (Object so : schedules(r)) {
                JSONObject s = (JSONObject) so;
                if (s.getString("schedId").equals(a.getString("schedId"))) {
                    for (Object src : s.getJSONArray("sources")) {
                        if (a.getString("sourceId").equals(((JSONObject) src).getString("id"))) {
                            ((JSONObject) src).put("status", "0");
                        }
                    }
                }
            }
            return a;
        }
        throw new Failure("050024", "订单不存在");
    }

    static boolean match(Request r, String key, JSONObject row) {
        String want = r.str(key);
        return want == null || want.isEmpty() || want.equals(row.getString(key));
    }

    static int free(JSONObject schedule) {
        int n = 0;
        for (Object o : schedule.getJSONArray("sources")) {
            if ("0".equals(((JSONObject) o).getString("status"))) {
                n++;
            }
        }
        return n;
    }

    /** The schedules, with treatTime set from dayOffset and slots numbered, when first asked for. */
    static JSONArray schedules(Request r) {
        JSONArray t = r.store.table("appointmentSchedules");
        if (t.isEmpty()) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            for (Object o : seed().getJSONArray("schedules")) {
                JSONObject s = JSON.parseObject(((JSONObject) o).toJSONString());
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, s.getIntValue("dayOffset"));
                s.put("treatTime", fmt.format(day.getTime()));
                JSONArray sources = s.getJSONArray("sources");
                for (int i = 0; i < sources.size(); i++) {
                    JSONObject src = sources.getJSONObject(i);
                    src.put("id", s.getString("schedId") + "-" + (i + 1));
                    src.put("sequence", String.valueOf(i + 1));
                    src.put("status", "0");
                }
                t.add(s);
            }
        }
        return t;
    }

    static JSONArray table(Request r, String name) {
        JSONArray t = r.store.table("appointment." + name);
        if (t.isEmpty()) {
            t.addAll(seed().getJSONArray(name));
        }
        return t;
    }

    static JSONObject seed() {
        return PortalStore.seedFile("seed-appointment.json");
    }
}
