/*
 * Stand-in for the portal backend's account methods (see PortalServer): verification codes,
 * register, login (password / SMS code), auto-login, logout, forgotten password and picture code.
 */
package standin.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.imageio.ImageIO;

import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

final class AccountMethods {

    /** Wrong passwords in a row after which login also asks for the picture code. */
    static final int PIC_CODE_AFTER = 3;

    private AccountMethods() {
    }

    static void register() {
        PortalServer.register("portal.v2account.sendCode", r -> sendCode(r, r.str("codeType")));
        PortalServer.register("portal.sms.send.verifycode", r -> sendCode(r, r.str("codeType")));
        PortalServer.register("portal.sms.valid.verifycode", AccountMethods::confirmCode);
        PortalServer.register("portal.sms.confirmdVerifyCode", AccountMethods::confirmCode);
        PortalServer.register("portal.v2account.judgeWhetherNewRegisteredUser", r -> {
            JSONObject o = new JSONObject();
            o.put("isNewUser", r.store.account(r.required("phone", "手机号不能为空")) == null ? "1" : "0");
            return o;
        });
        PortalServer.register("portal.v2account.registerWithCode", r -> {
            String phone = r.required("phone", "手机号不能为空");
            checkCode(r, "REGISTER", phone);
            return login(r, newAccount(r, phone, null));
        });
        PortalServer.register("portal.app.registerAndLogin", r -> {
            String phone = r.required("phone", "手机号不能为空");
            String password = r.required("password", "密码不能为空");
            String token = r.required("token", "注册凭证无效");
            if (!phone.equals(r.store.resetTokens.remove(token))) {
                throw new Failure("050006", "注册凭证无效，请重新获取验证码");
            }
            return login(r, newAccount(r, phone, password));
        });
        PortalServer.register("portal.app.login", AccountMethods::passwordLogin);
        PortalServer.register("portal.v2account.loginByCode", r -> {
            String phone = r.required("phone", "手机号不能为空");
            checkCode(r, "LOGIN", phone);
            JSONObject account = r.store.account(phone);
            if (account == null) {
                account = newAccount(r, phone, null);
            }
            return login(r, account);
        });
        PortalServer.register("portal.app.autoLogin", r -> {
            String phone = r.store.loginTokens.get(r.required("token", "登录凭证无效"));
            JSONObject account = r.store.account(phone);
            if (account == null) {
                throw new Failure(PortalServer.SESSION_INVALID, "登录已失效，请重新登录");
            }
            return login(r, account);
        });
        PortalServer.register("portal.app.logout", r -> {
            String phone = r.store.sessions.remove(r.sessionId);
            if (phone != null) {
                r.store.loginTokens.values().removeIf(phone::equals);
            }
            return null;
        });
        PortalServer.register("portal.account.sendValidCodeByForgot", AccountMethods::sendForgotCode);
        PortalServer.register("portal.account.sendValidCodeByForgotFindBack", AccountMethods::sendForgotCode);
        PortalServer.register("portal.account.confirmForgotPassValidCode", AccountMethods::confirmForgotCode);
        PortalServer.register("portal.account.confirmForgotPassFindBackValidCode", AccountMethods::confirmForgotCode);
        PortalServer.register("portal.account.resetPass", r -> {
            String phone = r.store.resetTokens.remove(r.required("token", "凭证无效"));
            JSONObject account = r.store.account(phone);
            if (account == null) {
                throw new Failure("050006", "凭证已失效，请重新获取验证码");
            }
            account.put("password", r.required("newPass", "新密码不能为空"));
            r.store.failedLogins.remove(phone);
            r.store.loginTokens.values().removeIf(phone::equals);
            r.store.sessions.values().removeIf(phone::equals);
            return null;
        });
        PortalServer.register("portal.app.modifyLoginPass", r -> {
            JSONObject account = r.account();
            if (!r.required("oldPass", "原密码不能为空").equals(account.getString("password"))) {
                throw new Failure("050002", "原密码错误");
            }
            String newPass = r.required("newPass", "新密码不能为空");
            if (r.str("confirmPass") != null && !newPass.equals(r.str("confirmPass"))) {
                throw new Failure("050001", "两次输入密码不一致");
            }
            account.put("password", newPass);
            return null;
        });
        PortalServer.register("portal.app.getPicCode", r -> {
            String key = r.store.newToken();
            String code = r.store.newCode(4);
            r.store.picCodes.put(key, code);
            PortalServer.log("picture code " + key + " = " + code);
            JSONObject o = new JSONObject();
            o.put("picKey", key);
            o.put("picImage", picture(code));
            return o;
        });
        PortalServer.register("basis.app.localMedicalGuide", r -> {
            JSONObject o = new JSONObject();
            o.put("list", r.store.table("hospitals"));
            return o;
        });
    }

