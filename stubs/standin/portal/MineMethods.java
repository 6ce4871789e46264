/*
 * Stand-in for the portal backend's methods behind the mine tab's screens (see PortalServer):
 * password re-check and its token, phone / ID number / social-security card changes, binding the
 * social-security card and the e-health card, account cancel, home address, bank cards, payment
 * password, card loss, FAQ and rating, feedback with picture upload, settings, settlements. Seed
 * data (social-security cards, card BINs, FAQ, preference options, settlements) is in seed-mine.json.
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
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

final class MineMethods {

    private MineMethods() {
    }

    static void register() {
        // password re-check: a token for the change that follows (phone, ID number, card)
        PortalServer.register("portal.app.validPassword", r -> {
            JSONObject account = r.account();
            if (!r.required("password", "密码不能为空").equals(account.getString("password"))) {
                throw new Failure("050002", "密码错误");
            }
            return token(r, account, r.str("action"));
        });
        PortalServer.register("portal.app.sendValidCode4ModifyPhone", r -> {
            JSONObject account = r.account();
            checkToken(r, account, "MODIFYPHONE", false);
            String phone = r.required("phone", "手机号不能为空");
            if (r.store.account(phone) != null) {
                throw new Failure("050004", "该手机号已注册");
            }
            sendCode(r, "MODIFYPHONE", phone);
            return null;
        });
        PortalServer.register("portal.app.confirmModifyPhone", r -> {
            JSONObject account = r.account();
            String phone = r.required("newPhone", "手机号不能为空");
            checkCode(r, "MODIFYPHONE", phone, r.str("verifyCode"));
            String old = account.getString("phone");
            account.put("phone", phone);
            for (Object c : cards(account)) {
                if (old.equals(((JSONObject) c).getString("phone"))) {
                    ((JSONObject) c).put("phone", phone);
                }
            }
            r.store.sessions.replaceAll((k, v) -> old.equals(v) ? phone : v);
            r.store.loginTokens.replaceAll((k, v) -> old.equals(v) ? phone : v);
            return null;
        });
        PortalServer.register("portal.app.modifyIdNo", r -> {
            JSONObject account = r.account();
            checkToken(r, account, "MODIFYPHONE", true);
            String idNo = r.required("idNo", "证件号码不能为空");
            for (Object o : r.store.table("accounts")) {
                if (o != account && idNo.equalsIgnoreCase(((JSONObject) o).getString("idNo"))) {
                    throw new Failure("050006", "该证件号码已被其他账号使用");
                }
            }
            account.put("idNo", idNo);
            JSONObject card = currentCard(account);
            if (card != null) {
                card.put("idNo", idNo);
            }
            return null;
        });
        PortalServer.register("portal.app.chargCardNo", r -> {
            JSONObject account = r.account();
            checkToken(r, account, "MODIFYPHONE", true);
            requireCard(account).put("cardNo", r.required("newCardNo", "社保卡号不能为空"));
            return null;
        });

        // social-security card and e-health card
        PortalServer.register("portal.app.getSicardByIdNoAndName", r -> {
            JSONObject account = r.account();
            JSONArray list = new JSONArray();
            for (Object o : siCardsOf(r, account)) {
                JSONObject si = (JSONObject) o;
                JSONObject c = new JSONObject(true);
                c.put("cardId", si.getString("cardId"));
                c.put("cardNo", si.getString("cardNo"));
                list.add(c);
            }
            JSONObject o = new JSONObject();
            o.put("sscard", list);
            return o;
        });
        PortalServer.register("portal.app.bindSicard", r -> {
            JSONObject account = r.account();
            String cardId = r.required("cardId", "请选择社保卡");
            for (Object o : siCardsOf(r, account)) {
                JSONObject si = (JSONObject) o;
                if (cardId.equals(si.getString("cardId"))) {
                    requireCard(account).put("cardNo", si.getString("cardNo"));
                    return null;
                }
            }
            throw new Failure("050007", "社保卡不存在");
        });
        // open the account with a social-security card: name, ID number and card must match a card
        PortalServer.register("portal.account.certifyIdByUserDTO2", r -> {
            JSONObject account = r.account();
            if (account.getString("certLevel") == null) {
                throw new Failure("050048", "请先完成实名认证");
            }
            String name = r.required("name", "姓名不能为空");
            String idNo = r.required("idNo", "身份证号不能为空");
            String cardNo = r.required("cardNo", "社保卡号不能为空");
            for (Object o : table(r, "siCards")) {
                JSONObject si = (JSONObject) o;
                if (si.getString("name").equals(name) && si.getString("idNo").equalsIgnoreCase(idNo)
                        && si.getString("cardNo").equals(cardNo)) {
                    JSONObject card = requireCard(account);
                    card.put("cardNo", cardNo);
                    JSONObject result = new JSONObject(true);
                    result.put("medicalCardDTO", card);
                    result.put("userCardLinkDTO", AccountMethods.loginVO(account, r.sessionId, null).get("userCardLinkDTO"));
                    return result;
                }
            }
            throw new Failure("050021", "姓名、身份证号与社保卡不符");
        });
        PortalServer.register("portal.app.unbindSicard", r -> {
            requireCard(r.account()).remove("cardNo");
            return null;
        });
        PortalServer.register("portal.app.logoutEhc", r -> {
            JSONObject account = r.account();
            cards(account).remove(requireCard(account));
            account.remove("certLevel");
            return null;
        });
        PortalServer.register("portal.app.cancellationAccount", r -> {
            JSONObject account = r.account();
            String phone = account.getString("phone");
            r.store.table("accounts").remove(account);
            r.store.sessions.values().removeIf(phone::equals);
            r.store.loginTokens.values().removeIf(phone::equals);
            return null;
        });
        PortalServer.register("portal.app.ehcInfo", r -> requireCard(r.account()));
        PortalServer.register("portal.app.editEhcInfo", r -> {
            requireCard(r.account()).put("address", r.required("address", "家庭地址不能为空"));
            return null;
        });

        // card loss
        PortalServer.register("portal.app.modifyCardStatus", r -> {
            JSONObject card = cardById(r.account(), r.required("medicalCardId", "卡号不能为空"));
            card.put("status", r.required("status", "状态不能为空"));
            return null;
        });
        PortalServer.register("portal.app.restoreCard", r -> {
            JSONObject account = r.account();
            JSONObject card = cardById(account, r.required("medicalCardId", "卡号不能为空"));
            if (!"02".equals(card.getString("status"))) {
                throw new Failure("050008", "该卡未挂失");
            }
            if (!r.required("idNo", "身份证号不能为空").equalsIgnoreCase(card.getString("idNo"))
                    || !r.required("cardNo", "社保卡号不能为空").equals(card.getString("cardNo"))) {
                throw new Failure("050009", "身份证号或社保卡号不正确");
            }
            card.put("status", "01");
            return null;
        });

        // bank cards
        PortalServer.register("portal.app.getBankCardType", r -> {
            String no = r.required("bankCardNo", "银行卡号不能为空");
            JSONArray list = new JSONArray();
            for (Object o : table(r, "cardBins")) {
                if (no.startsWith(((JSONObject) o).getString("binValue"))) {
                    list.add(o);
                }
            }
            return list;
        });
        PortalServer.register("portal.app.addBankCardSms", r -> {
            JSONObject account = r.account();
            String no = r.required("bankCardNo", "银行卡号不能为空");
            JSONObject bin = bin(r, no);
            if (bin == null) {
                throw new Failure("050010", "不支持该银行卡");
            }
            JSONObject pending = new JSONObject(true);
            pending.put("accountNo", no);
            pending.put("accountName", account.getString("name"));
            pending.put("accountPhone", r.required("bankCardHolderPhone", "手机号不能为空"));
            pending.put("bankId", bin.getString("bankId"));
            pending.put("bankCardType", bin.getString("cardKind"));
            pending.put("bankInfoDTO", bin.getJSONObject("bankInfoDTO"));
            account.put("pendingBankCard", pending);
            sendCode(r, "BANKCARD", pending.getString("accountPhone"));
            return null;
        });
        PortalServer.register("portal.app.addBankCard", r -> {
            JSONObject account = r.account();
            JSONObject pending = account.getJSONObject("pendingBankCard");
            if (pending == null) {
                throw new Failure("050011", "请先获取验证码");
            }
            checkCode(r, "BANKCARD", pending.getString("accountPhone"), r.str("verifyCode"));
            JSONArray bankCards = list(account, "bankCards");
            for (Object o : bankCards) {
                if (pending.getString("accountNo").equals(((JSONObject) o).getString("accountNo"))) {
                    throw new Failure("050012", "该银行卡已添加");
                }
            }
            account.remove("pendingBankCard");
            pending.put("id", String.valueOf(r.store.newId()));
            pending.put("userId", account.getString("userId"));
            pending.put("status", "1");
            pending.put("defaultCard", bankCards.isEmpty() ? "Y" : "N");
            pending.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
            bankCards.add(pending);
            return pending;
        });
        PortalServer.register("portal.app.getBankCardList", r -> list(r.account(), "bankCards"));
        PortalServer.register("portal.app.removeBankCard", r -> {
            String id = r.required("bankCardId", "银行卡不能为空");
            if (!list(r.account(), "bankCards").removeIf(o -> id.equals(((JSONObject) o).getString("id")))) {
                throw new Failure("050013", "银行卡不存在");
            }
            return null;
        });

        // payment password: its values come RSA-encrypted for the real server's key, which the
        // stand-in doesn't hold; it keeps them as given and checks what it can read
        PortalServer.register("portal.app.queryUppInfo", r -> {
            JSONObject account = r.account();
            JSONObject o = new JSONObject(true);
            o.put("cipherFlag", account.getString("payPwd") == null ? "0" : "1");
            o.put("availableBalance", account.getString("balance") == null ? "0.00" : account.getString("balance"));
            return o;
        });
        PortalServer.register("portal.app.fetchToken", r -> token(r, r.account(), "UPP"));
        PortalServer.register("portal.app.alterPwd", r -> {
            JSONObject account = r.account();
            String newPwd = r.required("newPwd", "新密码不能为空");
            if (account.getString("payPwd") != null) {
                r.required("oldPwd", "原支付密码不能为空");
            }
            account.put("payPwd", newPwd);
            return null;
        });
        PortalServer.register("portal.app.authCode", r -> {
            sendCode(r, "PAYPWD", r.account().getString("phone"));
            return null;
        });
        PortalServer.register("portal.app.resetPwd", r -> {
            JSONObject account = r.account();
            if (!r.required("idNo", "身份证号不能为空").equalsIgnoreCase(account.getString("idNo"))) {
                throw new Failure("050014", "身份证号不正确");
            }
            checkCode(r, "PAYPWD", account.getString("phone"), r.str("authCode"));
            account.put("payPwd", r.required("newPwd", "新密码不能为空"));
            return null;
        });

        // FAQ, rating, feedback
        PortalServer.register("basis.app.faqCategory", r -> {
            JSONArray list = new JSONArray();
            for (Object o : table(r, "faqCategories")) {
                if (r.str("cateStatus") == null || r.str("cateStatus").equals(((JSONObject) o).getString("cateStatus"))) {
                    list.add(o);
                }
            }
            list.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("cateSort"), ((JSONObject) b).getIntValue("cateSort")));
            return list;
        });
        PortalServer.register("basis.app.faqList", r -> {
            JSONArray list = new JSONArray();
            for (Object o : table(r, "faqDetails")) {
                JSONObject faq = (JSONObject) o;
                if ((r.str("detailStatus") == null || r.str("detailStatus").equals(faq.getString("detailStatus")))
                        && (r.str("cateId") == null || r.str("cateId").equals(faq.getString("cateId")))) {
                    list.add(faq);
                }
            }
            list.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("sort"), ((JSONObject) b).getIntValue("sort")));
            return list;
        });
        PortalServer.register("basis.app.rateFaqDetail", r -> {
            String faqId = r.required("faqId", "问题编号不能为空");
            String score = r.required("score", "评分不能为空");
            for (Object o : table(r, "faqDetails")) {
                JSONObject faq = (JSONObject) o;
                if (faqId.equals(faq.getString("id"))) {
                    JSONObject rates = faq.getJSONObject("rates");
                    if (rates == null) {
                        rates = new JSONObject();
                        faq.put("rates", rates);
                    }
                    rates.put(score, rates.getIntValue(score) + 1);
                    return null;
                }
            }
            throw new Failure("050015", "问题不存在");
        });
        PortalServer.register("portal.app.addFeedback", r -> {
            JSONObject account = r.account();
            JSONObject feedback = new JSONObject(true);
            feedback.put("phone", account.getString("phone"));
            feedback.put("content", r.required("content", "反馈内容不能为空"));
            JSONArray files = new JSONArray();
            if (r.str("tmpfileids") != null) {
                for (String id : r.str("tmpfileids").split(",")) {
                    JSONObject file = upload(r, id);
                    if (file == null) {
                        throw new Failure("050016", "图片不存在，请重新上传");
                    }
                    files.add(file.getString("fileName"));
                }
            }
            feedback.put("files", files);
            feedback.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
            r.store.table("feedback").add(feedback);
            return null;
        });
        PortalServer.registerPath("/basis-app/file/uploads", MineMethods::uploads);

        // settings: the preference options with the values the account stored (updateUserPreference),
        // and the push switch of the account's device
        PortalServer.register("portal.app.listUserPreference", r -> {
            JSONObject stored = r.account().getJSONObject("preferences");
            JSONArray list = new JSONArray();
            for (Object o : table(r, "preferenceOptions")) {
                JSONObject option = ((JSONObject) o).clone();
                if (stored != null && stored.containsKey(option.getString("preferenceKey"))) {
                    option.put("preferenceValue", stored.getString(option.getString("preferenceKey")));
                }
                list.add(option);
            }
            return list;
        });
        PortalServer.register("portal.app.saveDeviceInfo", r -> {
            JSONObject device = new JSONObject(true);
            for (String key : new String[]{"deviceId", "deviceToken", "deviceType"}) {
                device.put(key, r.str(key));
            }
            device.put("pushState", r.required("pushStatus", "推送状态不能为空"));
            r.account().put("device", device);
            return null;
        });
        PortalServer.register("portal.app.getByPhoneNumber", r -> r.account().getJSONObject("device"));

        // settlements
        PortalServer.register("portal.app.settleResultList", r -> {
            String userId = r.account().getString("userId");
            String begin = r.str("beginDate");
            String end = r.str("endDate");
            JSONArray months = new JSONArray();
            for (Object o : table(r, "settlements")) {
                JSONObject s = (JSONObject) o;
                String day = s.getString("transTime").replace("-", "").substring(0, 8);
                if (!userId.equals(s.getString("userId")) || begin != null && day.compareTo(begin) < 0
                        || end != null && day.compareTo(end) > 0) {
                    continue;
                }
                String month = day.substring(0, 6);
                JSONObject group = null;
                for (Object m : months) {
                    if (month.equals(((JSONObject) m).getString("month"))) {
                        group = (JSONObject) m;
                    }
                }
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("month", month);
                    group.put("totalAmount", "0.00");
                    group.put("list", new JSONArray());
                    months.add(group);
                }
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"billSn", "deptName", "hopVoucherId", "hospitalName", "totalFee", "transTime"}) {
                    row.put(key, s.getString(key));
                }
                group.getJSONArray("list").add(row);
                group.put("totalAmount", new java.math.BigDecimal(group.getString("totalAmount"))
                        .add(new java.math.BigDecimal(s.getString("totalFee"))).toPlainString());
            }
            months.sort((a, b) -> ((JSONObject) b).getString("month").compareTo(((JSONObject) a).getString("month")));
            return months;
        });
        PortalServer.register("portal.app.settleResultDetail", r -> {
            String userId = r.account().getString("userId");
            String billSn = r.required("billSn", "结算单号不能为空");
            for (Object o : table(r, "settlements")) {
                JSONObject s = (JSONObject) o;
                if (billSn.equals(s.getString("billSn")) && userId.equals(s.getString("userId"))) {
                    return s;
                }
            }
            throw new Failure("050017", "结算记录不存在");
        });
    }

    /** A one-time token of the signed-in account for the given purpose. */
    private static JSONObject token(Request r, JSONObject account, String purpose) {
        JSONObject t = new JSONObject(true);
        t.put("token", r.store.newToken());
        t.put("phone", account.getString("phone"));
        t.put("purpose", purpose);
        r.store.table("mineTokens").add(t);
        JSONObject o = new JSONObject(true);
        o.put("token", t.getString("token"));
        o.put("operTime", now("yyyyMMddHHmmss"));
        o.put("traceNo", String.valueOf(r.store.newId()));
        return o;
    }

    private static void checkToken(Request r, JSONObject account, String purpose, boolean useUp) throws Failure {
        String token = r.required("token", "凭证无效，请重新验证密码");
        for (Object o : r.store.table("mineTokens")) {
            JSONObject t = (JSONObject) o;
            if (token.equals(t.getString("token")) && purpose.equals(t.getString("purpose"))
                    && account.getString("phone").equals(t.getString("phone"))) {
                if (useUp) {
                    r.store.table("mineTokens").remove(t);
                }
                return;
            }
        }
        throw new Failure("050006", "凭证无效，请重新验证密码");
    }

    private static void sendCode(Request r, String type, String phone) {
        String code = r.store.newCode(6);
        r.store.codes.put(type + ":" + phone, code);
        PortalServer.log("SMS to " + phone + " (" + type + "): " + code);
    }

    private static void checkCode(Request r, String type, String phone, String code) throws Failure {
        if (code == null || !code.equals(r.store.codes.get(type + ":" + phone))) {
            throw new Failure("050003", "验证码错误");
        }
        r.store.codes.remove(type + ":" + phone);
    }

    private static JSONArray cards(JSONObject account) {
        return list(account, "cards");
    }

    private static JSONArray list(JSONObject account, String key) {
        JSONArray list = account.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            account.put(key, list);
        }
        return list;
    }

    /** The master card (the one the login answer makes current), or null. */
    private static JSONObject currentCard(JSONObject account) {
        JSONArray cards = cards(account);
        return cards.isEmpty() ? null : cards.getJSONObject(0);
    }

    private static JSONObject requireCard(JSONObject account) throws Failure {
        JSONObject card = currentCard(account);
        if (card == null) {
            throw new Failure("050018", "请先领取电子健康卡");
        }
        return card;
    }

    private static JSONObject cardById(JSONObject account, String id) throws Failure {
        for (Object o : cards(account)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw new Failure("050019", "电子健康卡不存在");
    }

    /** Social-security cards registered under the account's name and ID number. */
    static JSONArray siCardsOf(Request r, JSONObject account) {
        JSONArray list = new JSONArray();
        for (Object o : table(r, "siCards")) {
            JSONObject si = (JSONObject) o;
            if (si.getString("idNo").equalsIgnoreCase(String.valueOf(account.getString("idNo")))
                    && si.getString("name").equals(account.getString("name"))) {
                list.add(si);
            }
        }
        return list;
    }

    private static JSONObject bin(Request r, String cardNo) {
        for (Object o : table(r, "cardBins")) {
            if (cardNo.startsWith(((JSONObject) o).getString("binValue"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject upload(Request r, String tmpfileid) {
        for (Object o : r.store.table("uploads")) {
            if (tmpfileid.equals(((JSONObject) o).getString("tmpfileid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The multipart upload of pictures: each file part is kept, answered with its tmpfileid. */
    private static void uploads(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(exchange.getRequestBody());
        JSONObject answer = new JSONObject(true);
        PortalStore store = PortalServer.store();
        Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(type == null ? "" : type);
        JSONArray elements = new JSONArray();
        if (boundary.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
                Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (!name.find() || start < 0) {
                    continue;
                }
                JSONObject file = new JSONObject(true);
                String fileName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                file.put("tmpfileid", store.newToken());
                file.put("fileName", fileName);
                file.put("size", part.length() - start - 6);
                file.put("url", "/basis-app/file/tmp/" + file.getString("tmpfileid"));
                synchronized (store) {
                    store.table("uploads").add(file);
                }
                elements.add(file);
            }
        }
        if (elements.isEmpty()) {
            answer.put("respCode", "050020");
            answer.put("respMsg", "没有收到图片");
        } else {
            answer.put("respCode", PortalServer.OK);
            answer.put("respMsg", "成功");
            JSONObject param = new JSONObject();
            param.put("lstElements", elements);
            answer.put("param", param);
        }
        PortalServer.log("/basis-app/file/uploads -> " + answer.getString("respCode") + " " + elements.size() + " file(s)");
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** A table of seed-mine.json, copied into the store the first time it is asked for. */
    private static JSONArray table(Request r, String name) {
        return r.store.seeded(name, "seed-mine.json");
    }
}
