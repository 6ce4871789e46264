/*
 * Stand-in for the portal backend's methods behind the app's three tabs (see PortalServer):
 * health information (news tab, home page lists), home menus and hospital categories, the latest
 * app package and the visit-rate permission (mine tab); their seed data is in seed-tabs.json.
 */
package standin.portal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


import standin.portal.PortalServer.Failure;
import standin.portal.PortalServer.Request;

final class TabMethods {

    /** Sections of the health-info home and the type code each is filled from. */
    private static final String[][] HOME_SECTIONS = {
            {"notice", "08"}, {"slideshow", "09"}, {"healthHeadline", "09"}, {"news", "10"},
            {"healthScience", "11"}, {"healthSelfTest", "12"}, {"healthInfoBaike", "13"},
            {"knowledgeClass", "14"}, {"hotNews", "10"}};

    private TabMethods() {
    }

    static void register() {
        PortalServer.register("portal.app.getHealthInfoHome", r -> {
            JSONObject home = new JSONObject(true);
            for (String[] section : HOME_SECTIONS) {
                home.put(section[0], healthInfo(r, section[1], null));
            }
            return home;
        });
        PortalServer.register("portal.app.findHealthInfo", r -> {
            String type = r.required("type", "资讯类型不能为空");
            JSONArray all = healthInfo(r, type, r.str("id"));
            int pageNo = Math.max(1, r.intParam("pageNo", 1));
            int pageSize = Math.max(1, r.intParam("pageSize", 20));
            JSONArray page = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
                page.add(all.get(i));
            }
            return page;
        });
        PortalServer.register("app.getMedicalIndexListApp", r -> sorted(table(r, "menus")));
        PortalServer.register("basis.app.listHospCategory", r -> sorted(table(r, "hospCategories")));
        PortalServer.register("portal.app.latestPackage", r -> {
            String platform = r.required("platform", "平台不能为空");
            JSONObject latest = null;
            for (Object o : table(r, "packages")) {
                JSONObject p = (JSONObject) o;
                if (platform.equals(p.getString("platform"))
                        && (latest == null || p.getIntValue("versionCode") > latest.getIntValue("versionCode"))) {
                    latest = p;
                }
            }
            return latest;
        });
        PortalServer.register("portal.app.checkRatePermission", r -> {
            JSONObject account = r.account();
            JSONObject o = new JSONObject();
            o.put("showRate", table(r, "ratePermissions").contains(account.getString("phone")));
            return o;
        });
        PortalServer.register("portal.app.getHealthInfo", r -> {
            String id = r.required("id", "资讯编号不能为空");
            for (Object o : table(r, "healthInfo")) {
                JSONObject info = (JSONObject) o;
                if (id.equals(info.getString("id"))) {
                    return info;
                }
            }
            throw new Failure("050002", "查询不到信息");
        });
    }

    /** Entries of one type code, newest first; with parentId only that node's children. */
    private static JSONArray healthInfo(Request r, String type, String parentId) {
        JSONArray result = new JSONArray();
        for (Object o : table(r, "healthInfo")) {
            JSONObject info = (JSONObject) o;
            if (!type.equals(info.getString("type"))) {
                continue;
            }
            String parent = info.getString("parentId");
            if (parentId == null ? parent != null : !parentId.equals(parent)) {
                continue;
            }
            result.add(info);
        }
        result.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
        return result;
    }

    /** The rows in their "sort" order. */
    private static JSONArray sorted(JSONArray rows) {
        JSONArray result = new JSONArray(rows);
        result.sort((a, b) -> Integer.compare(((JSONObject) a).getIntValue("sort"), ((JSONObject) b).getIntValue("sort")));
        return result;
    }


    /** A table of seed-tabs.json, copied into the store the first time it is asked for. */
    static JSONArray table(Request r, String name) {
        return r.store.seeded(name, "seed-tabs.json");
    }
}