    private static Object sendCode(Request r, String codeType) throws Failure {
        String phone = r.required("phone", "手机号不能为空");
        String type = codeType == null ? "LOGIN" : codeType;
        if ("REGISTER".equals(type) && r.store.account(phone) != null) {
            throw new Failure("050004", "该手机号已注册");
        }
        String code = r.store.newCode(6);
        r.store.codes.put(type + ":" + phone, code);
        PortalServer.log("SMS to " + phone + " (" + type + "): " + code);
        return null;
    }

    private static void checkCode(Request r, String type, String phone) throws Failure {
        String code = r.required("verifyCode", "验证码不能为空");
        String key = (r.str("codeType") == null ? type : r.str("codeType")) + ":" + phone;
        if (!code.equals(r.store.codes.get(key))) {
            throw new Failure("050003", "验证码错误");
        }
        r.store.codes.remove(key);
    }

    /** Confirms a code of any type; for REGISTER it hands back the token registerAndLogin takes. */
    private static Object confirmCode(Request r) throws Failure {
        String phone = r.required("phone", "手机号不能为空");
        String type = r.str("codeType") == null ? "LOGIN" : r.str("codeType");
        checkCode(r, type, phone);
        String token = r.store.newToken();
        r.store.resetTokens.put(token, phone);
        JSONObject o = new JSONObject();
        o.put("token", token);
        return o;
    }

    private static Object sendForgotCode(Request r) throws Failure {
        String phone = r.required("phone", "手机号不能为空");
        JSONObject account = r.store.account(phone);
        if (account == null) {
            throw new Failure("050005", "该手机号未注册");
        }
        sendCode(r, "FORGOT");
        // the cards' ID numbers, masked: the caller is not signed in
        JSONArray cards = new JSONArray();
        if (account.getJSONArray("cards") != null) {
            for (Object c : account.getJSONArray("cards")) {
                String idNo = ((JSONObject) c).getString("idNo");
                JSONObject card = new JSONObject();
                card.put("idNo", idNo == null || idNo.length() < 8 ? idNo
                        : idNo.substring(0, 4) + "**********".substring(0, idNo.length() - 8) + idNo.substring(idNo.length() - 4));
                cards.add(card);
            }
        }
        JSONObject o = new JSONObject();
        o.put("lstMedicalCard", cards);
        return o;
    }

