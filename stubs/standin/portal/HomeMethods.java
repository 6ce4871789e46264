/*
 * Stand-in for the portal backend's methods behind the home screens (see PortalServer): the
 * e-health card's QR codes and their use records, card-use authorizations, system notices and the
 * social-security card page; seed data in seed-home.json.
 */
package standin.portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

final class HomeMethods {

    private HomeMethods() {
    }

    static void register() {
        // e-health card QR code: a new code for the shown card each time; only the newest is valid
        PortalServer.register("portal.app.ehcQrcode", r -> {
            JSONObject card = currentCard(r.account());
            String code = card.getString("ehcNo") + ":1:" + r.store.newCode(12);
            for (Object o : table(r, "ehcQrcodes")) {
                JSONObject q = (JSONObject) o;
                if (card.getString("id").equals(q.getString("cardId"))) {
                    q.put("valid", false);
                }
            }
            JSONObject q = new JSONObject(true);
            q.put("qrcode", code);
            q.put("cardId", card.getString("id"));
            q.put("phone", r.account().getString("phone"));
            q.put("valid", true);
            table(r, "ehcQrcodes").add(q);
            JSONObject o = new JSONObject();
            o.put("qrcode", code);
            return o;
        });
        // what the card screen polls: the use record of its code, once the code has been read
        PortalServer.register("portal.app.getCardRecordByCode", r -> {
            JSONObject q = qrcode(r, r.required("code", "二维码不能为空"));
            JSONObject o = new JSONObject(true);
            o.put("alertType", "00");
            o.put("cardRecord", q == null ? null : q.get("record"));
            return o;
        });
        // reading someone's card QR code (scan): the holder, and a use record on that card
        PortalServer.register("portal.app.verifyEhcQrcode", r -> {
            JSONObject q = qrcode(r, r.required("qrcode", "二维码不能为空"));
            if (q == null) {
                throw new Failure("050020", "无效的电子健康卡二维码");
            }
            if (!q.getBooleanValue("valid")) {
                throw new Failure("050021", "二维码已失效，请刷新后重试");
            }
            JSONObject owner = r.store.account(q.getString("phone"));
            JSONObject card = card(owner, q.getString("cardId"));
            JSONObject record = new JSONObject(true);
            record.put("merchName", "电子健康卡扫码");
            record.put("useType", r.str("verifyType"));
            record.put("createTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            record.put("yearMonth", new SimpleDateFormat("yyyyMM").format(new Date()));
            record.put("cardId", card.getString("id"));
            q.put("record", record);
            table(r, "cardRecords").add(record);
            JSONObject o = new JSONObject(true);
            o.put("ehcId", card.getString("ehcId"));
            o.put("cardNo", card.getString("cardNo"));
            o.put("idNo", card.getString("idNo"));
            o.put("mobilePhone", card.getString("phone"));
            o.put("userName", card.getString("name"));
            o.put("userSex", card.getString("sex"));
            return o;
        });
        // signing in with a card's QR code: the session of the card holder's account
        PortalServer.register("portal.app.bindEhcByQrcode", r -> {
            JSONObject q = qrcode(r, r.required("qrcode", "二维码不能为空"));
            if (q == null || !q.getBooleanValue("valid")) {
                throw new Failure("050021", "二维码已失效，请刷新后重试");
            }
            return AccountMethods.login(r, r.store.account(q.getString("phone")));
        });
        // the card-use records of the account's cards, by month, newest first
        PortalServer.register("portal.app.getCardRecordList", r -> {
            JSONObject account = r.account();
            String month = r.str("yearMonth");
            JSONArray records = new JSONArray();
            for (Object o : table(r, "cardRecords")) {
                JSONObject rec = (JSONObject) o;
                if (card(account, rec.getString("cardId")) != null && (month == null || month.equals(rec.getString("yearMonth")))) {
                    records.add(rec);
                }
            }
            records.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
            int pageNo = Math.max(1, intParam(r, "pageNo", 1));
            int pageSize = Math.max(1, intParam(r, "pageSize", 20));
            JSONArray months = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < records.size() && i < pageNo * pageSize; i++) {
                JSONObject rec = records.getJSONObject(i);
                JSONObject group = months.isEmpty() ? null : months.getJSONObject(months.size() - 1);
                if (group == null || !group.getString("yearMonth").equals(rec.getString("yearMonth"))) {
                    group = new JSONObject(true);
                    group.put("yearMonth", rec.getString("yearMonth"));
                    group.put("cardRecords", new JSONArray());
                    months.add(group);
                }
                group.getJSONArray("cardRecords").add(rec);
            }
            return months;
        });

        // card-use authorization requests (a hospital's terminal asks to use the card)
        PortalServer.register("portal.app.getAuthCardInfo", r -> {
            JSONObject auth = authRequest(r, r.required("auth_no", "授权编号不能为空"));
            JSONObject card = currentCard(r.account());
            JSONObject o = new JSONObject(auth);
            o.put("user_name", card.getString("name"));
            o.put("id_no", card.getString("idNo"));
            o.put("id_type", card.getString("idType"));
            o.put("card_no", card.getString("cardNo"));
            o.put("card_type", card.getString("cardType"));
            o.put("ehealth_card_id", card.getString("ehcId"));
            return o;
        });
        PortalServer.register("portal.app.updateAuthcard", r -> {
            JSONObject auth = authRequest(r, r.required("auth_no", "授权编号不能为空"));
            String status = r.required("auth_status", "授权状态不能为空");
            if (!"succ".equals(status) && !"cancel".equals(status)) {
                throw new Failure("050001", "授权状态不正确");
            }
            if (!"wait".equals(auth.getString("auth_status"))) {
                throw new Failure("050023", "该授权已处理");
            }
            auth.put("auth_status", status);
            auth.put("ehealth_card_id", r.str("ehealth_card_id"));
            auth.put("grant_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return null;
        });

        // notices of a type (21 system, 24 message centre): those for everyone and those for the
        // user asking, newest first, paged
        PortalServer.register("portal.app.getSystemInfoList", r -> {
            String type = r.str("type");
            String userId = r.str("userId");
            JSONArray all = new JSONArray();
            for (Object o : table(r, "notices")) {
                JSONObject n = (JSONObject) o;
                if ((type == null || type.equals(n.getString("type")))
                        && (n.getString("userId") == null || n.getString("userId").equals(userId))) {
                    all.add(n);
                }
            }
            all.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
            int pageNo = Math.max(1, intParam(r, "pageNo", 1));
            int pageSize = Math.max(1, intParam(r, "pageSize", 10));
            JSONArray page = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                page.add(all.get(i));
            }
            return page;
        });
    }

