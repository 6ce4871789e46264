/*
 * Part of the stand-in for the Onepay gateway (see OnepayGateway): the in-memory data (charges,
 * refunds, transfers, sign-up records, hospital accounts and their journal, terminals) and the
 * answer of each trans type. A charge or recharge is unpaid until OnepayGateway.pay() is called.
 */
package standin.onepay;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.onepay.OnepayGateway.Failure;

class OnepayStore {

    /** Key of a list answer (the client reads a JSON array). */
    static final String LIST = "__list";
    /** Key of the bill text that goes into the answer's billContent. */
    static final String BILL_CONTENT = "__billContent";

    static final String PAID = "0";
    static final String UNPAID = "1";
    static final String CLOSED = "2";

    private final OnepayGateway gateway;
    private long seq = 1000;
    private final Map<String, JSONObject> charges = new LinkedHashMap<>();
    private final Map<String, JSONObject> refunds = new LinkedHashMap<>();
    private final Map<String, JSONObject> transfers = new LinkedHashMap<>();
    private final Map<String, JSONObject> signInfos = new LinkedHashMap<>();
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, JSONObject> trades = new LinkedHashMap<>();
    private final Map<String, JSONObject> terms = new LinkedHashMap<>();
    private final List<JSONObject> journal = new ArrayList<>();

    OnepayStore(OnepayGateway gateway) {
        this.gateway = gateway;
    }

    synchronized JSONObject handle(String transType, JSONObject p) throws Failure {
        switch (transType == null ? "" : transType) {
            case "op.channel.list": return list(channels(p.getString("appId")));
            case "op.trade.charge": return charge(p, need(p, "channel"));
            case "op.cashier.preorder":
            case "op.cashier.charge": return charge(p, "CASHIER");
            case "op.trade.query.charge": return view(charge(need(p, "outChargeNo")));
            case "op.qrcode.query": return qrQuery(p);
            case "op.trade.close": return close(p);
            case "op.trade.cancel": return cancel(p);
            case "op.trade.refund":
            case "hop.wristband.refund": return refund(p);
            case "op.trade.query.refund": return refundOf(need(p, "outRefundNo"));
            case "op.trade.list.charge": return list(chargeList(p));
            case "op.trade.list.refund": return list(refundList(p));
            case "op.bill.download": return bill(need(p, "billDate"));
            case "op.trade.transfer": return transfer(p);
            case "save.signInfo": return saveSignInfo(p);
            case "op.sign.info":
            case "op.sign.info.userId": return signInfo(need(p, "userId"));
            case "op.pos.sign": return posSign(p);
            case "hos.social.card.query":
            case "hos.social.bind.query": return socialCard(p);
            case "op.trade.authentication": return authentication(p);
            case "hop.account.open": return openAccount(p);
            case "hop.account.info": return accountInfo(account(p));
            case "hop.card.check": return cardCheck(p);
            case "hop.trade.recharge": return recharge(p);
            case "hop.trade.recharge.close": return rechargeClose(p);
            case "hop.trade.pay": return consume(p);
            case "hop.trade.pay.cancel": return consumeCancel(p);
            case "hop.trade.refund": return hisRefund(p);
            case "hop.pay.medical.deposit": return deposit(p);
            case "hop.query.balance": return balance(account(p));
            case "hop.trade.details": return details(p);
            case "hop.trade.query": return tradeQuery(p);
            case "hop.manage.settle": return settle(p);
            case "hop.send.sms": return sendSms(p);
            case "hop.register.term": return registerTerm(p);
            case "hop.test.call": return obj("serverTime", OnepayGateway.now(), "notes", p.getString("notes"));
            default: throw new Failure("999999", "不支持的交易类型: " + transType);
        }
    }

    // ---- payment gateway ----

