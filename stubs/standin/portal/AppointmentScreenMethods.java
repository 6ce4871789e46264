/*
 * Stand-in for the portal backend's methods behind the appointment screens (see PortalServer and
 * AppointmentMethods, which keeps the schedules and orders; the hospital filters, hospital pages and
 * the card's details are GuideMethods' and MineMethods'): hospital list and search, the recent
 * hospital, address requirement, same-day registration schedules, doctor pages, booking notes,
 * epidemic-survey lists, preferences, and the pay step (budget, channels, charge). A charge stays
 * unpaid: this stand-in takes no money.
 */
package standin.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

final class AppointmentScreenMethods {

    /** Budget refused: the hospital account can't cover the fee. */
    static final String BALANCE_NOT_ENOUGH = "920008";

    private AppointmentScreenMethods() {
    }

    static void register() {
        PortalServer.register("portal.app.getHospList", r -> {
            JSONArray found = new JSONArray();
            for (Object o : AppointmentMethods.table(r, "hospitals")) {
                JSONObject h = (JSONObject) o;
                String name = r.str("merchName");
                if ((name == null || h.getString("fullName").contains(name)) && AppointmentMethods.match(r, "hospCategory", h)
                        && AppointmentMethods.match(r, "areaCode", h)) {
                    found.add(h);
                }
            }
            int size = r.str("pageSizeInner") == null ? found.size() : Integer.parseInt(r.str("pageSizeInner"));
            int from = r.str("pageNoInner") == null ? 0 : (Integer.parseInt(r.str("pageNoInner")) - 1) * size;
            return new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        });
        // the hospital of the account's latest order
        PortalServer.register("portal.app.getRecentHosp", r -> {
            String phone = r.store.sessionPhone(r.sessionId);
            JSONArray orders = r.store.table("appointments");
            for (int i = orders.size() - 1; phone != null && i >= 0; i--) {
                if (phone.equals(orders.getJSONObject(i).getString("account"))) {
                    return hospital(r, orders.getJSONObject(i).getString("merchId"));
                }
            }
            return null;
        });
        PortalServer.register("portal.app.getHospInfo", r -> hospital(r, r.required("merchId", "机构编号不能为空")));
        PortalServer.register("portal.app.judgeUserWriteAddress", r -> {
            JSONObject h = hospital(r, r.str("medicalId"));
            JSONObject card = firstCard(r);
            boolean need = h != null && "Y".equals(h.getString("needAddress"))
                    && (card.getString("address") == null || card.getString("address").isEmpty());
            JSONObject o = new JSONObject();
            o.put("writeFlag", String.valueOf(need));
            return o;
        });
        // dental hospital: areas -> groups -> departments
        PortalServer.register("basis.app.listDepartmentForKouQiang", r -> {
            String merchId = r.required("medicalId", "机构编号不能为空");
            JSONArray areas = new JSONArray();
            for (Object o : AppointmentMethods.table(r, "departments")) {
                JSONObject d = (JSONObject) o;
                if (!merchId.equals(d.getString("merchId")) || d.getString("area") == null) {
                    continue;
                }
                JSONObject group = child(child(areas, d.getString("area")).getJSONArray("childList"), d.getString("group"));
                group.getJSONArray("childList").add(d);
            }
            return areas;
        });
        PortalServer.register("basis.app.search", r -> {
            String key = r.required("keyWords", "请输入关键字");
            String merchId = r.str("medicalId");
            JSONObject result = new JSONObject();
            JSONArray depts = new JSONArray();
            JSONArray doctors = new JSONArray();
            for (Object o : AppointmentMethods.table(r, "departments")) {
                JSONObject d = (JSONObject) o;
                if ((merchId == null || merchId.equals(d.getString("merchId"))) && d.getString("departName").contains(key)) {
                    JSONObject info = new JSONObject(d);
                    info.put("fullName", fullName(r, d.getString("merchId")));
                    depts.add(info);
                }
            }
            for (Object o : AppointmentMethods.table(r, "doctors")) {
                JSONObject d = (JSONObject) o;
                if ((merchId == null || merchId.equals(d.getString("merchId")))
                        && (d.getString("name").contains(key) || d.getString("departName").contains(key) || d.getString("skill").contains(key))) {
                    JSONObject info = new JSONObject();
                    info.put("id", doctors.size() + 1);
                    info.put("doctorNo", d.getString("id"));
                    info.put("doctorName", d.getString("name"));
                    info.put("departNo", d.getString("departNo"));
                    info.put("departName", d.getString("departName"));
                    info.put("hospName", d.getString("hospName"));
                    info.put("medicalId", Long.parseLong(d.getString("merchId")));
                    info.put("professionalTitle", d.getString("expert"));
                    info.put("specialty", d.getString("skill"));
                    info.put("sex", d.getString("sex"));
                    info.put("treatType", "专家门诊");
                    doctors.add(info);
                }
            }
            result.put("dept1List", depts);
            result.put("doctList", doctors);
            return result;
        });
        PortalServer.register("portal.app.getDoctorInfo", r -> doctor(r, r.required("id", "医生编号不能为空"), r.str("merchId")));
        // a doctor's days to book ahead, one row per schedule
        PortalServer.register("portal.app.getDocSchedule", r -> scheduleRows(r, r.required("doctorId", "医生编号不能为空"), 1, Integer.MAX_VALUE));
        // a doctor's schedule from today on: the doctor page's days to book ahead (book mode) and
        // the same-day registration's periods (DoctorChoiceByRegisterActivity) ask it alike
        PortalServer.register("portal.app.getRegDocSchedule", r -> scheduleRows(r, r.required("doctorId", "医生编号不能为空"), 0, Integer.MAX_VALUE));
        PortalServer.register("portal.app.getRegDeptSchedule", r -> scheduleRows(r, null, 0, 0));
        PortalServer.register("basis.app.getMedicalAppointmentList", r -> {
            JSONArray result = new JSONArray();
            for (Object o : AppointmentMethods.seed().getJSONArray("notes")) {
                JSONObject n = (JSONObject) o;
                if (n.getString("medicalId").equals(r.str("medicalId")) && n.getString("noteType").equals(r.str("noteType"))) {
                    result.add(n);
                }
            }
            return result;
        });
        PortalServer.register("portal.app.getFlowExamineMedicalList", r -> {
            JSONObject o = new JSONObject();
            o.put("merchIds", AppointmentMethods.seed().getJSONArray("flowExamineMerchIds"));
            return o;
        });
        // the account's survey records for a hospital, submitted between the two days (yyyyMMdd)
        PortalServer.register("portal.app.queryFlowExamineList", r -> {
            String phone = r.store.sessionPhone(r.sessionId);
            JSONArray result = new JSONArray();
            for (Object o : r.store.table("flowExamines")) {
                JSONObject e = (JSONObject) o;
                String day = e.getString("submitTime").substring(0, 8);
                if (e.getString("phone").equals(phone) && e.getString("merchId").equals(r.str("merchId"))
                        && day.compareTo(r.str("submitTimeStart")) >= 0 && day.compareTo(r.str("submitTimeEnd")) <= 0) {
                    result.add(e);
                }
            }
            return result;
        });
        PortalServer.register("portal.app.updateUserPreference", r -> {
            JSONObject account = r.account();
            JSONObject prefs = account.getJSONObject("preferences");
            if (prefs == null) {
                prefs = new JSONObject();
                account.put("preferences", prefs);
            }
            prefs.put(r.required("preferenceKey", "偏好不能为空"), r.str("preferenceValue"));
            return prefs;
        });
        PortalServer.register("portal.app.budget", AppointmentScreenMethods::budget);
        PortalServer.register("portal.app.chargeChannel", r -> AppointmentMethods.seed().getJSONArray("channels"));
        // a charge for the registration through the chosen channel; it stays unpaid
        PortalServer.register("portal.app.pay", r -> {
            String regId = r.required("regId", "挂号编号不能为空");
            String channel = r.required("channel", "请选择支付方式");
            JSONObject order = null;
            for (Object o : r.store.table("appointments")) {
                if (regId.equals(((JSONObject) o).getString("regId"))) {
                    order = (JSONObject) o;
                }
            }
            if (order == null) {
                throw new Failure("050024", "订单不存在");
            }
            JSONObject charge = new JSONObject(true);
            charge.put("chargeNo", "CH" + r.store.newId());
            charge.put("orderNo", order.getString("orderId"));
            charge.put("regId", regId);
            charge.put("channel", channel);
            charge.put("amount", order.getString("regFee"));
            charge.put("status", "unpaid");
            r.store.table("charges").add(charge);
            PortalServer.log("charge " + charge.getString("chargeNo") + " of " + charge.getString("amount") + " by " + channel + " (unpaid)");
            JSONObject credential = new JSONObject();
            credential.put(channel, "chargeNo=" + charge.getString("chargeNo") + "&amount=" + charge.getString("amount"));
            JSONObject answer = new JSONObject(charge);
            answer.put("credential", credential);
            return answer;
        });
    }

