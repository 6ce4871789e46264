/*
 * Stand-in for the portal backend's family-account methods (see PortalServer): the signed-in
 * account's linked family members, adding a member (by name and ID number, by health card, by
 * social-security card, from the household register), changing or removing a link, switching the
 * session to a member's card and the transfers between them. The member accounts, relations,
 * household register and social-security cards are seeded from seed-guide.json.
 */
package standin.portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

/**
 * Each handler works on the request's signed-in account and on shared tables: link records in
 * "families", matched by fromPhone and toPhone, and the store's "accounts" table. accounts() adds
 * to that table any seeded family account whose phone the store does not yet resolve, which is why
 * links() calls it before filtering. Every add handler ends in link(), which refuses the holder's
 * own phone or an already linked phone. When no account carries the given ID number, the handler
 * first creates one with a single card through newMember(). Switching puts a member's first card
 * in the account's currentCard field; switching back to the holder's first card, or unlinking that
 * member, removes it.
 */
final class FamilyMethods {

    private FamilyMethods() {
    }

    static void register() {
        PortalServer.register("portal.family.getFamilyNew", r -> {
            JSONObject account = r.account();
            JSONArray list = new JSONArray();
            // while the session is on a member's card, the holder's own card leads the list (to switch back to)
            JSONArray own = account.getJSONArray("cards");
            if (account.getJSONObject("currentCard") != null && own != null && !own.isEmpty()) {
                JSONObject holder = new JSONObject(true);
                holder.put("medicalCardDTO", own.getJSONObject(0));
                holder.put("enableSwitch", true);
                list.add(holder);
            }
            for (Object o : links(r, account)) {
                list.add(familyVO(r, account, (JSONObject) o));
            }
            return list;
        });
        PortalServer.register("portal.family.getListFixedReleation", r -> {
            JSONObject o = new JSONObject();
            o.put("lstFamilyRelationElement", GuideMethods.table(r, "familyRelations"));
            return o;
        });
        PortalServer.register("portal.family.getFamilyRelationNew", r -> {
            String gender = r.str("gender");
            List<String> names = new ArrayList<>();
            for (JSONObject relation : relations(r)) {
                if (gender == null || gender.equals(relation.getString("toHonorificCode"))) {
                    names.add(relation.getString("toHonorific"));
                }
            }
            JSONObject o = new JSONObject();
            o.put("relation", String.join(",", names));
            return o;
        });
        PortalServer.register("portal.family.modifyFamilyRelation", r -> {
            JSONObject link = ownLink(r);
            String relationId = r.str("relationId");
            if (relationId != null) {
                JSONObject relation = relation(r, relationId);
                link.put("relationId", relationId);
                link.put("honorific", relation.getString("toHonorific"));
            } else {
                link.put("honorific", r.required("relationRemark", "称谓不能为空"));
            }
            return null;
        });
        PortalServer.register("portal.family.offFamily", r -> {
            JSONObject link = ownLink(r);
            GuideMethods.table(r, "families").remove(link);
            JSONObject member = r.store.account(link.getString("toPhone"));
            JSONObject current = r.account().getJSONObject("currentCard");
            if (current != null && member != null && current.getString("userId").equals(member.getString("userId"))) {
                r.account().remove("currentCard");
            }
            return null;
        });
        PortalServer.register("portal.family.switchFamily", r -> {
            JSONObject account = r.account();
            String toCardId = r.required("toMediacalCardId", "切换的卡不能为空");
            JSONArray own = account.getJSONArray("cards");
            if (own != null && !own.isEmpty() && toCardId.equals(own.getJSONObject(0).getString("id"))) {
                account.remove("currentCard");
                return own.getJSONObject(0);
            }
            for (JSONObject card : memberCards(r, account)) {
                if (toCardId.equals(card.getString("id"))) {
                    account.put("currentCard", card);
                    PortalServer.log("session of " + account.getString("phone") + " now on card " + toCardId);
                    return card;
                }
            }
            throw new Failure("050007", "该成员不是您的家人");
        });
        PortalServer.register("portal.app.familyTransList", r -> {
            JSONObject link = ownLink(r);
            JSONArray trans = GuideMethods.where(GuideMethods.table(r, "familyTrans"), "familyId", link.getString("familyId"));
            int start = r.intParam("start", 0);
            int count = r.intParam("count", 20);
            JSONArray page = new JSONArray();
            for (int i = start; i < trans.size() && i < start + count; i++) {
                page.add(trans.get(i));
            }
            return page;
        });

        // ---- adding a member ----
        PortalServer.register("portal.app.getCardNoByPhoneIdNo", r -> {
            String phone = r.str("phone");
            String idNo = r.str("idNo");
            if ((phone == null || phone.isEmpty()) && (idNo == null || idNo.isEmpty())) {
                throw new Failure("050001", "手机号或身份证号不能为空");
            }
            JSONArray cards = new JSONArray();
            for (Object o : accounts(r)) {
                JSONObject a = (JSONObject) o;
                if ((phone != null && phone.equals(a.getString("phone"))) || (idNo != null && idNo.equalsIgnoreCase(a.getString("idNo")))) {
                    cards.addAll(a.getJSONArray("cards"));
                }
            }
            JSONObject o = new JSONObject();
            o.put("lstCard", cards);
            return o;
        });
        PortalServer.register("portal.app.checkUserPhoneForIdNo", r -> {
            JSONObject a = accountByIdNo(r, r.required("idNo", "身份证号不能为空"));
            String phone = r.required("phone", "手机号不能为空");
            JSONObject o = new JSONObject();
            // an ID number the portal holds goes with its holder's phone; a new person's may be any
            o.put("flag", a == null || phone.equals(a.getString("phone")));
            return o;
        });
        PortalServer.register("portal.family.addFamilyByNameAndIdNo", r -> {
            String name = r.required("name", "姓名不能为空");
            String idNo = r.required("idNo", "身份证号不能为空");
            JSONObject member = accountByIdNo(r, idNo);
            if (member == null) {
                member = newMember(r, name, idNo, null);
            } else if (!name.equals(member.getString("name"))) {
                throw new Failure("050002", "姓名与身份证号不匹配");
            }
            link(r, member, r.str("relationId"));
            return null;
        });
        PortalServer.register("portal.family.addFamilyFromEhc", r -> {
            String ehcId = r.required("ehcId", "电子健康卡不能为空");
            link(r, accountOfCard(r, "ehcId", ehcId), r.required("relationId", "请选择关系"));
            return null;
        });
        PortalServer.register("portal.family.addFamilyByOcr", r -> {
            // the screen sends the card's health-card id under idNo
            String id = r.required("idNo", "证件号不能为空");
            JSONObject member = accountOfCardOrNull(r, "ehcId", id);
            if (member == null) {
                member = accountByIdNo(r, id);
            }
            if (member == null || (r.str("name") != null && !r.str("name").equals(member.getString("name")))) {
                throw new Failure("050002", "查询不到该成员的电子健康卡");
            }
            link(r, member, r.required("relationId", "请选择关系"));
            return null;
        });
        PortalServer.register("portal.app.querySSCard", r -> {
            String idCard = r.required("idCard", "身份证号不能为空");
            String name = r.required("name", "姓名不能为空");
            JSONArray found = new JSONArray();
            for (Object o : GuideMethods.table(r, "ssCards")) {
                JSONObject c = (JSONObject) o;
                if (idCard.equalsIgnoreCase(c.getString("idCard")) && name.equals(c.getString("userName"))) {
                    found.add(c);
                }
            }
            JSONObject o = new JSONObject();
            o.put("entity", found);
            return o;
        });
        PortalServer.register("portal.family.addFamily", r -> {
            String idNo = r.required("idNo", "身份证号不能为空");
            String name = r.required("userName", "姓名不能为空");
            JSONObject member = accountByIdNo(r, idNo);
            if (member == null) {
                member = newMember(r, name, idNo, null);
            } else if (!name.equals(member.getString("name"))) {
                throw new Failure("050002", "姓名与身份证号不匹配");
            }
            link(r, member, r.required("relationId", "请选择关系"));
            return null;
        });
        PortalServer.register("portal.family.getFamilyByResident", r -> {
            JSONObject account = r.account();
            JSONArray list = new JSONArray();
            for (Object o : GuideMethods.where(GuideMethods.table(r, "residents"), "hostPhone", account.getString("phone"))) {
                JSONObject resident = GuideMethods.copy((JSONObject) o);
                resident.remove("hostPhone");
                resident.put("added", isMember(r, account, resident.getString("cardNo")));
                list.add(resident);
            }
            return list;
        });
        PortalServer.register("portal.family.addFamilyFromResident", r -> {
            JSONObject account = r.account();
            JSONArray familys = JSON.parseArray(r.required("familys", "请选择家人"));
            for (Object o : familys) {
                JSONObject info = (JSONObject) o;
                String id = info.getString("idNo") != null ? info.getString("idNo") : info.getString("cszh");
                JSONObject resident = GuideMethods.first(GuideMethods.where(GuideMethods.table(r, "residents"), "hostPhone",
                        account.getString("phone")), "cardNo", id);
                if (resident == null) {
                    throw new Failure("050002", "户籍信息中查询不到" + info.getString("name"));
                }
                if (!isMember(r, account, id)) {
                    JSONObject member = accountByIdNo(r, id);
                    link(r, member != null ? member : newMember(r, resident.getString("name"), id, resident.getString("gender")), null);
                }
            }
            return null;
        });
    }

