/*
 * Stand-in for the portal backend's methods behind the hospital guide (hospitals, their home
 * menus, departments, doctors, buildings, visit rules), the visit records and bills, the lab and
 * exam reports and the pending settlements (see PortalServer). Answers are computed from the
 * request, the signed-in account and the data in the store, seeded from seed-guide.json (a date
 * written "@-5d" there is five days before today, as yyyyMMdd).
 */
package standin.portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

final class GuideMethods {

    private GuideMethods() {
    }

    static void register() {
        // the fee bills and reports kept as PDF files (their fields, written by PDFBox)
        JSONArray kept = new JSONArray();
        kept.addAll(seed().getJSONArray("outFees"));
        kept.addAll(seed().getJSONArray("reports"));
        for (Object f : kept) {
            String pdf = ((JSONObject) f).getString("pdfUrl");
            if (pdf != null) {
                PortalServer.registerPath(pdf, exchange -> {
                    byte[] doc = billPdf((JSONObject) f);
                    exchange.getResponseHeaders().set("Content-Type", "application/pdf");
                    exchange.sendResponseHeaders(200, doc.length);
                    exchange.getResponseBody().write(doc);
                    exchange.close();
                });
            }
        }
        // ---- hospitals ----
        PortalServer.register("app.findMedicalGuideApp", r -> page(r, sorted(table(r, "guideHospitals")), "pageNo", "pageSize"));
        PortalServer.register("basis.app.listAppMedicalV2", GuideMethods::hospitalList);
        PortalServer.register("basis.app.listAppMedical", GuideMethods::hospitalList);
        // the filter lists of both hospital tables (the guide's and the booking screens')
        PortalServer.register("basis.app.listHospTabTitle", r -> {
            JSONObject booking = AppointmentMethods.seed().getJSONObject("filters");
            JSONObject o = new JSONObject(true);
            o.put("hospArea", union(table(r, "guideAreas"), booking.getJSONArray("hospArea")));
            o.put("hospCate", union(table(r, "guideCategories"), booking.getJSONArray("hospCate")));
            o.put("hospSort", union(table(r, "guideSorts"), booking.getJSONArray("hospSort")));
            return o;
        });
        PortalServer.register("portal.app.getMedicalGuide", r -> {
            String medicalId = r.required("medicalId", "医院编号不能为空");
            if (first(table(r, "guideHospitals"), "id", medicalId) == null && first(table(r, "guideHospitals"), "merchId", medicalId) == null) {
                // a hospital of the booking screens, by its merchant code
                return where(AppointmentMethods.table(r, "hospitals"), "merchId", medicalId);
            }
            JSONObject hospital = hospital(r, medicalId);
            JSONObject o = copy(hospital);
            o.put("medicalGuideShowDTOS", where(table(r, "guideBanners"), "medicalGuideId", hospital.getString("id")));
            JSONArray list = new JSONArray();
            list.add(o);
            return list;
        });
        PortalServer.register("app.findMedicalGuideMenuApp", r -> {
            JSONObject hospital = hospital(r, r.required("medicalId", "医院编号不能为空"));
            JSONObject o = new JSONObject(true);
            for (String list : new String[]{"common", "out", "in"}) {
                JSONArray menus = new JSONArray();
                for (Object m : sorted(where(table(r, "guideMenus"), "medicalId", hospital.getString("id")))) {
                    if (list.equals(((JSONObject) m).getString("list"))) {
                        menus.add(m);
                    }
                }
                o.put(list + "MenuList", menus);
            }
            return o;
        });
        PortalServer.register("portal.app.medicalIntroService", r -> {
            JSONObject h = hospital(r, r.required("medicalId", "医院编号不能为空"));
            JSONObject intro = new JSONObject(true);
            intro.put("medicalId", h.getLong("id"));
            intro.put("medicalName", h.getString("fullName"));
            intro.put("medicalPhone", h.getString("tel"));
            intro.put("address", h.getString("address"));
            intro.put("medicalGrade", h.getString("hospLevel"));
            intro.put("medicalIntro", h.getString("intro"));
            intro.put("medicalService", h.getString("medicalService"));
            JSONArray list = new JSONArray();
            list.add(intro);
            return list;
        });
        PortalServer.register("app.findMedicalDepartApp", r -> {
            JSONObject h = hospital(r, r.required("medicalId", "医院编号不能为空"));
            return page(r, sorted(where(table(r, "guideDeparts"), "medicalId", h.getString("id"))), "pageNo", "pageSize");
        });
        PortalServer.register("basis.app.listAppMedicalDoctor", r -> {
            JSONObject h = hospital(r, r.required("medicalId", "医院编号不能为空"));
            JSONArray groups = new JSONArray();
            for (Object t : table(r, "guideDoctorTypes")) {
                JSONObject type = (JSONObject) t;
                JSONArray doctors = new JSONArray();
                for (Object d : where(table(r, "guideDoctors"), "medicalId", h.getString("id"))) {
                    if (type.getString("id").equals(((JSONObject) d).getString("treatType"))) {
                        doctors.add(d);
                    }
                }
                if (!doctors.isEmpty()) {
                    JSONObject group = copy(type);
                    group.put("list", doctors);
                    groups.add(group);
                }
            }
            return groups;
        });
        PortalServer.register("app.findMedicalBuildingApp", r -> {
            JSONObject h = hospital(r, r.required("medicalId", "医院编号不能为空"));
            JSONArray buildings = new JSONArray();
            for (Object b : sorted(where(table(r, "guideBuildings"), "medicalId", h.getString("id")))) {
                JSONObject building = copy((JSONObject) b);
                building.put("medicalName", h.getString("fullName"));
                building.put("floors", sorted(where(where(table(r, "guideFloors"), "medicalId", h.getString("id")),
                        "buildingNo", building.getString("buildingNo"))));
                buildings.add(building);
            }
            return buildings;
        });
        PortalServer.register("app.findMedicalGuideRuleApp", r -> {
            JSONObject h = hospital(r, r.required("medicalId", "医院编号不能为空"));
            return sorted(where(table(r, "guideRules"), "medicalId", h.getString("id")));
        });

        // ---- visits and bills ----
        PortalServer.register("portal.app.getOutTreatList", r -> {
            String cardId = card(r, r.str("medicalCardId"));
            JSONArray visits = new JSONArray();
            for (Object o : inRange(r, where(table(r, "outTreats"), "merchId", r.required("merchId", "医院不能为空")), "regTime")) {
                if (cardId.equals(((JSONObject) o).getString("cardId"))) {
                    visits.add(o);
                }
            }
            return visits;
        });
        PortalServer.register("portal.app.getOutTreatFeeList", r -> {
            JSONArray fees = new JSONArray();
            for (Object v : outVisits(r)) {
                fees.addAll(where(table(r, "outFees"), "regNo", ((JSONObject) v).getString("regNo")));
            }
            return fees;
        });
        PortalServer.register("portal.app.getOutTreatFee", r -> {
            JSONObject fee = fee(r, "outFees", outVisits(r), "regNo");
            JSONObject o = new JSONObject(true);
            o.put("pdfUrl", fee.getString("pdfUrl") == null ? null : PortalServer.baseUrl() + fee.getString("pdfUrl"));
            o.put("list", where(table(r, "outFeeDetails"), "feeOrderNo", fee.getString("feeOrderNo")));
            return o;
        });
        PortalServer.register("portal.app.getInTreatList", r -> {
            String cardId = card(r, r.str("medicalCardId"));
            JSONArray stays = new JSONArray();
            for (Object o : inRange(r, where(table(r, "inTreats"), "merchId", r.required("merchId", "医院不能为空")), "comeHospTime")) {
                if (cardId.equals(((JSONObject) o).getString("cardId"))) {
                    stays.add(o);
                }
            }
            return stays;
        });
        PortalServer.register("portal.app.getInTreatFeeList", r -> {
            JSONArray fees = new JSONArray();
            for (Object s : inStays(r)) {
                fees.addAll(where(table(r, "inFees"), "inTreatNo", ((JSONObject) s).getString("inTreatNo")));
            }
            return fees;
        });
        PortalServer.register("portal.app.getInTreatFee", r -> {
            JSONObject fee = fee(r, "inFees", inStays(r), "inTreatNo");
            JSONArray lines = new JSONArray();
            for (Object d : where(table(r, "inFeeDetails"), "feeOrderNo", fee.getString("feeOrderNo"))) {
                JSONObject line = copy((JSONObject) d);
                line.remove("feeOrderNo");
                // the stay's bill screen (it names the stay by inTreatId) shows each key as its label;
                // the visit record's charge screen reads the fields
                lines.add(r.str("inTreatId") == null ? line : labelled(line));
            }
            JSONObject o = new JSONObject(true);
            o.put("pdfUrl", fee.getString("pdfUrl"));
            o.put("list", lines);
            return o;
        });
        PortalServer.register("portal.app.getTreatList", r -> {
            String cardId = card(r, r.str("medicalCardId"));
            String type = r.str("patientType");
            JSONArray treats = new JSONArray();
            if (!"2".equals(type)) {
                for (Object o : inRange(r, table(r, "outTreats"), "regTime")) {
                    JSONObject v = (JSONObject) o;
                    JSONArray fees = where(table(r, "outFees"), "regNo", v.getString("regNo"));
                    treats.add(treat(r, v, "1", v.getString("regTime"), fees, cardId));
                }
            }
            if (!"1".equals(type)) {
                for (Object o : inRange(r, table(r, "inTreats"), "comeHospTime")) {
                    JSONObject s = (JSONObject) o;
                    JSONArray fees = where(table(r, "inFees"), "inTreatNo", s.getString("inTreatNo"));
                    treats.add(treat(r, s, "2", s.getString("comeHospTime"), fees, cardId));
                }
            }
            JSONArray result = new JSONArray();
            for (Object t : treats) {
                JSONObject treat = (JSONObject) t;
                if (treat != null && (r.str("merchId") == null || r.str("merchId").equals(treat.getString("merchId")))) {
                    result.add(treat);
                }
            }
            result.sort((a, b) -> ((JSONObject) b).getString("treatTime").compareTo(((JSONObject) a).getString("treatTime")));
            return result;
        });

        // ---- reports ----
        PortalServer.register("portal.app.getReportListNew", r -> {
            String cardId = card(r, r.str("medicalCardId"));
            JSONArray reports = new JSONArray();
            for (Object o : inRange(r, table(r, "reports"), "reportTime")) {
                JSONObject report = (JSONObject) o;
                if (cardId.equals(report.getString("cardId"))
                        && (r.str("merchId") == null || r.str("merchId").equals(report.getString("merchId")))
                        && (r.str("type") == null || r.str("type").isEmpty() || r.str("type").equals(report.getString("type")))) {
                    JSONObject summary = copy(report);
                    summary.remove("reportResList");
                    summary.remove("remark");
                    reports.add(summary);
                }
            }
            reports.sort((a, b) -> ((JSONObject) b).getString("reportTime").compareTo(((JSONObject) a).getString("reportTime")));
            return reports;
        });
        PortalServer.register("portal.app.getReportInfoNew", r -> {
            String cards = String.join(",", cardIds(r));
            JSONObject report = first(table(r, "reports"), "reportNo", r.required("reportNo", "报告单号不能为空"));
            if (report == null || !("," + cards + ",").contains("," + report.getString("cardId") + ",")) {
                throw new Failure("050002", "查询不到报告单");
            }
            JSONObject o = new JSONObject(true);
            o.put("remark", report.getString("remark"));
            o.put("pdfUrl", report.getString("pdfUrl") == null ? null : PortalServer.baseUrl() + report.getString("pdfUrl"));
            o.put("cgiUrl", report.getString("cgiUrl"));
            o.put("reportResList", report.getJSONArray("reportResList"));
            return o;
        });

        // ---- pending settlements ----
        PortalServer.register("portal.app.queryWaitPay", r -> {
            String cardId = card(r, null);
            String merchId = r.required("merchId", "医院不能为空");
            String accountType = r.required("accountType", "结算类型不能为空");
            JSONArray list = new JSONArray();
            for (Object o : where(table(r, "waitPays"), "merchId", merchId)) {
                JSONObject mis = (JSONObject) o;
                if (cardId.equals(mis.getString("cardId")) && accountType.equals(mis.getString("accountType"))
                        && !"succ".equals(mis.getString("payStatus"))) {
                    list.add(mis);
                }
            }
            JSONObject o = new JSONObject();
            o.put("settleList", list);
            return o;
        });
        PortalServer.register("portal.app.settleRecharge", r -> {
            String cardId = card(r, null);
            JSONObject mis = first(table(r, "waitPays"), "voucherNo", r.required("voucherNo", "结算单号不能为空"));
            if (mis == null || !cardId.equals(mis.getString("cardId")) || "succ".equals(mis.getString("payStatus"))) {
                throw new Failure("050002", "查询不到待结算记录");
            }
            String channel = r.required("channel", "请选择支付渠道");
            if (first(AppointmentMethods.seed().getJSONArray("channels"), "channelId", channel) == null) {
                throw new Failure("050003", "不支持的支付渠道");
            }
            JSONObject order = new JSONObject(true);
            order.put("settleRecordId", "S" + r.store.newId());
            order.put("voucherNo", mis.getString("voucherNo"));
            order.put("channel", channel);
            order.put("chargeNo", "C" + r.store.newId());
            order.put("amount", mis.getDoubleValue("personalPayAmt"));
            // what the pay SDK pays with on that channel (it stays unpaid until paid there)
            JSONObject credential = new JSONObject();
            credential.put(channel, "chargeNo=" + order.getString("chargeNo") + "&amount=" + order.getString("amount"));
            order.put("credential", credential);
            // nothing owed personally: insurance settles it at once
            order.put("payStatus", mis.getDoubleValue("personalPayAmt") == 0 ? "succ" : "init");
            table(r, "settleRecords").add(order);
            if ("succ".equals(order.getString("payStatus"))) {
                mis.put("payStatus", "succ");
            }
            return order;
        });
        PortalServer.register("portal.app.settleOnepayQuery", r -> {
            JSONObject order = first(table(r, "settleRecords"), "settleRecordId", r.required("settleRecordId", "结算记录不能为空"));
            if (order == null) {
                JSONObject o = new JSONObject();
                o.put("payStatus", "notfound");
                return o;
            }
            if ("succ".equals(order.getString("payStatus"))) {
                first(table(r, "waitPays"), "voucherNo", order.getString("voucherNo")).put("payStatus", "succ");
            }
            JSONObject o = new JSONObject(true);
            o.put("settleRecordId", order.getString("settleRecordId"));
            o.put("payStatus", order.getString("payStatus"));
            return o;
        });
    }