    /**
     * Pre-settlement of a booking (orderId), of the patient's unsettled registration of the slot
     * (its schedule and sequence), or of a new same-day registration, which is made here and takes
     * its slot. A hospital paid from its own account refuses when the balance is short.
     */
    private static Object budget(Request r) throws Failure {
        String merchId = r.required("merchId", "机构编号不能为空");
        String phone = r.store.sessionPhone(r.sessionId);
        JSONObject order = null;
        for (Object o : r.store.table("appointments")) {
            JSONObject a = (JSONObject) o;
            if (r.str("orderId") != null ? r.str("orderId").equals(a.getString("orderId"))
                    : AppointmentMethods.UNSETTLED.equals(a.getString("status")) && "register".equals(a.getString("orderType"))
                    && a.getString("schedId").equals(r.str("schedId")) && a.getString("sequence").equals(r.str("sequence"))
                    && Objects.equals(a.getString("treatUserId"), r.str("treatUserId")) && Objects.equals(a.getString("account"), phone)) {
                order = a;
            }
        }
        JSONObject h = hospital(r, merchId);
        String fee = order != null ? order.getString("regFee") : r.str("regFee");
        if (h != null && "hosAccount".equals(h.getString("payMode"))) {
            double balance = 0;
            for (Object o : AppointmentMethods.seed().getJSONArray("hospitalBalances")) {
                JSONObject b = (JSONObject) o;
                if (merchId.equals(b.getString("merchId")) && b.getString("phone").equals(phone)) {
                    balance = Double.parseDouble(b.getString("balance"));
                }
            }
            if (balance < Double.parseDouble(fee == null ? "0" : fee)) {
                throw new Failure(BALANCE_NOT_ENOUGH, "院内账户余额不足，请先充值");
            }
        }
        if (order == null) {
            JSONObject params = new JSONObject(r.params);
            params.put("name", r.str("orderUserName"));
            order = AppointmentMethods.book(new Request("portal.app.book", params, r.sessionId, r.store));
            order.put("orderType", "register");
            order.put("status", AppointmentMethods.UNSETTLED);
        }
        JSONObject budget = new JSONObject(true);
        budget.put("regId", order.getString("regId"));
        budget.put("regNo", order.getString("regId"));
        budget.put("totalAmount", order.getString("regFee"));
        budget.put("selfAmount", order.getString("regFee"));
        budget.put("payableAmount", order.getString("regFee"));
        return budget;
    }