    /** The cards of the account's linked family members. */
    static List<JSONObject> memberCards(Request r, JSONObject account) {
        List<JSONObject> cards = new ArrayList<>();
        for (Object o : links(r, account)) {
            JSONObject member = r.store.account(((JSONObject) o).getString("toPhone"));
            if (member != null && member.getJSONArray("cards") != null && !member.getJSONArray("cards").isEmpty()) {
                cards.add(member.getJSONArray("cards").getJSONObject(0));
            }
        }
        return cards;
    }

    private static JSONArray links(Request r, JSONObject account) {
        accounts(r);
        return GuideMethods.where(GuideMethods.table(r, "families"), "fromPhone", account.getString("phone"));
    }

    /** The account's link named by familyId, or Failure. */
    private static JSONObject ownLink(Request r) throws Failure {
        JSONObject link = GuideMethods.first(links(r, r.account()), "familyId", r.required("familyId", "家庭关系不能为空"));
        if (link == null) {
            throw new Failure("050002", "查询不到该家庭成员");
        }
        return link;
    }

    private static JSONObject familyVO(Request r, JSONObject account, JSONObject link) throws Failure {
        JSONObject member = r.store.account(link.getString("toPhone"));
        JSONObject family = new JSONObject(true);
        family.put("familyId", link.getString("familyId"));
        family.put("fromUserId", account.getLong("userId"));
        family.put("fromUserName", account.getString("name"));
        family.put("toUserId", member.getLong("userId"));
        family.put("toUserName", member.getString("name"));
        family.put("relationId", link.getString("relationId"));
        family.put("linkState", link.getString("linkState"));
        JSONObject vo = new JSONObject(true);
        vo.put("family", family);
        vo.put("familyRelation", link.getString("relationId") == null ? null : relation(r, link.getString("relationId")));
        vo.put("honorific", link.getString("honorific"));
        vo.put("medicalCardDTO", member.getJSONArray("cards").isEmpty() ? null : member.getJSONArray("cards").getJSONObject(0));
        vo.put("enableSwitch", true);
        return vo;
    }

