/*
 * Stand-in for the portal backend's methods behind the home screens (see PortalServer): the
 * e-health card's QR codes and their use records, card-use authorizations, system notices and their
 * list page, the social-security card page, recharges, transfers and a child added by birth
 * certificate; seed data in seed-home.json.
 */
package standin.portal;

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
        // reading someone's card QR code (scan): the holder, and a use record on that card; a code
        // that is a card's own number (ehcNo, the static code) names that card too
        PortalServer.register("portal.app.verifyEhcQrcode", r -> {
            JSONObject q = qrcode(r, r.required("qrcode", "二维码不能为空"));
            if (q == null) {
                q = staticCode(r, r.str("qrcode"));
            }
            if (q == null) {
                throw new Failure("050020", "无效的电子健康卡二维码");
            }
            if (!q.getBooleanValue("valid")) {
                throw new Failure("050021", "二维码已失效，请刷新后重试");
            }
            JSONObject owner = r.store.account(q.getString("phone"));
            JSONObject card = card(owner, q.getString("cardId"));
            if (card == null) {
                // the code of a family member's card the account was on
                card = owner.getJSONObject("currentCard");
            }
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
            int pageNo = Math.max(1, r.intParam("pageNo", 1));
            int pageSize = Math.max(1, r.intParam("pageSize", 20));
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

        // real-name certification: which ways the account is certified by ("01" bank card, "02" Alipay)
        PortalServer.register("portal.app.getCertifyWay", r -> {
            JSONObject o = new JSONObject();
            o.put("certifyWay", ways(r.account()));
            return o;
        });
        // bank-card certification, step 1: the holder's name, ID number and card are checked and a
        // code goes to the phone
        PortalServer.register("portal.app.certifyUser", r -> {
            checkHolder(r, r.account());
            String phone = r.required("phone", "手机号不能为空");
            String code = r.store.newCode(6);
            r.store.codes.put("HIGHCERT:" + phone, code);
            PortalServer.log("SMS to " + phone + " (HIGHCERT): " + code);
            return null;
        });
        // step 2: the code; the account is certified (level 3) and gets its card if it had none
        PortalServer.register("portal.app.bankCardCertify", r -> {
            JSONObject account = r.account();
            checkHolder(r, account);
            String key = "HIGHCERT:" + r.required("phone", "手机号不能为空");
            if (!r.required("verifyCode", "验证码不能为空").equals(r.store.codes.get(key))) {
                throw new Failure("050003", "验证码错误");
            }
            r.store.codes.remove(key);
            JSONObject card = issueCard(r, account, r.str("name"), r.str("idNo"));
            account.put("certLevel", "03");
            if (!ways(account).contains("01")) {
                ways(account).add("01");
            }
            JSONObject o = certification(card);
            o.put("certifyStatus", "1");
            return o;
        });
        // claiming the e-health card with name and ID number
        PortalServer.register("portal.app.selfInputEhc", r -> {
            JSONObject account = r.account();
            String name = r.required("name", "姓名不能为空");
            String idNo = r.required("idNo", "身份证号不能为空").toUpperCase();
            if (!idNo.matches("\\d{17}[0-9X]")) {
                throw new Failure("050001", "身份证号格式不正确");
            }
            for (Object o : r.store.table("accounts")) {
                JSONObject other = (JSONObject) o;
                if (other != account && idNo.equals(other.getString("idNo"))) {
                    throw new Failure("050048", "该身份证号已领取电子健康卡");
                }
            }
            return certification(issueCard(r, account, name, idNo));
        });

        // hospital account balances of a card (outpatient "01" / inpatient "02"), in yuan
        PortalServer.register("portal.app.getOutTreatBalance", r -> balance(r, "out").getString("out"));
        PortalServer.register("portal.app.getInTreatBalance", r -> balance(r, "in").getString("in"));
        // a recharge order of a hospital account; its payment goes through the pay SDK and the
        // order stays unpaid until the payment channel reports it paid
        PortalServer.register("portal.app.charge", r -> {
            JSONObject account = r.account();
            String merchId = r.required("merchId", "请选择医院");
            String type = r.required("chargeType", "请选择充值类型");
            String money = r.required("money", "请输入充值金额");
            String channel = r.required("channel", "请选择支付渠道");
            try {
                if (new java.math.BigDecimal(money).signum() <= 0) {
                    throw new Failure("050040", "充值金额须大于0");
                }
            } catch (NumberFormatException e) {
                throw new Failure("050040", "充值金额不正确");
            }
            String cardId = r.str("medicalCardId");
            JSONObject card = cardId == null || cardId.isEmpty() ? currentCard(account) : card(account, cardId);
            if (card == null) {
                card = currentCard(account);
            }
            JSONObject order = new JSONObject(true);
            order.put("orderNo", "R" + r.store.newId());
            order.put("chargeNo", "CH" + r.store.newId());
            order.put("userId", account.getLong("userId"));
            order.put("cardId", card.getLong("id"));
            order.put("cardNo", card.getString("cardNo"));
            order.put("merchId", merchId);
            order.put("chargeType", type);
            order.put("orderName", "01".equals(type) ? "门诊充值" : "住院充值");
            order.put("money", money);
            order.put("channel", channel);
            order.put("orderStatus", "0");
            order.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            r.store.table("rechargeOrders").add(order);
            PortalServer.log("recharge " + order.getString("orderNo") + " of " + money + " by " + channel + " (unpaid)");
            JSONObject credential = new JSONObject();
            credential.put(channel, "chargeNo=" + order.getString("chargeNo") + "&amount=" + money);
            JSONObject pay = new JSONObject(true);
            pay.put("orderNo", order.getString("orderNo"));
            pay.put("chargeNo", order.getString("chargeNo"));
            pay.put("channel", channel);
            pay.put("credential", credential);
            return pay;
        });
        PortalServer.register("portal.app.queryChargeStatus", r -> {
            JSONObject order = rechargeOrder(r, r.required("orderNo", "订单号不能为空"));
            JSONObject o = new JSONObject(order);
            o.put("prompt", "1".equals(order.getString("orderStatus")) ? "充值成功" : "订单未支付");
            return o;
        });
        // the account's recharge orders (bills), newest first, by hospital, type and date window
        PortalServer.register("portal.app.chargeList", r -> {
            JSONObject account = r.account();
            String merchId = r.str("merchId");
            String type = r.str("chargeType");
            String from = r.str("startQueryTime");
            String to = r.str("endQueryTime");
            JSONArray all = new JSONArray();
            for (Object o : r.store.table("rechargeOrders")) {
                JSONObject order = (JSONObject) o;
                String day = order.getString("orderTime").substring(0, 8);
                if (account.getLong("userId").equals(order.getLong("userId"))
                        && (merchId == null || merchId.isEmpty() || merchId.equals(order.getString("merchId")))
                        && (type == null || type.isEmpty() || type.equals(order.getString("chargeType")))
                        && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
                    all.add(order);
                }
            }
            all.sort((a, b) -> ((JSONObject) b).getString("orderTime").compareTo(((JSONObject) a).getString("orderTime")));
            int pageNo = Math.max(1, r.intParam("pageNo", 1));
            int pageSize = Math.max(1, r.intParam("pageSize", 10));
            JSONArray page = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                page.add(all.get(i));
            }
            return page;
        });

        // transfers between accounts' balances and out to a bank card
        PortalServer.register("portal.app.queryCard", r -> {
            String phone = r.str("phone");
            String idNo = r.str("cardId");
            JSONArray found = new JSONArray();
            for (Object o : r.store.table("accounts")) {
                JSONObject a = (JSONObject) o;
                JSONArray cards = a.getJSONArray("cards");
                for (int i = 0; cards != null && i < cards.size(); i++) {
                    JSONObject c = cards.getJSONObject(i);
                    if ((phone != null && !phone.isEmpty() && phone.equals(a.getString("phone")))
                            || (idNo != null && !idNo.isEmpty() && idNo.equalsIgnoreCase(c.getString("idNo")))) {
                        JSONObject copy = new JSONObject(c);
                        copy.put("uppUserId", "U" + a.getString("userId"));
                        found.add(copy);
                    }
                }
            }
            return found;
        });
        PortalServer.register("portal.app.transfer", r -> {
            JSONObject account = r.account();
            java.math.BigDecimal money = payment(r, account);
            String toCardId = r.required("toCardId", "请输入对方账户");
            JSONObject to = null;
            JSONObject toCard = null;
            for (Object o : r.store.table("accounts")) {
                JSONObject c = card((JSONObject) o, toCardId);
                if (c != null) {
                    to = (JSONObject) o;
                    toCard = c;
                }
            }
            if (to == null) {
                throw new Failure("050043", "对方账户不存在");
            }
            if (to == account) {
                throw new Failure("050044", "不能转账给自己");
            }
            String familyId = r.str("familyId");
            if (familyId != null && GuideMethods.first(GuideMethods.where(GuideMethods.where(GuideMethods.table(r, "families"),
                    "fromPhone", account.getString("phone")), "toPhone", to.getString("phone")), "familyId", familyId) == null) {
                throw new Failure("050002", "查询不到该家庭成员");
            }
            account.put("balance", money(account).subtract(money).toPlainString());
            to.put("balance", money(to).add(money).toPlainString());
            JSONObject t = new JSONObject(true);
            t.put("fromUserId", account.getString("userId"));
            t.put("cardId", toCard.getString("id"));
            t.put("cardNo", toCard.getString("cardNo"));
            t.put("name", toCard.getString("name"));
            t.put("sex", toCard.getString("sex"));
            t.put("money", money.toPlainString());
            t.put("remark", r.str("transferRemark"));
            t.put("tradeChannel", familyId == null ? "01" : "02");
            t.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            r.store.table("transfers").add(t);
            if (familyId != null) {
                // the family member's transfer list, newest first
                JSONObject ft = new JSONObject(true);
                ft.put("familyId", familyId);
                ft.put("orderNo", "TR" + r.store.newId());
                ft.put("fromCardId", currentCard(account).getString("id"));
                ft.put("fromCardName", currentCard(account).getString("name"));
                ft.put("fromCardNo", currentCard(account).getString("cardNo"));
                ft.put("toCardId", toCard.getString("id"));
                ft.put("toCardName", toCard.getString("name"));
                ft.put("toCardNo", toCard.getString("cardNo"));
                ft.put("money", money.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                ft.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                ft.put("orderType", "TRANSFER");
                ft.put("orderStatus", "SUCCESS");
                GuideMethods.table(r, "familyTrans").add(0, ft);
            }
            return null;
        });
        PortalServer.register("portal.app.withdraw", r -> {
            JSONObject account = r.account();
            java.math.BigDecimal money = payment(r, account);
            String bankCardId = r.required("bankCardId", "请选择银行卡");
            JSONArray bankCards = account.getJSONArray("bankCards");
            boolean own = false;
            for (int i = 0; bankCards != null && i < bankCards.size(); i++) {
                own |= bankCardId.equals(bankCards.getJSONObject(i).getString("id"));
            }
            if (!own) {
                throw new Failure("050045", "银行卡不存在");
            }
            account.put("balance", money(account).subtract(money).toPlainString());
            PortalServer.log("withdraw " + money + " to bank card " + bankCardId);
            return null;
        });
        // the accounts this account transferred to lately, newest first, each once
        PortalServer.register("portal.app.recentTransfer", r -> {
            String userId = r.account().getString("userId");
            JSONArray recent = new JSONArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            JSONArray all = r.store.table("transfers");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject t = all.getJSONObject(i);
                if (userId.equals(t.getString("fromUserId")) && seen.add(t.getString("cardId"))) {
                    recent.add(t);
                }
            }
            return recent;
        });

        // photo uploads (ID card sides, face): the file is kept and named by the url answered
        PortalServer.registerPath("/ehc-portal-app/file/upload", HomeMethods::upload);
        // the uploaded face photo against the account holder's identity on record
        PortalServer.register("portal.app.faceCompare", r -> {
            JSONObject account = r.account();
            String path = r.required("facePicPath", "人脸照片不能为空");
            JSONObject upload = null;
            for (Object o : r.store.table("uploads")) {
                if (path.equals(((JSONObject) o).getString("url"))) {
                    upload = (JSONObject) o;
                }
            }
            if (upload == null || upload.getIntValue("size") == 0) {
                throw new Failure("050050", "人脸照片不存在，请重新采集");
            }
            if (account.getString("idNo") == null) {
                throw new Failure("050051", "请先完成实名认证");
            }
            account.put("faceVerified", true);
            return null;
        });

        // electronic invoices of a card at a hospital within a date range (0 week, 1 month,
        // 2 three months, 3 half a year, 4 a year, 5 three years), newest first, paged
        PortalServer.register("portal.app.getEBillListByPayerInfo", r -> {
            JSONObject account = r.account();
            String merchId = r.required("merchId", "请选择医院");
            if (!table(r, "invoiceMerchants").contains(merchId)) {
                throw new Failure("010014", "该医院暂未开通电子发票");
            }
            JSONObject card = card(account, r.str("medicalCardId"));
            if (card == null) {
                card = currentCard(account);
            }
            int[] days = {7, 30, 90, 182, 365, 1095};
            int range = Math.min(Math.max(r.intParam("rangeType", 0), 0), days.length - 1);
            JSONArray all = new JSONArray();
            for (Object o : table(r, "invoices")) {
                JSONObject inv = (JSONObject) o;
                if (merchId.equals(inv.getString("merchId")) && card.getString("id").equals(inv.getString("cardId"))
                        && inv.getIntValue("daysAgo") <= days[range]) {
                    JSONObject bill = new JSONObject(inv);
                    bill.put("ivcDateTime", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(
                            new Date(System.currentTimeMillis() - inv.getLongValue("daysAgo") * 24L * 3600 * 1000)));
                    bill.put("payer", card.getString("name"));
                    bill.put("pictureNetUrl", PortalServer.baseUrl() + inv.getString("pictureNetUrl"));
                    all.add(bill);
                }
            }
            all.sort((a, b) -> ((JSONObject) b).getString("ivcDateTime").compareTo(((JSONObject) a).getString("ivcDateTime")));
            int pageNo = Math.max(1, r.intParam("pageNoInner", 1));
            int pageSize = Math.max(1, r.intParam("pageSizeInner", 10));
            JSONArray page = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                page.add(all.get(i));
            }
            JSONObject o = new JSONObject(true);
            o.put("pageNo", String.valueOf(pageNo));
            o.put("total", String.valueOf(all.size()));
            o.put("billList", page);
            return o;
        });

        // the electronic social-security card: the query the card's SDK page opens with, naming
        // the card holder
        PortalServer.register("portal.app.electronicSocialCardInfoSplit", r -> {
            JSONObject card = currentCard(r.account());
            JSONObject o = new JSONObject();
            try {
                o.put("socialCardAddress", "idNo=" + java.net.URLEncoder.encode(card.getString("idNo"), "UTF-8")
                        + "&name=" + java.net.URLEncoder.encode(card.getString("name"), "UTF-8")
                        + "&termType=" + r.str("termTypeInner"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return o;
        });

        // the social-security card page of the signed-in holder: the card registered under the
        // holder's name and ID number
        PortalServer.register("portal.app.queryMedicalSocial", r -> {
            JSONObject account = r.account();
            JSONArray cards = MineMethods.siCardsOf(r, account);
            if (cards.isEmpty()) {
                throw new Failure("050025", "未查询到您的社保卡");
            }
            try {
                return "/ehc-portal-web/medicalSocial?cardNo=" + cards.getJSONObject(0).getString("cardNo")
                        + "&name=" + java.net.URLEncoder.encode(account.getString("name"), "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        });
        // a child added as family member by the birth certificate's number, from the birth registry
        PortalServer.register("portal.family.addFamilyFromCszh", r -> {
            String cszh = r.required("cszh", "出生证号不能为空").toUpperCase();
            JSONObject birth = null;
            for (Object o : table(r, "births")) {
                if (cszh.equals(((JSONObject) o).getString("cszh"))) {
                    birth = (JSONObject) o;
                }
            }
            if (birth == null) {
                throw new Failure("050026", "查询不到该出生证信息");
            }
            JSONObject member = null;
            for (Object o : r.store.table("accounts")) {
                if (cszh.equals(((JSONObject) o).getString("idNo"))) {
                    member = (JSONObject) o;
                }
            }
            FamilyMethods.link(r, member != null ? member : FamilyMethods.newMember(r, birth.getString("name"), cszh, birth.getString("gender")),
                    r.required("relationId", "请选择关系"));
            return null;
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

        // the notice-list page (the home tab's notice picture opens it): the system notices for everyone
        PortalServer.registerPath("/ehc-portal-web/noticeList", ex -> {
            StringBuilder page = new StringBuilder("<html><head><title>通知公告</title></head><body><ul>");
            synchronized (PortalServer.store()) {
                for (Object o : PortalServer.store().seeded("notices", "seed-home.json")) {
                    JSONObject n = (JSONObject) o;
                    if ("21".equals(n.getString("type")) && n.getString("userId") == null) {
                        page.append("<li><h4>").append(n.getString("title")).append("</h4><p>").append(n.getString("content")).append("</p></li>");
                    }
                }
            }
            WidgetsMethods.send(ex, "text/html;charset=UTF-8", page.append("</ul></body></html>").toString());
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
            int pageNo = Math.max(1, r.intParam("pageNo", 1));
            int pageSize = Math.max(1, r.intParam("pageSize", 10));
            JSONArray page = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                page.add(all.get(i));
            }
            return page;
        });
    }

    /** The balance row of the card named in the request (else the shown card) at the hospital. */
    private static JSONObject balance(Request r, String kind) throws Failure {
        JSONObject account = r.account();
        String merchId = r.required("merchId", "请选择医院");
        JSONObject card = card(account, r.str("medicalCardId"));
        if (card == null) {
            card = currentCard(account);
        }
        for (Object o : table(r, "hospBalances")) {
            JSONObject b = (JSONObject) o;
            if (merchId.equals(b.getString("merchId")) && card.getString("id").equals(b.getString("cardId"))) {
                return b;
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("merchId", merchId);
        b.put("cardId", card.getString("id"));
        b.put("out", "0.00");
        b.put("in", "0.00");
        table(r, "hospBalances").add(b);
        return b;
    }

    private static JSONObject rechargeOrder(Request r, String orderNo) throws Failure {
        for (Object o : r.store.table("rechargeOrders")) {
            if (orderNo.equals(((JSONObject) o).getString("orderNo"))) {
                return (JSONObject) o;
            }
        }
        throw new Failure("050041", "订单不存在");
    }

    private static java.math.BigDecimal money(JSONObject account) {
        String b = account.getString("balance");
        return new java.math.BigDecimal(b == null ? "0.00" : b);
    }

    /**
     * The amount of a payment out of the account's balance: set, positive, covered by the balance,
     * and sent with the payment password (which comes encrypted for the real server's key; the
     * stand-in can only see that it was given and that the account has one).
     */
    private static java.math.BigDecimal payment(Request r, JSONObject account) throws Failure {
        java.math.BigDecimal money;
        try {
            money = new java.math.BigDecimal(r.required("money", "请输入金额"));
        } catch (NumberFormatException e) {
            throw new Failure("050040", "金额不正确");
        }
        if (money.signum() <= 0) {
            throw new Failure("050040", "金额须大于0");
        }
        if (account.getString("payPwd") == null) {
            throw new Failure("050046", "请先设置支付密码");
        }
        r.required("accountPwd", "请输入支付密码");
        if (money.compareTo(money(account)) > 0) {
            throw new Failure("050047", "余额不足");
        }
        return money;
    }

    private static void upload(com.sun.net.httpserver.HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        JSONObject answer = new JSONObject(true);
        PortalStore store = PortalServer.store();
        synchronized (store) {
            JSONObject file = new JSONObject(true);
            file.put("url", "/file/upload/" + store.newId() + ".jpg");
            file.put("size", body.size());
            store.table("uploads").add(file);
            PortalServer.log("upload " + file.getString("url") + " (" + body.size() + " bytes)");
            JSONObject param = new JSONObject();
            param.put("url", file.getString("url"));
            answer.put("respCode", PortalServer.OK);
            answer.put("respMsg", "成功");
            answer.put("param", param);
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The certify ways of the account (a live list). */
    private static JSONArray ways(JSONObject account) {
        JSONArray ways = account.getJSONArray("certifyWays");
        if (ways == null) {
            ways = new JSONArray();
            account.put("certifyWays", ways);
        }
        return ways;
    }

    /** The name and ID number sent must be the account holder's, and the bank card number valid. */
    private static void checkHolder(Request r, JSONObject account) throws Failure {
        String name = r.required("name", "姓名不能为空");
        String idNo = r.required("idNo", "身份证号不能为空");
        if ((account.getString("idNo") != null && !account.getString("idNo").equalsIgnoreCase(idNo))
                || (account.getString("name") != null && !account.getString("name").equals(name))) {
            throw new Failure("050031", "姓名与身份证号不是本人信息");
        }
        String bankCardNo = r.required("bankCardNo", "银行卡号不能为空");
        if (!luhn(bankCardNo)) {
            throw new Failure("050032", "银行卡号不正确");
        }
    }

    private static boolean luhn(String no) {
        if (!no.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = no.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = no.charAt(i) - '0';
            if (n % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The account's card, made on first use from the holder's name and ID number. */
    private static JSONObject issueCard(Request r, JSONObject account, String name, String idNo) throws Failure {
        JSONArray cards = account.getJSONArray("cards");
        if (cards == null) {
            cards = new JSONArray();
            account.put("cards", cards);
        }
        if (!cards.isEmpty()) {
            return currentCard(account);
        }
        long id = r.store.newId();
        String seq = String.format("%08d", id);
        JSONObject card = new JSONObject(true);
        card.put("id", id);
        card.put("userId", account.getLong("userId"));
        card.put("name", name);
        card.put("idNo", idNo);
        card.put("idType", "01");
        card.put("phone", account.getString("phone"));
        card.put("sex", (idNo.charAt(16) - '0') % 2 == 1 ? "1" : "2");
        card.put("cardNo", "A3401" + seq);
        card.put("cardType", "01");
        card.put("ehcId", "EHC3401" + seq);
        card.put("ehcNo", "3401" + String.format("%012d", id));
        card.put("status", "1");
        card.put("defaultCard", "1");
        cards.add(card);
        account.put("name", name);
        account.put("idNo", idNo);
        if (account.getString("certLevel") == null) {
            account.put("certLevel", "02");
        }
        return card;
    }

    /** What a certification answers: the card and its e-health card. */
    private static JSONObject certification(JSONObject card) {
        JSONObject ehc = new JSONObject(true);
        ehc.put("ehcId", card.getString("ehcId"));
        ehc.put("cardNo", card.getString("cardNo"));
        ehc.put("userName", card.getString("name"));
        JSONObject o = new JSONObject(true);
        o.put("ehcId", card.getString("ehcId"));
        o.put("ehcInfo", ehc);
        o.put("medicalCardDTO", card);
        return o;
    }

    /** The card the account shows now: its currentCardId, else its first card. */
    static JSONObject currentCard(JSONObject account) throws Failure {
        JSONArray cards = account.getJSONArray("cards");
        if (cards == null || cards.isEmpty()) {
            throw new Failure("050022", "您还未绑定电子健康卡");
        }
        // the card the session is on (a family member's, once switched to), else the account's own
        JSONObject current = account.getJSONObject("currentCard");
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

    /** A card's own number used as its code: a code entry for that card, valid, not stored. */
    private static JSONObject staticCode(Request r, String code) {
        for (Object o : r.store.table("accounts")) {
            JSONArray cards = ((JSONObject) o).getJSONArray("cards");
            for (int i = 0; cards != null && i < cards.size(); i++) {
                if (code.equals(cards.getJSONObject(i).getString("ehcNo"))) {
                    JSONObject q = new JSONObject(true);
                    q.put("qrcode", code);
                    q.put("cardId", cards.getJSONObject(i).getString("id"));
                    q.put("phone", ((JSONObject) o).getString("phone"));
                    q.put("valid", true);
                    return q;
                }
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


    /** A table of seed-home.json, copied into the store the first time it is asked for. */
    static JSONArray table(Request r, String name) {
        return r.store.seeded(name, "seed-home.json");
    }
}