    private static List<JSONObject> channels(String appId) {
        List<JSONObject> l = new ArrayList<>();
        String[][] seed = {
            {"WX", "WX_QR", "微信支付", "使用微信支付，安全快捷", "/static/img/platimg/appimg/pay-icon/wx-pay.png"},
            {"ALI", "ALI_WEB", "支付宝", "推荐有支付宝账号的用户使用", "/static/img/platimg/appimg/pay-icon/ali-pay.png"},
            {"UP", "UP_WEB", "银联支付", "请使用银联卡支付，无需开通网银", "/static/img/platimg/appimg/pay-icon/union-pay.png"}};
        for (int i = 0; i < seed.length; i++) {
            l.add(obj("appId", appId, "channelId", seed[i][0], "subChannelId", seed[i][1], "channelName", seed[i][2],
                    "channelNote", seed[i][3], "channelImg", seed[i][4], "sortNo", String.valueOf(i)));
        }
        return l;
    }

    private JSONObject charge(JSONObject p, String channel) throws Failure {
        String no = need(p, "outChargeNo");
        BigDecimal amount = amount(p, "amount");
        JSONObject old = charges.get(no);
        if (old != null) {
            if ("CASHIER".equals(channel) && "CASHIER".equals(old.getString("channel"))) {
                return view(old); // the cashier page opened again, or opened after initCashier
            }
            throw new Failure("200001", "订单号重复");
        }
        JSONObject c = obj("chargeNo", "CH" + (++seq), "outChargeNo", no, "channel", channel, "amount", money(amount),
                "refundAmount", "0.00", "subject", p.getString("subject"), "status", UNPAID, "crtTime", OnepayGateway.now());
        charges.put(no, c);
        JSONObject r = obj("chargeNo", c.get("chargeNo"), "outChargeNo", no, "channel", channel, "amount", c.get("amount"),
                "status", UNPAID);
        if (channel.endsWith("_QR") || channel.endsWith("_QR_NON")) {
            r.put("qrcode", gateway.url() + "/qr/" + c.get("chargeNo"));
        } else {
            r.put("url", gateway.url() + "/oneweb/cashier?chargeNo=" + c.get("chargeNo"));
        }
        return r;
    }

    private JSONObject charge(String outChargeNo) throws Failure {
        JSONObject c = charges.get(outChargeNo);
        if (c == null) {
            throw new Failure("200002", "交易不存在");
        }
        return c;
    }

    private static JSONObject view(JSONObject c) {
        JSONObject v = new JSONObject(new LinkedHashMap<String, Object>(c));
        v.remove("cardNo");
        v.remove("kind");
        return v;
    }

    synchronized void pay(String outChargeNo) throws Failure {
        JSONObject c = charge(outChargeNo);
        if (!UNPAID.equals(c.getString("status"))) {
            throw new Failure("200003", "交易不是待支付状态");
        }
        c.put("status", PAID);
        c.put("payTime", OnepayGateway.now());
        if ("recharge".equals(c.getString("kind"))) {
            JSONObject a = accounts.get(c.getString("cardNo"));
            a.put("balance", money(dec(a, "balance").add(dec(c, "amount"))));
            journal(a, "recharge", outChargeNo, c.getString("amount"));
        }
    }

    synchronized JSONObject webHook(String outChargeNo) throws Failure {
        JSONObject c = charge(outChargeNo);
        return obj("chargeNo", c.get("chargeNo"), "outChargeNo", outChargeNo, "channel", c.get("channel"),
                "amount", c.get("amount"), "status", c.get("status"), "payTime", c.get("payTime"));
    }

    private JSONObject qrQuery(JSONObject p) throws Failure {
        JSONObject c = null;
        for (JSONObject x : charges.values()) {
            if (x.getString("outChargeNo").equals(p.getString("outChargeNo"))
                    || (gateway.url() + "/qr/" + x.getString("chargeNo")).equals(p.getString("qrcode"))) {
                c = x;
            }
        }
        if (c == null) {
            throw new Failure("200002", "交易不存在");
        }
        return obj("outChargeNo", c.get("outChargeNo"), "qrcode", gateway.url() + "/qr/" + c.get("chargeNo"),
                "amount", c.get("amount"), "status", c.get("status"));
    }