    /** Schedules of one doctor (or of the department's clinics) from day first to day last (0: today), by day. */
    private static JSONArray scheduleRows(Request r, String doctorId, int first, int last) throws Failure {
        String merchId = r.required("merchId", "机构编号不能为空");
        JSONArray result = new JSONArray();
        for (Object o : AppointmentMethods.schedules(r)) {
            JSONObject s = (JSONObject) o;
            if (!merchId.equals(s.getString("merchId")) || !AppointmentMethods.match(r, "departId", s)
                    || (doctorId != null && !doctorId.equals(s.getString("doctorId")))
                    || s.getIntValue("dayOffset") < first || s.getIntValue("dayOffset") > last) {
                continue;
            }
            int free = AppointmentMethods.free(s);
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"schedId", "schedPeriod", "schedPeriodName", "treatTime", "regFee", "totalFee", "zzlxId", "zzlxmc"}) {
                row.put(k, s.getString(k));
            }
            row.put("avaiSrcNums", String.valueOf(free));
            row.put("usedSrcNums", String.valueOf(s.getJSONArray("sources").size() - free));
            row.put("medicalFee", "0.00");
            result.add(row);
        }
        result.sort((a, b) -> (((JSONObject) a).getString("treatTime") + ((JSONObject) a).getString("schedPeriod"))
                .compareTo(((JSONObject) b).getString("treatTime") + ((JSONObject) b).getString("schedPeriod")));
        return result;
    }

    private static JSONObject hospital(Request r, String merchId) {
        for (Object o : AppointmentMethods.table(r, "hospitals")) {
            if (((JSONObject) o).getString("merchId").equals(merchId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String fullName(Request r, String merchId) {
        JSONObject h = hospital(r, merchId);
        return h == null ? null : h.getString("fullName");
    }

    private static JSONObject doctor(Request r, String id, String merchId) throws Failure {
        for (Object o : AppointmentMethods.table(r, "doctors")) {
            JSONObject d = (JSONObject) o;
            if (d.getString("id").equals(id) && (merchId == null || merchId.equals(d.getString("merchId")))) {
                return d;
            }
        }
        throw new Failure("050025", "医生不存在");
    }

    private static JSONObject firstCard(Request r) throws Failure {
        return r.account().getJSONArray("cards").getJSONObject(0);
    }

    /** The entry named name in list (as departName with a childList), made when missing. */
    private static JSONObject child(JSONArray list, String name) {
        for (Object o : list) {
            if (name.equals(((JSONObject) o).getString("departName"))) {
                return (JSONObject) o;
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("departName", name);
        c.put("childList", new JSONArray());
        list.add(c);
        return c;
    }
}