    /** Hospitals filtered by name, category and area; with a position, nearest first. */
    private static Object hospitalList(Request r) {
        JSONArray result = new JSONArray();
        String name = r.str("merchName");
        Double lng = number(r.str("bdLng"));
        Double lat = number(r.str("bdLat"));
        for (Object o : sorted(table(r, "guideHospitals"))) {
            JSONObject h = (JSONObject) o;
            if ((name != null && !name.isEmpty() && !h.getString("fullName").contains(name))
                    || !matches(r.str("hospCategory"), h.getString("hospCategory"))
                    || !matches(r.str("areaCode"), h.getString("areaCode"))) {
                continue;
            }
            JSONObject item = copy(h);
            if (lng != null && lat != null && h.getString("longitude") != null) {
                double km = distanceKm(lng, lat, Double.parseDouble(h.getString("longitude")), Double.parseDouble(h.getString("latitude")));
                item.put("distance", km);
                item.put("showDistance", String.format(Locale.CHINA, "%.1fkm", km));
            }
            result.add(item);
        }
        if (lng != null && lat != null) {
            result.sort((a, b) -> Double.compare(((JSONObject) a).getDoubleValue("distance"), ((JSONObject) b).getDoubleValue("distance")));
        }
        return page(r, result, "pageNoInner", "pageSizeInner");
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static double distanceKm(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The hospital by its id or its merchant code, or Failure "050002". */
    static JSONObject hospital(Request r, String idOrMerchId) throws Failure {
        for (Object o : table(r, "guideHospitals")) {
            JSONObject h = (JSONObject) o;
            if (idOrMerchId.equals(h.getString("id")) || idOrMerchId.equals(h.getString("merchId"))) {
                return h;
            }
        }
        throw new Failure("050002", "查询不到医院信息");
    }

    /** The ids of the cards the signed-in account may look at: its own and its family members'. */
    static java.util.List<String> cardIds(Request r) throws Failure {
        java.util.List<String> ids = new java.util.ArrayList<>();
        JSONObject account = r.account();
        JSONArray cards = account.getJSONArray("cards");
        for (int i = 0; cards != null && i < cards.size(); i++) {
            ids.add(cards.getJSONObject(i).getString("id"));
        }
        for (JSONObject member : FamilyMethods.memberCards(r, account)) {
            ids.add(member.getString("id"));
        }
        return ids;
    }

    /** The card asked for (own or a family member's), else the session's current card. */
    static String card(Request r, String cardId) throws Failure {
        java.util.List<String> ids = cardIds(r);
        if (cardId == null || cardId.isEmpty() || "null".equals(cardId)) {
            JSONObject current = r.account().getJSONObject("currentCard");
            if (current != null) {
                return current.getString("id");
            }
            if (ids.isEmpty()) {
                throw new Failure("050006", "请先绑定电子健康卡");
            }
            return ids.get(0);
        }
        if (!ids.contains(cardId)) {
            throw new Failure("050007", "无权查询该卡信息");
        }
        return cardId;
    }

    /** The outpatient visits a fee query names: by regNo, else the card's visits in the dates. */
    private static JSONArray outVisits(Request r) throws Failure {
        JSONArray visits = new JSONArray();
        java.util.List<String> ids = cardIds(r);
        for (Object o : table(r, "outTreats")) {
            JSONObject v = (JSONObject) o;
            if (!ids.contains(v.getString("cardId")) || (r.str("merchId") != null && !r.str("merchId").equals(v.getString("merchId")))) {
                continue;
            }
            if (r.str("regNo") != null ? r.str("regNo").equals(v.getString("regNo"))
                    : r.str("feeOrderNo") != null ? first(where(table(r, "outFees"), "regNo", v.getString("regNo")), "feeOrderNo", r.str("feeOrderNo")) != null
                    : inRange(r, JSONArray.parseArray("[" + v.toJSONString() + "]"), "regTime").size() > 0
                    && (r.str("cardNo") == null || r.str("cardNo").equals(v.getString("visitCardNo")))) {
                visits.add(v);
            }
        }
        return visits;
    }

    /** The inpatient stays a fee query names by inTreatNo. */
    private static JSONArray inStays(Request r) throws Failure {
        JSONArray stays = new JSONArray();
        java.util.List<String> ids = cardIds(r);
        String inTreatNo = r.required("inTreatNo", "住院号不能为空");
        for (Object o : where(table(r, "inTreats"), "inTreatNo", inTreatNo)) {
            if (ids.contains(((JSONObject) o).getString("cardId"))) {
                stays.add(o);
            }
        }
        return stays;
    }

    /** The fee of feeOrderNo (without one: the first) among the fees of the visits or stays, or Failure. */
    private static JSONObject fee(Request r, String feeTable, JSONArray visits, String key) throws Failure {
        String feeOrderNo = r.str("feeOrderNo");
        for (Object v : visits) {
            JSONArray fees = where(table(r, feeTable), key, ((JSONObject) v).getString(key));
            JSONObject fee = feeOrderNo == null ? (fees.isEmpty() ? null : fees.getJSONObject(0)) : first(fees, "feeOrderNo", feeOrderNo);
            if (fee != null) {
                return fee;
            }
        }
        throw new Failure("050002", "查询不到费用明细");
    }

    /** A visit or stay as one row of the visit summary, or null when it is another person's. */
    private static JSONObject treat(Request r, JSONObject visit, String patientType, String time, JSONArray fees, String cardId) throws Failure {
        if (!cardId.equals(visit.getString("cardId"))) {
            return null;
        }
        JSONObject h = hospital(r, visit.getString("merchId"));
        JSONObject t = new JSONObject(true);
        t.put("patientType", patientType);
        t.put("merchId", visit.getString("merchId"));
        t.put("hospName", h.getString("fullName"));
        t.put("departName", visit.getString("departName"));
        t.put("doctorName", visit.getString("doctorName"));
        t.put("patientName", visit.getString("patientName"));
        t.put("medicalCardId", cardId);
        t.put("cardNo", visit.getString("visitCardNo"));
        t.put("regNo", visit.getString("regNo"));
        t.put("inTreatNo", visit.getString("inTreatNo"));
        t.put("treatTime", time.substring(0, 8));
        double total = 0;
        for (Object f : fees) {
            total += Double.parseDouble(((JSONObject) f).getString("transAmount"));
        }
        t.put("totalAmount", String.format(Locale.CHINA, "%.2f", total));
        t.put("voucherNo", fees.isEmpty() ? null : fees.getJSONObject(0).getString("feeOrderNo"));
        return t;
    }

    /** Rows whose time field (yyyyMMdd...) lies within startTime..endTime (each optional). */
    private static JSONArray inRange(Request r, JSONArray rows, String field) {
        String start = r.str("startTime");
        String end = r.str("endTime");
        JSONArray result = new JSONArray();
        for (Object o : rows) {
            String day = ((JSONObject) o).getString(field);
            day = day == null || day.length() < 8 ? "" : day.substring(0, 8);
            if ((start == null || start.length() < 8 || day.compareTo(start.substring(0, 8)) >= 0)
                    && (end == null || end.length() < 8 || day.compareTo(end.substring(0, 8)) <= 0)) {
                result.add(o);
            }
        }
        return result;
    }

    private static Double number(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One page (1-based) of the rows; without a page size, all of them. */
    static JSONArray page(Request r, JSONArray rows, String pageNoKey, String pageSizeKey) {
        Double size = number(r.str(pageSizeKey));
        if (size == null || size < 1) {
            return rows;
        }
        Double no = number(r.str(pageNoKey));
        int from = (int) ((no == null || no < 1 ? 0 : no - 1) * size);
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The rows of a, then those of b whose key a lacks. */
    private static JSONArray union(JSONArray a, JSONArray b) {
        JSONArray result = new JSONArray(new java.util.ArrayList<>(a));
        for (Object o : b) {
            if (first(a, "key", ((JSONObject) o).getString("key")) == null) {
                result.add(o);
            }
        }
        return result;
    }

    static JSONObject copy(JSONObject o) {
        return o.clone();
    }

    static JSONArray sorted(JSONArray rows) {
        JSONArray result = new JSONArray(new java.util.ArrayList<>(rows));
        result.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("sort"), ((JSONObject) b).getIntValue("sort")));
        return result;
    }

    static JSONArray where(JSONArray rows, String field, String value) {
        JSONArray result = new JSONArray();
        for (Object o : rows) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                result.add(o);
            }
        }
        return result;
    }