    private JSONObject close(JSONObject p) throws Failure {
        JSONObject c = charge(need(p, "outChargeNo"));
        if (PAID.equals(c.getString("status"))) {
            throw new Failure("200004", "交易已支付，不能关闭");
        }
        c.put("status", CLOSED);
        return obj("outChargeNo", c.get("outChargeNo"), "status", CLOSED, "closeTime", OnepayGateway.now());
    }

    private JSONObject cancel(JSONObject p) throws Failure {
        JSONObject c = charge(need(p, "outChargeNo"));
        BigDecimal back = BigDecimal.ZERO;
        if (PAID.equals(c.getString("status"))) {
            back = dec(c, "amount").subtract(dec(c, "refundAmount"));
            c.put("refundAmount", c.get("amount"));
        }
        c.put("status", CLOSED);
        return obj("outChargeNo", c.get("outChargeNo"), "status", CLOSED, "refundAmount", money(back));
    }

    private JSONObject refund(JSONObject p) throws Failure {
        String no = need(p, "outRefundNo");
        JSONObject c = charge(need(p, "outChargeNo"));
        BigDecimal amount = amount(p, "amount");
        if (refunds.containsKey(no)) {
            throw new Failure("200001", "退款单号重复");
        }
        if (!PAID.equals(c.getString("status"))) {
            throw new Failure("200005", "交易未支付，不能退款");
        }
        BigDecimal left = dec(c, "amount").subtract(dec(c, "refundAmount"));
        if (amount.compareTo(left) > 0) {
            throw new Failure("200006", "退款金额超过可退金额");
        }
        c.put("refundAmount", money(dec(c, "refundAmount").add(amount)));
        JSONObject r = obj("refundNo", "RF" + (++seq), "outRefundNo", no, "outChargeNo", c.get("outChargeNo"),
                "amount", money(amount), "status", PAID, "crtTime", OnepayGateway.now());
        refunds.put(no, r);
        JSONObject out = new JSONObject(new LinkedHashMap<String, Object>(r));
        out.remove("crtTime");
        return out;
    }

    private JSONObject refundOf(String outRefundNo) throws Failure {
        JSONObject r = refunds.get(outRefundNo);
        if (r == null) {
            throw new Failure("200002", "退款不存在");
        }
        return r;
    }

