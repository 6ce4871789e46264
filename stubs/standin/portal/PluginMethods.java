/*
 * Stand-in for the plug-in backends (family doctor "portal.app.*", medicine reminder
 * "app.ma.service.controller.*" with its photo upload, smart guidance "yhgu.service.*") and for the
 * social-security card's web page (essc-index.html), which can't be had: answers are computed from the
 * request and the data in the store, seeded from seed-plugins.json.
 */
package standin.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

final class PluginMethods {

    /** Sign-form states that close a form (dissolved, withdrawn, refused, deleted). */
    private static final Set<String> CLOSED = new HashSet<>(Arrays.asList("4", "7", "8", "9"));

    private PluginMethods() {
    }

    static void register() {
        // ---- family doctor ----
        PortalServer.register("portal.app.findArea", r -> {
            String cityCode = r.required("cityCode", "城市编码不能为空");
            return wrap("areaList", where(table(r, "fdAreas"), "cityCode", cityCode));
        });
        PortalServer.register("portal.app.findHosp", r -> {
            String areaName = r.required("name", "区域不能为空");
            return wrap("hospList", where(table(r, "fdHospitals"), "areaName", areaName));
        });
        PortalServer.register("portal.app.findTeam", r -> {
            String hospId = r.required("hospId", "医院编号不能为空");
            return wrap("teamList", where(table(r, "fdTeams"), "hospId", hospId));
        });
        PortalServer.register("portal.app.findDoctorList", r -> {
            String teamId = r.required("teamId", "团队编号不能为空");
            return wrap("doctorList", where(table(r, "fdDoctors"), "teamId", teamId));
        });
        PortalServer.register("portal.app.findDrInfo", r -> {
            String teamId = r.required("teamId", "团队编号不能为空");
            String drId = r.required("drId", "医生编号不能为空");
            for (Object o : where(table(r, "fdDoctors"), "teamId", teamId)) {
                JSONObject doctor = (JSONObject) o;
                if (drId.equals(doctor.getString("drId"))) {
                    JSONObject info = doctor.clone();
                    JSONObject team = first(table(r, "fdTeams"), "teamId", teamId);
                    info.put("hospId", team == null ? null : team.getString("hospId"));
                    info.put("serveList", where(table(r, "fdServices"), "teamId", teamId));
                    return info;
                }
            }
            throw new Failure("050002", "查询不到医生信息");
        });
        PortalServer.register("portal.family.getFamily", r -> {
            JSONArray members = new JSONArray();
            for (JSONObject card : FamilyMethods.memberCards(r, r.account())) {
                JSONObject medicalCard = new JSONObject();
                medicalCard.put("cardId", card.getString("cardNo"));
                medicalCard.put("cardHolderName", card.getString("name"));
                JSONObject member = new JSONObject();
                member.put("memberId", card.getString("id"));
                member.put("medicalCard", medicalCard);
                members.add(member);
            }
            return members;
        });
        PortalServer.register("portal.app.findSignFormList", r -> wrap("res", signForms(r, false)));
        PortalServer.register("portal.app.findSignFormListHistory", r -> wrap("res", signForms(r, true)));
        PortalServer.register("portal.app.findAgreeMent", r -> {
            JSONObject agreement = first(table(r, "fdAgreements"), "teamId", r.str("teamId"));
            JSONObject o = new JSONObject();
            o.put("content", agreement == null ? null : agreement.getString("content"));
            return o;
        });
        PortalServer.register("portal.app.cancelSign", r -> {
            String phone = r.account().getString("phone");
            String id = r.required("signFormId", "签约单编号不能为空");
            JSONObject form = first(table(r, "fdSignForms"), "signFormId", id);
            if (form == null || !phone.equals(form.getString("phone"))) {
                throw new Failure("050002", "查询不到签约信息");
            }
            if (CLOSED.contains(form.getString("signState"))) {
                throw new Failure("050003", "该签约已结束");
            }
            form.put("signState", "7");
            return null;
        });

        // ---- medicine reminder ----
        PortalServer.register("app.ma.service.controller.savePlan", r -> {
            String userId = r.required("extUserId", "用户编号不能为空");
            String id = r.str("id");
            JSONArray plans = r.store.table("mrPlans");
            JSONObject plan = id == null ? null : first(plans, "id", id);
            if (id != null && (plan == null || !userId.equals(plan.getString("userId")))) {
                throw new Failure("050002", "查询不到用药计划");
            }
            if (plan == null) {
                plan = new JSONObject();
                plan.put("id", String.valueOf(r.store.newId()));
                plan.put("userId", userId);
                plan.put("settingDTOs", new JSONArray());
                plans.add(plan);
            }
            for (String key : new String[]{"name", "startDate", "ringFlag", "status"}) {
                plan.put(key, r.str(key));
            }
            plan.put("cycles", r.intParam("cycles", 0));
            JSONObject o = new JSONObject();
            o.put("id", plan.getString("id"));
            return o;
        });
        PortalServer.register("app.ma.service.controller.loadPlans", r -> {
            JSONObject o = new JSONObject();
            o.put("list", where(r.store.table("mrPlans"), "userId", r.required("extUserId", "用户编号不能为空")));
            return o;
        });

        PortalServer.register("app.ma.service.controller.deviceOn", r -> {
            String userId = r.required("extUserId", "用户编号不能为空");
            JSONArray devices = r.store.table("mrDevices");
            JSONObject device = first(devices, "userId", userId);
            if (device == null) {
                device = new JSONObject();
                device.put("userId", userId);
                devices.add(device);
            }
            for (String key : new String[]{"userPhone", "deviceToken", "deviceType", "opType"}) {
                device.put(key, r.str(key));
            }
            return null;
        });
        PortalServer.register("app.ma.service.controller.deletePlan", r -> {
            JSONObject plan = ownPlan(r, r.required("planId", "计划编号不能为空"));
            r.store.table("mrPlans").remove(plan);
            return null;
        });
        PortalServer.register("app.ma.service.controller.saveSettingRPD", r -> {
            JSONObject plan = ownPlan(r, r.required("planId", "计划编号不能为空"));
            r.required("medicineName", "药品名称不能为空");
            JSONArray settings = plan.getJSONArray("settingDTOs");
            String id = r.str("id");
            JSONObject setting = id == null ? null : first(settings, "id", id);
            if (setting == null) {
                setting = new JSONObject();
                setting.put("id", String.valueOf(r.store.newId()));
                setting.put("planId", plan.getString("id"));
                settings.add(setting);
            }
            for (String key : new String[]{"medicineName", "dosage", "remark", "fileId"}) {
                setting.put(key, r.str(key));
            }
            JSONObject file = first(r.store.table("mrFiles"), "id", r.str("fileId"));
            setting.put("fileUrl", file == null ? null : PortalServer.baseUrl() + MR_FILE + "?id=" + file.getString("id"));
            JSONArray timetables = new JSONArray();
            JSONArray sent = r.params.getJSONArray("timetables");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject t = new JSONObject();
                t.put("time", sent.getJSONObject(i).getString("time"));
                // "1": due, not yet taken
                t.put("status", "1");
                timetables.add(t);
            }
            setting.put("timetables", timetables);
            setting.put("times", timetables.size());
            return plan;
        });
        PortalServer.register("app.ma.service.controller.deleteSetting", r -> {
            String settingId = r.required("settingId", "药品编号不能为空");
            for (Object o : where(r.store.table("mrPlans"), "userId", r.required("extUserId", "用户编号不能为空"))) {
                JSONArray settings = ((JSONObject) o).getJSONArray("settingDTOs");
                JSONObject setting = first(settings, "id", settingId);
                if (setting != null) {
                    settings.remove(setting);
                    return null;
                }
            }
            throw new Failure("050002", "查询不到药品信息");
        });
        PortalServer.register("app.ma.service.controller.chgMedicineState", r -> {
            JSONObject slot = timeSlot(r, r.required("settingId", "药品编号不能为空"), r.required("time", "服药时间不能为空"));
            // taken ("3") and skipped ("2") go back to due ("1"); due becomes taken
            slot.put("status", "1".equals(slot.getString("status")) ? "3" : "1");
            return slot;
        });
        PortalServer.register("app.ma.service.controller.loadMsg", r -> {
            String userId = r.required("extUserId", "用户编号不能为空");
            String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
            String now = new SimpleDateFormat("HHmm", Locale.CHINA).format(new Date());
            JSONArray list = new JSONArray();
            for (Object o : where(r.store.table("mrPlans"), "userId", userId)) {
                JSONObject plan = (JSONObject) o;
                if (!"1".equals(plan.getString("ringFlag")) || !runsOn(plan, today)) {
                    continue;
                }
                // one reminder for each time of the day that is due and not yet answered
                Set<String> times = new TreeSet<>();
                for (Object s : plan.getJSONArray("settingDTOs")) {
                    for (Object t : ((JSONObject) s).getJSONArray("timetables")) {
                        JSONObject slot = (JSONObject) t;
                        if ("1".equals(slot.getString("status")) && slot.getString("time").compareTo(now) <= 0) {
                            times.add(slot.getString("time"));
                        }
                    }
                }
                for (String time : times) {
                    JSONObject due = plan.clone();
                    JSONArray settings = new JSONArray();
                    for (Object s : plan.getJSONArray("settingDTOs")) {
                        if (((JSONObject) s).getJSONArray("timetables").toJSONString().contains("\"" + time + "\"")) {
                            settings.add(s);
                        }
                    }
                    due.put("settingDTOs", settings);
                    JSONObject msg = new JSONObject();
                    msg.put("messageId", plan.getString("id") + "-" + today + time);
                    msg.put("ringTime", today + time);
                    msg.put("userId", userId);
                    msg.put("planDTOList", Collections.singletonList(due));
                    list.add(msg);
                }
            }
            return wrap("list", list);
        });
        PortalServer.register("app.ma.service.controller.doProcessMsg", r -> {
            String[] message = r.required("messageId", "消息编号不能为空").split("-");
            String status = r.required("status", "处理状态不能为空");
            JSONObject plan = ownPlan(r, message[0]);
            String time = message.length > 1 && message[1].length() == 12 ? message[1].substring(8) : "";
            for (Object s : plan.getJSONArray("settingDTOs")) {
                for (Object t : ((JSONObject) s).getJSONArray("timetables")) {
                    if (time.equals(((JSONObject) t).getString("time"))) {
                        // "1" taken, "2" skipped
                        ((JSONObject) t).put("status", "1".equals(status) ? "3" : "2");
                    }
                }
            }
            return null;
        });
        PortalServer.registerPath(MR_UPLOAD, PluginMethods::saveFiles);
        PortalServer.registerPath(MR_FILE, PluginMethods::file);