    /** The card the account shows now: its currentCardId, else its first card. */
    static JSONObject currentCard(JSONObject account) throws Failure {
        JSONArray cards = account.getJSONArray("cards");
        if (cards == null || cards.isEmpty()) {
            throw new Failure("050022", "您还未绑定电子健康卡");
        }
        JSONObject current = card(account, account.getString("currentCardId"));
        return current != null ? current : cards.getJSONObject(0);
    }

    static JSONObject card(JSONObject account, String cardId) {
        JSONArray cards = account == null ? null : account.getJSONArray("cards");
        if (cards == null || cardId == null) {
            return null;
        }
        for (Object o : cards) {
            if (cardId.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject qrcode(Request r, String code) {
        for (Object o : table(r, "ehcQrcodes")) {
            if (code.equals(((JSONObject) o).getString("qrcode"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject authRequest(Request r, String authNo) throws Failure {
        for (Object o : table(r, "authRequests")) {
            if (authNo.equals(((JSONObject) o).getString("auth_no"))) {
                return (JSONObject) o;
            }
        }
        throw new Failure("050024", "授权信息不存在");
    }

    static int intParam(Request r, String key, int def) {
        try {
            return Integer.parseInt(r.str(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A table of seed-home.json, copied into the store the first time it is asked for. */
    static JSONArray table(Request r, String name) {
        JSONArray t = r.store.table(name);
        if (t.isEmpty()) {
            JSONArray seed = seed().getJSONArray(name);
            if (seed != null) {
                t.addAll(JSON.parseArray(seed.toJSONString()));
            }
        }
        return t;
    }

    private static JSONObject seed() {
        try (InputStream in = HomeMethods.class.getResourceAsStream("seed-home.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/portal/seed-home.json not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