    private List<JSONObject> chargeList(JSONObject p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : charges.values()) {
            if (matches(p, c, "outChargeNo") && matches(p, c, "status") && inDates(p, c.getString("crtTime"))) {
                l.add(view(c));
            }
        }
        return l;
    }

    private List<JSONObject> refundList(JSONObject p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : refunds.values()) {
            if (matches(p, r, "outChargeNo") && matches(p, r, "status") && inDates(p, r.getString("crtTime"))) {
                l.add(r);
            }
        }
        return l;
    }

    private JSONObject bill(String billDate) {
        StringBuilder sb = new StringBuilder("chargeNo,outChargeNo,channel,amount,refundAmount,payTime\n");
        int n = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject c : charges.values()) {
            String payTime = c.getString("payTime");
            if (payTime != null && payTime.startsWith(billDate)) {
                sb.append(c.get("chargeNo")).append(',').append(c.get("outChargeNo")).append(',').append(c.get("channel"))
                        .append(',').append(c.get("amount")).append(',').append(c.get("refundAmount")).append(',')
                        .append(payTime).append('\n');
                n++;
                total = total.add(dec(c, "amount"));
            }
        }
        return obj("billDate", billDate, "totalCount", String.valueOf(n), "totalAmount", money(total), BILL_CONTENT, sb.toString());
    }

    private JSONObject transfer(JSONObject p) throws Failure {
        String no = need(p, "outTransferNo");
        need(p, "payeeAccount");
        BigDecimal amount = amount(p, "amount");
        if (transfers.containsKey(no)) {
            throw new Failure("200001", "转账单号重复");
        }
        JSONObject t = obj("transferNo", "TR" + (++seq), "outTransferNo", no, "amount", money(amount), "status", UNPAID);
        transfers.put(no, t);
        return t;
    }

    private JSONObject saveSignInfo(JSONObject p) throws Failure {
        JSONObject s = obj("userId", need(p, "userId"), "signStatus", "1", "signNo", "SG" + (++seq), "signTime", OnepayGateway.now());
        signInfos.put(s.getString("userId"), s);
        return s;
    }

    private JSONObject signInfo(String userId) {
        JSONObject s = signInfos.get(userId);
        return s != null ? s : obj("userId", userId, "signStatus", "0");
    }

    private JSONObject posSign(JSONObject p) throws Failure {
        String termNo = need(p, "termNo");
        if (!terms.containsKey(termNo)) {
            throw new Failure("300010", "终端未注册");
        }
        return obj("termNo", termNo, "batchNo", String.format("%06d", ++seq % 1000000), "signTime", OnepayGateway.now());
    }

    /** No social-security card service here: every user reads as not bound. */
    private static JSONObject socialCard(JSONObject p) {
        return obj("userId", p.getString("userId"), "idNo", p.getString("idNo"), "bindStatus", "0");
    }

    /** No identity service here: authentication never passes. */
    private static JSONObject authentication(JSONObject p) {
        return obj("outChargeNo", p.getString("outChargeNo"), "authStatus", CLOSED, "authMsg", "鉴权未通过");
    }

    // ---- hospital accounts ----

    private JSONObject openAccount(JSONObject p) throws Failure {
        String cardNo = need(p, "cardNo");
        need(p, "userName");
        if (accounts.containsKey(cardNo)) {
            throw new Failure("300001", "账户已存在");
        }
        JSONObject a = obj("hisCustId", "H" + (++seq), "cardNo", cardNo, "cardType", p.getString("cardType"),
                "userName", p.getString("userName"), "idNo", p.getString("idNo"), "balance", "0.00");
        accounts.put(cardNo, a);
        return obj("hisCustId", a.get("hisCustId"));
    }

    private JSONObject account(JSONObject p) throws Failure {
        for (JSONObject a : accounts.values()) {
            if (a.getString("cardNo").equals(p.getString("cardNo")) || a.getString("hisCustId").equals(p.getString("hisCustId"))) {
                return a;
            }
        }
        throw new Failure("300002", "账户不存在");
    }

    private static JSONObject accountInfo(JSONObject a) {
        return new JSONObject(new LinkedHashMap<String, Object>(a));
    }

    private JSONObject cardCheck(JSONObject p) throws Failure {
        JSONObject a = accounts.get(need(p, "cardNo"));
        return obj("cardNo", p.getString("cardNo"), "hisCustId", a == null ? null : a.get("hisCustId"), "checkResult", a == null ? CLOSED : PAID);
    }

    private JSONObject recharge(JSONObject p) throws Failure {
        JSONObject a = account(p);
        String no = need(p, "outChargeNo");
        BigDecimal amount = amount(p, "amount");
        if (charges.containsKey(no)) {
            throw new Failure("200001", "订单号重复");
        }
        JSONObject c = obj("chargeNo", "CH" + (++seq), "outChargeNo", no, "channel", "RECHARGE", "amount", money(amount),
                "refundAmount", "0.00", "status", UNPAID, "crtTime", OnepayGateway.now(), "kind", "recharge", "cardNo", a.get("cardNo"));
        charges.put(no, c);
        return obj("chargeNo", c.get("chargeNo"), "outChargeNo", no, "url", gateway.url() + "/oneweb/cashier?chargeNo=" + c.get("chargeNo"),
                "balance", a.get("balance"), "totalPayFee", money(amount));
    }

    private JSONObject rechargeClose(JSONObject p) throws Failure {
        JSONObject c = charge(need(p, "outChargeNo"));
        if (PAID.equals(c.getString("status"))) {
            throw new Failure("200004", "交易已支付，不能关闭");
        }
        c.put("status", CLOSED);
        return obj("outChargeNo", c.get("outChargeNo"), "traceTime", OnepayGateway.now());
    }

    private JSONObject consume(JSONObject p) throws Failure {
        JSONObject a = account(p);
        String no = need(p, "outTradeNo");
        BigDecimal amount = amount(p, "amount");
        if (trades.containsKey(no)) {
            throw new Failure("200001", "交易流水号重复");
        }
        debit(a, amount);
        JSONObject t = journal(a, "pay", no, money(amount));
        trades.put(no, t);
        return obj("traceNo", t.get("traceNo"), "traceTime", t.get("traceTime"), "outTradeNo", no, "amount", money(amount),
                "balance", a.get("balance"));
    }

    private JSONObject consumeCancel(JSONObject p) throws Failure {
        String cancelNo = need(p, "outCancelNo");
        JSONObject t = trades.get(need(p, "outTradeNo"));
        if (t == null) {
            throw new Failure("200002", "原交易不存在");
        }
        if (t.containsKey("cancelNo")) {
            throw new Failure("300004", "原交易已撤销");
        }
        JSONObject a = accounts.get(t.getString("cardNo"));
        a.put("balance", money(dec(a, "balance").add(dec(t, "amount"))));
        t.put("cancelNo", cancelNo);
        JSONObject j = journal(a, "cancel", cancelNo, t.getString("amount"));
        return obj("traceNo", j.get("traceNo"), "traceTime", j.get("traceTime"), "outCancelNo", cancelNo,
                "outTradeNo", t.get("outTradeNo"), "amount", t.get("amount"), "balance", a.get("balance"));
    }

    private JSONObject hisRefund(JSONObject p) throws Failure {
        JSONObject a = account(p);
        String no = need(p, "outRefundNo");
        BigDecimal amount = amount(p, "amount");
        debit(a, amount);
        JSONObject j = journal(a, "refund", no, money(amount));
        return obj("refundNo", "RF" + (++seq), "outRefundNo", no, "traceNo", j.get("traceNo"), "traceTime", j.get("traceTime"),
                "balance", a.get("balance"));
    }

    private JSONObject deposit(JSONObject p) throws Failure {
        JSONObject a = account(p);
        String no = need(p, "outForegiftNo");
        BigDecimal amount = amount(p, "amount");
        debit(a, amount);
        JSONObject j = journal(a, "deposit", no, money(amount));
        return obj("balance", a.get("balance"), "callSn", j.get("traceNo"), "traceTime", j.get("traceTime"));
    }

    private static JSONObject balance(JSONObject a) {
        return obj("accountBalance", a.get("balance"), "hisBalance", a.get("balance"), "totalPayFee", "0.00");
    }

    private JSONObject details(JSONObject p) throws Failure {
        JSONObject a = account(p);
        JSONArray rows = new JSONArray();
        for (JSONObject j : journal) {
            if (j.getString("cardNo").equals(a.getString("cardNo")) && inDates(p, j.getString("traceTime"))) {
                rows.add(obj("outTradeNo", j.get("outTradeNo"), "traceNo", j.get("traceNo"), "tradeType", j.get("tradeType"),
                        "cardNo", j.get("cardNo"), "amount", j.get("amount"), "status", PAID,
                        "crtDate", j.getString("traceTime").substring(0, 8), "crtTime", j.getString("traceTime").substring(8)));
            }
        }
        return obj("resultTotal", String.valueOf(rows.size()), "resultCount", "1", "result", rows);
    }

    private JSONObject tradeQuery(JSONObject p) throws Failure {
        JSONObject t = trades.get(need(p, "outTradeNo"));
        if (t == null) {
            throw new Failure("200002", "交易不存在");
        }
        JSONObject a = accounts.get(t.getString("cardNo"));
        return obj("result", t.containsKey("cancelNo") ? CLOSED : PAID, "outTradeNo", t.get("outTradeNo"), "cardNo", t.get("cardNo"),
                "origTraceNo", t.get("traceNo"), "origTraceTime", t.get("traceTime"), "amount", t.get("amount"),
                "accountBalance", "1".equals(p.getString("isBalance")) ? a.get("balance") : null);
    }

    /** Reconciles the outpatient payments (not cancelled) made between outBeginTime and outEndTime. */
    private JSONObject settle(JSONObject p) throws Failure {
        String no = need(p, "outSettleNo");
        String begin = need(p, "outBeginTime");
        String end = need(p, "outEndTime");
        int n = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject t : trades.values()) {
            String time = t.getString("traceTime");
            if (!t.containsKey("cancelNo") && time.compareTo(begin) >= 0 && time.compareTo(end) <= 0) {
                n++;
                total = total.add(dec(t, "amount"));
            }
        }
        boolean same = String.valueOf(n).equals(p.getString("outTotalNum"))
                && p.getString("outTotalAmt") != null && total.compareTo(new BigDecimal(p.getString("outTotalAmt"))) == 0;
        return obj("outSettleNo", no, "settleNo", "ST" + (++seq), "settleTime", OnepayGateway.now(), "totalNum", String.valueOf(n),
                "totalAmt", money(total), "outTotalNum", p.getString("outTotalNum"), "outTotalAmt", p.getString("outTotalAmt"),
                "settleState", same ? PAID : UNPAID);
    }

    private JSONObject sendSms(JSONObject p) throws Failure {
        String mobile = need(p, "mobileNo");
        String content = need(p, "content");
        String smsId = "SMS" + (++seq);
        System.err.println("onepay-standin: sms " + smsId + " to " + mobile + ": " + content);
        return obj("smsId", smsId, "content", content);
    }

    private JSONObject registerTerm(JSONObject p) throws Failure {
        String termNo = need(p, "termNo");
        JSONObject t = terms.get(termNo);
        if (t == null) {
            t = obj("termId", p.getString("termId") != null ? p.getString("termId") : "T" + (++seq), "termNo", termNo,
                    "regState", PAID, "regTime", OnepayGateway.now());
            terms.put(termNo, t);
        }
        return t;
    }

    // ---- helpers ----

    private static void debit(JSONObject a, BigDecimal amount) throws Failure {
        BigDecimal left = dec(a, "balance").subtract(amount);
        if (left.signum() < 0) {
            throw new Failure("300003", "余额不足");
        }
        a.put("balance", money(left));
    }

    private JSONObject journal(JSONObject a, String tradeType, String outTradeNo, String amount) {
        JSONObject j = obj("traceNo", "TN" + (++seq), "traceTime", OnepayGateway.now(), "tradeType", tradeType,
                "outTradeNo", outTradeNo, "cardNo", a.get("cardNo"), "amount", amount);
        journal.add(j);
        return j;
    }

    private static String need(JSONObject p, String key) throws Failure {
        String v = p.getString(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Failure("200000", "缺少参数: " + key);
        }
        return v;
    }

    private static BigDecimal amount(JSONObject p, String key) throws Failure {
        BigDecimal v;
        try {
            v = new BigDecimal(need(p, key));
        } catch (NumberFormatException e) {
            throw new Failure("200000", "金额格式错误: " + key);
        }
        if (v.signum() <= 0) {
            throw new Failure("200000", "金额必须大于0: " + key);
        }
        return v;
    }

    private static BigDecimal dec(JSONObject o, String key) {
        return new BigDecimal(o.getString(key));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean matches(JSONObject p, JSONObject o, String key) {
        return p.getString(key) == null || p.getString(key).equals(o.getString(key));
    }

    /** yyyyMMdd beginDate/endDate bounds on a yyyyMMddHHmmss time; absent bounds are open. */
    private static boolean inDates(JSONObject p, String time) {
        String day = time.substring(0, 8);
        return (p.getString("beginDate") == null || day.compareTo(p.getString("beginDate")) >= 0)
                && (p.getString("endDate") == null || day.compareTo(p.getString("endDate")) <= 0);
    }

    private static JSONObject list(List<JSONObject> l) {
        JSONObject o = new JSONObject();
        o.put(LIST, new JSONArray(new ArrayList<Object>(l)));
        return o;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<String, Object>());
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.put((String) kv[i], kv[i + 1]);
            }
        }
        return o;
    }
}