    private static Object confirmForgotCode(Request r) throws Failure {
        String phone = r.required("phone", "手机号不能为空");
        JSONObject account = r.store.account(phone);
        if (account == null) {
            throw new Failure("050005", "该手机号未注册");
        }
        String idNo = r.str("idNo");
        String accountIdNo = account.getString("idNo");
        if (accountIdNo != null && !accountIdNo.isEmpty() && !accountIdNo.equalsIgnoreCase(idNo == null ? "" : idNo.trim())) {
            throw new Failure("050035", "身份证错误");
        }
        checkCode(r, "FORGOT", phone);   // the code is used up only once the ID number matched
        String token = r.store.newToken();
        r.store.resetTokens.put(token, phone);
        JSONObject o = new JSONObject();
        o.put("token", token);
        o.put("operTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        return o;
    }

    private static Object passwordLogin(Request r) throws Failure {
        String phone = r.str("username") != null ? r.str("username") : r.str("phone");
        if (phone == null || phone.trim().isEmpty()) {
            throw new Failure("050001", "用户名不能为空");
        }
        String password = r.required("password", "密码不能为空");
        int failed = r.store.failedLogins.getOrDefault(phone, 0);
        if (failed >= PIC_CODE_AFTER) {
            String expected = r.store.picCodes.remove(r.str("picKey") == null ? "" : r.str("picKey"));
            if (expected == null || !expected.equalsIgnoreCase(r.str("picCode") == null ? "" : r.str("picCode"))) {
                throw new Failure("050010", "请输入正确的图形验证码");
            }
        }
        JSONObject account = r.store.account(phone);
        if (account == null || !password.equals(account.getString("password"))) {
            r.store.failedLogins.put(phone, failed + 1);
            throw new Failure(failed + 1 >= PIC_CODE_AFTER ? "050010" : "050002", "用户名或密码错误");
        }
        r.store.failedLogins.remove(phone);
        return login(r, account);
    }

    private static JSONObject newAccount(Request r, String phone, String password) throws Failure {
        if (r.store.account(phone) != null) {
            throw new Failure("050004", "该手机号已注册");
        }
        JSONObject a = new JSONObject(true);
        a.put("userId", r.store.newId());
        a.put("phone", phone);
        a.put("password", password);
        a.put("medicalId", r.str("medicalId"));
        a.put("cards", new JSONArray());
        r.store.table("accounts").add(a);
        return a;
    }

    /** Opens a session and a login token for the account and answers its LoginVO. */
    static JSONObject login(Request r, JSONObject account) {
        String phone = account.getString("phone");
        String sessionId = r.store.newToken();
        String token = r.store.newToken();
        r.store.sessions.put(sessionId, phone);
        r.store.loginTokens.put(token, phone);
        account.put("lastLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return loginVO(account, sessionId, token);
    }

    static JSONObject loginVO(JSONObject account, String sessionId, String token) {
        JSONObject vo = new JSONObject(true);
        vo.put("sessionId", sessionId);
        JSONObject user = new JSONObject(true);
        user.put("id", account.getLong("userId"));
        user.put("phone", account.getString("phone"));
        user.put("username", account.getString("phone"));
        user.put("name", account.getString("name"));
        user.put("idNo", account.getString("idNo"));
        user.put("idType", account.getString("idNo") == null ? null : "01");
        user.put("lastLoginTime", account.getString("lastLoginTime"));
        vo.put("userDTO", user);
        JSONObject loginToken = new JSONObject(true);
        loginToken.put("userId", account.getLong("userId"));
        loginToken.put("tokenLogin", token);
        loginToken.put("tokenCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        vo.put("userLoginToken", loginToken);
        JSONArray cards = account.getJSONArray("cards");
        if (cards != null && !cards.isEmpty()) {
            JSONObject master = cards.getJSONObject(0);
            vo.put("mastertMedicalCardDTO", master);
            // a family member's card when the session was switched to it (FamilyMethods)
            JSONObject current = account.getJSONObject("currentCard") != null ? account.getJSONObject("currentCard") : master;
            vo.put("currentMedicalCardDTO", current);
            JSONObject link = new JSONObject(true);
            link.put("id", master.getLong("id"));
            link.put("userId", account.getLong("userId"));
            link.put("medicalCardId", master.getLong("id"));
            link.put("currMedicalCardId", current.getLong("id"));
            link.put("certLevel", account.getString("certLevel"));
            vo.put("userCardLinkDTO", link);
        }
        return vo;
    }

    /** The code drawn as seven-segment digits on a PNG, Base64-encoded (no fonts needed). */
    private static String picture(String code) {
        int w = 24, h = 40, pad = 8;
        BufferedImage img = new BufferedImage(pad + code.length() * (w + pad), h + 2 * pad, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x1F4E9A));
        // segments a b c d e f g per digit
        String[] seg = {"1111110", "0110000", "1101101", "1111001", "0110011", "1011011", "1011111", "1110000", "1111111", "1111011"};
        for (int i = 0; i < code.length(); i++) {
            String s = seg[code.charAt(i) - '0'];
            int x = pad + i * (w + pad), y = pad, t = 4, m = h / 2;
            if (s.charAt(0) == '1') g.fillRect(x, y, w, t);
            if (s.charAt(1) == '1') g.fillRect(x + w - t, y, t, m);
            if (s.charAt(2) == '1') g.fillRect(x + w - t, y + m, t, m);
            if (s.charAt(3) == '1') g.fillRect(x, y + h - t, w, t);
            if (s.charAt(4) == '1') g.fillRect(x, y + m, t, m);
            if (s.charAt(5) == '1') g.fillRect(x, y, t, m);
            if (s.charAt(6) == '1') g.fillRect(x, y + m - t / 2, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