        // ---- social-security card: the card's web page ----
        PortalServer.registerPath("/essc/index.html", exchange -> send(exchange, "text/html;charset=UTF-8", resource("essc-index.html")));

        // ---- smart guidance ----
        PortalServer.register("yhgu.service.queryAgeRangeListByAppId", r ->
                where(table(r, "gdAgeRanges"), "appId", r.required("appId", "appId不能为空")));
        PortalServer.register("yhgu.service.queryTopBodyPartList", r -> bodyParts(r, "1", null));
        PortalServer.register("yhgu.service.getDeepBodyPartList", r ->
                bodyParts(r, "2", r.required("id", "部位编号不能为空")));
        PortalServer.register("yhgu.service.getSymptomListByPartId", r -> {
            String partId = r.required("partId", "部位编号不能为空");
            JSONArray all = new JSONArray();
            for (Object o : table(r, "gdSymptoms")) {
                JSONObject s = (JSONObject) o;
                if (partId.equals(s.getString("partId")) || inPart(r, s.getString("partId"), partId)) {
                    all.add(s);
                }
            }
            int pageNum = Math.max(0, r.intParam("pageNum", 0));
            int pageSize = Math.max(1, r.intParam("pageSize", 20));
            JSONArray page = new JSONArray();
            for (int i = pageNum * pageSize; i < all.size() && i < (pageNum + 1) * pageSize; i++) {
                page.add(all.get(i));
            }
            JSONObject o = new JSONObject();
            o.put("totalNumber", all.size());
            o.put("resultList", page);
            return o;
        });
        PortalServer.register("yhgu.service.getSymptomListByPartSymptom", r -> {
            String symptomId = r.required("symptomId", "症状编号不能为空");
            // Other symptoms: those that share a disease with the chosen one.
            Set<String> related = new HashSet<>();
            for (Object o : table(r, "gdDiseases")) {
                List<String> ids = ((JSONObject) o).getJSONArray("symptomIds").toJavaList(String.class);
                if (ids.contains(symptomId)) {
                    related.addAll(ids);
                }
            }
            related.remove(symptomId);
            JSONArray result = new JSONArray();
            for (Object o : table(r, "gdSymptoms")) {
                if (related.contains(((JSONObject) o).getString("symptomId"))) {
                    result.add(o);
                }
            }
            return result;
        });
        PortalServer.register("yhgu.service.queryDiseasePossibleList", r -> {
            Set<String> chosen = new HashSet<>();
            chosen.add(r.required("symptomId", "症状编号不能为空"));
            String others = r.str("symptomIds");
            if (others != null) {
                for (String s : others.split(",")) {
                    if (!s.trim().isEmpty()) {
                        chosen.add(s.trim());
                    }
                }
            }
            JSONArray result = new JSONArray();
            for (Object o : table(r, "gdDiseases")) {
                JSONObject disease = (JSONObject) o;
                List<String> ids = disease.getJSONArray("symptomIds").toJavaList(String.class);
                int matched = 0;
                for (String id : ids) {
                    if (chosen.contains(id)) {
                        matched++;
                    }
                }
                if (matched > 0) {
                    JSONObject d = disease.clone();
                    d.remove("symptomIds");
                    d.put("diseaseRate", matched * 100 / ids.size());
                    result.add(d);
                }
            }
            result.sort((a, b) -> Integer.compare(((JSONObject) b).getIntValue("diseaseRate"), ((JSONObject) a).getIntValue("diseaseRate")));
            return result;
        });
        PortalServer.register("yhgu.service.getDiseaseById", r -> {
            JSONObject disease = first(table(r, "gdDiseases"), "id", r.required("id", "疾病编号不能为空"));
            if (disease == null) {
                throw new Failure("050002", "查询不到疾病信息");
            }
            return disease;
        });
    }

    /** The account's sign forms: open ones, or with history the closed ones. */
    private static JSONArray signForms(Request r, boolean history) throws Failure {
        String phone = r.account().getString("phone");
        JSONArray result = new JSONArray();
        for (Object o : table(r, "fdSignForms")) {
            JSONObject form = (JSONObject) o;
            if (phone.equals(form.getString("phone")) && CLOSED.contains(form.getString("signState")) == history) {
                result.add(form);
            }
        }
        return result;
    }

    /** Body parts of one level, for the given sex ("" = both); level 2 under one parent. */
    private static JSONArray bodyParts(Request r, String level, String parentId) {
        String sex = r.str("peopleSex");
        JSONArray result = new JSONArray();
        for (Object o : table(r, "gdBodyParts")) {
            JSONObject p = (JSONObject) o;
            String partSex = p.getString("sex");
            if (level.equals(p.getString("partLevel"))
                    && (parentId == null || parentId.equals(p.getString("parentPartId")))
                    && (partSex == null || partSex.isEmpty() || sex == null || partSex.equals(sex))) {
                result.add(p);
            }
        }
        return result;
    }

    /** Whether a level-2 part lies under the given level-1 part. */
    private static boolean inPart(Request r, String partId, String parentId) {
        JSONObject part = first(table(r, "gdBodyParts"), "id", partId);
        return part != null && parentId.equals(part.getString("parentPartId"));
    }

    private static final String MR_UPLOAD = "/ma-app/api/v1.0/saveFiles";
    private static final String MR_FILE = "/ma-app/api/v1.0/file";

    /** The user's plan, or Failure. */
    private static JSONObject ownPlan(Request r, String planId) throws Failure {
        JSONObject plan = first(r.store.table("mrPlans"), "id", planId);
        if (plan == null || !plan.getString("userId").equals(r.required("extUserId", "用户编号不能为空"))) {
            throw new Failure("050002", "查询不到用药计划");
        }
        return plan;
    }

    private static JSONObject timeSlot(Request r, String settingId, String time) throws Failure {
        for (Object o : where(r.store.table("mrPlans"), "userId", r.required("extUserId", "用户编号不能为空"))) {
            JSONObject setting = first(((JSONObject) o).getJSONArray("settingDTOs"), "id", settingId);
            JSONObject slot = setting == null ? null : first(setting.getJSONArray("timetables"), "time", time);
            if (slot != null) {
                return slot;
            }
        }
        throw new Failure("050002", "查询不到服药时间");
    }

    /** Whether the plan runs on day (yyyyMMdd): from its start date for its cycle of days (0: no end). */
    private static boolean runsOn(JSONObject plan, String day) {
        String start = plan.getString("startDate");
        if (start == null || start.compareTo(day) > 0) {
            return false;
        }
        int cycles = plan.getIntValue("cycles");
        if (cycles == 0) {
            return true;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            long days = (f.parse(day).getTime() - f.parse(start).getTime()) / 86400000L;
            return days < cycles;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The drug photo upload (multipart: extUserId, appId, imgFile): keeps the picture, answers its id. */
    private static void saveFiles(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null ? "" : type.substring(type.indexOf("boundary=") + 9);
        JSONObject answer = new JSONObject(true);
        Map<String, byte[]> parts = multipart(body, boundary);
        PortalStore store = PortalServer.store();
        synchronized (store) {
            if (!parts.containsKey("imgFile") || parts.get("imgFile").length == 0 || !parts.containsKey("extUserId")) {
                answer.put("respCode", "050001");
                answer.put("respMsg", "请选择图片");
            } else {
                JSONObject file = new JSONObject();
                file.put("id", String.valueOf(store.newId()));
                file.put("userId", new String(parts.get("extUserId"), StandardCharsets.UTF_8));
                file.put("data", Base64.getEncoder().encodeToString(parts.get("imgFile")));
                store.table("mrFiles").add(file);
                JSONObject param = new JSONObject();
                param.put("id", file.getString("id"));
                answer.put("respCode", PortalServer.OK);
                answer.put("respMsg", "成功");
                answer.put("param", param);
            }
        }
        PortalServer.log("saveFiles " + parts.keySet() + " -> " + answer.getString("respCode"));
        send(exchange, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** A kept drug photo, by ?id=. */
    private static void file(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JSONObject file = first(PortalServer.store().table("mrFiles"), "id", query == null ? null : query.replace("id=", ""));
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Base64.getDecoder().decode(file.getString("data")));
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(marker, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = PluginMethods.class.getResourceAsStream(name)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject wrap(String key, JSONArray list) {
        JSONObject o = new JSONObject();
        o.put(key, list);
        return o;
    }

    private static JSONArray where(JSONArray rows, String key, String value) {
        JSONArray result = new JSONArray();
        for (Object o : rows) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                result.add(o);
            }
        }
        return result;
    }

    private static JSONObject first(JSONArray rows, String key, String value) {
        JSONArray found = where(rows, key, value);
        return found.isEmpty() ? null : found.getJSONObject(0);
    }


    /** A table of seed-plugins.json, copied into the store the first time it is asked for. */
    private static JSONArray table(Request r, String name) {
        return r.store.seeded(name, "seed-plugins.json");
    }
}