    static JSONObject first(JSONArray rows, String field, String value) {
        JSONArray found = where(rows, field, value);
        return found.isEmpty() ? null : found.getJSONObject(0);
    }

    /** A table of seed-guide.json, copied into the store the first time it is asked for. */
    static JSONArray table(Request r, String name) {
        JSONArray t = r.store.table(name);
        if (t.isEmpty() && !r.store.table("guideSeeded").contains(name)) {
            r.store.table("guideSeeded").add(name);
            JSONArray seed = seed().getJSONArray(name);
            if (seed != null) {
                t.addAll(JSON.parseArray(seed.toJSONString()));
            }
        }
        return t;
    }

    private static final String[][] LINE_LABELS = {{"itemName", "项目名称"}, {"itemSpec", "规格"}, {"itemNum", "数量"},
            {"itemPrice", "单价"}, {"totalPrice", "金额"}, {"feeType", "费用类别"}};

    /** A bill line keyed by the labels a reader sees. */
    private static JSONObject labelled(JSONObject line) {
        JSONObject o = new JSONObject(true);
        for (String[] label : LINE_LABELS) {
            o.put(label[1], line.getString(label[0]));
        }
        return o;
    }

    /** The fee or report as a one-page PDF, a line a field (the standard fonts have no Chinese: those fields stay out). */
    private static byte[] billPdf(JSONObject fee) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            pdf.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(pdf, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                text.newLineAtOffset(50, 780);
                for (Map.Entry<String, Object> e : fee.entrySet()) {
                    String line = e.getKey() + ": " + e.getValue();
                    if (StandardCharsets.US_ASCII.newEncoder().canEncode(line)) {
                        text.showText(line);
                        text.newLineAtOffset(0, -16);
                    }
                }
                text.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdf.save(out);
            return out.toByteArray();
        }
    }

    private static final Pattern DAYS_AGO = Pattern.compile("@(-?\\d+)d");

    private static JSONObject seed() {
        Matcher m = DAYS_AGO.matcher(PortalStore.resourceText("seed-guide.json"));
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
            m.appendReplacement(text, new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime()));
        }
        m.appendTail(text);
        return JSON.parseObject(text.toString());
    }
}