    private static List<JSONObject> relations(Request r) {
        List<JSONObject> list = new ArrayList<>();
        for (Object group : GuideMethods.table(r, "familyRelations")) {
            for (Object o : ((JSONObject) group).getJSONArray("lstFamilyRelation")) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private static JSONObject relation(Request r, String relationId) throws Failure {
        for (JSONObject relation : relations(r)) {
            if (relationId.equals(relation.getString("relationId"))) {
                return relation;
            }
        }
        throw new Failure("050003", "无效的家庭关系");
    }

    /** All accounts, the seeded family members' among them. */
    private static JSONArray accounts(Request r) {
        JSONArray accounts = r.store.table("accounts");
        for (Object o : GuideMethods.table(r, "familyAccounts")) {
            JSONObject a = (JSONObject) o;
            if (r.store.account(a.getString("phone")) == null) {
                accounts.add(a);
            }
        }
        return accounts;
    }

    private static JSONObject accountByIdNo(Request r, String idNo) {
        for (Object o : accounts(r)) {
            JSONObject a = (JSONObject) o;
            if (idNo.equalsIgnoreCase(a.getString("idNo"))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject cardOf(JSONObject account, String field, String value) {
        JSONArray cards = account.getJSONArray("cards");
        for (int i = 0; cards != null && i < cards.size(); i++) {
            if (value.equals(cards.getJSONObject(i).getString(field))) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject accountOfCardOrNull(Request r, String field, String value) {
        for (Object o : accounts(r)) {
            if (cardOf((JSONObject) o, field, value) != null) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject accountOfCard(Request r, String field, String value) throws Failure {
        JSONObject a = accountOfCardOrNull(r, field, value);
        if (a == null) {
            throw new Failure("050002", "查询不到该电子健康卡");
        }
        return a;
    }

    private static boolean isMember(Request r, JSONObject account, String idNo) {
        for (Object o : links(r, account)) {
            JSONObject member = r.store.account(((JSONObject) o).getString("toPhone"));
            if (member != null && idNo.equalsIgnoreCase(member.getString("idNo"))) {
                return true;
            }
        }
        return false;
    }

    /** An account (with one health card, no login) for a member who has none yet. */
    static JSONObject newMember(Request r, String name, String idNo, String sex) {
        long userId = r.store.newId();
        JSONObject card = new JSONObject(true);
        card.put("id", r.store.newId());
        card.put("userId", userId);
        card.put("name", name);
        card.put("idNo", idNo);
        card.put("idType", "01");
        card.put("sex", sex);
        card.put("cardType", "01");
        card.put("ehcId", "EHC" + userId);
        card.put("status", "1");
        card.put("defaultCard", "1");
        JSONObject a = new JSONObject(true);
        a.put("userId", userId);
        a.put("phone", "family-" + userId);
        a.put("name", name);
        a.put("idNo", idNo);
        JSONArray cards = new JSONArray();
        cards.add(card);
        a.put("cards", cards);
        r.store.table("accounts").add(a);
        return a;
    }

    /** Links the member to the signed-in account; Failure for oneself or an existing member. */
    static void link(Request r, JSONObject member, String relationId) throws Failure {
        JSONObject account = r.account();
        if (account.getString("phone").equals(member.getString("phone"))) {
            throw new Failure("050008", "不能添加自己");
        }
        for (Object o : links(r, account)) {
            if (member.getString("phone").equals(((JSONObject) o).getString("toPhone"))) {
                throw new Failure("050009", "该成员已是您的家人");
            }
        }
        JSONObject link = new JSONObject(true);
        link.put("familyId", "FA" + r.store.newId());
        link.put("fromPhone", account.getString("phone"));
        link.put("toPhone", member.getString("phone"));
        link.put("relationId", relationId);
        link.put("honorific", relationId == null ? null : relation(r, relationId).getString("toHonorific"));
        link.put("linkState", "1");
        GuideMethods.table(r, "families").add(link);
        PortalServer.log("family link " + account.getString("phone") + " -> " + member.getString("name"));
    }

}
