// Stand-in for the app's backend: departments (with second-level offices) and the service
// catalogue (items by department, by theme, item detail).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class RepertoryApi {
    private static final String P = "/lc/dsf/app/";

    static void register(BackendServer s) {
        Store st = s.store();
        // The app sends no parameters here; the office grouping row only when isShowWbj=1 is asked.
        s.route(P + "orgn/getOrgns.do", r -> orgns(st, 0, "1".equals(r.p("isShowWbj"))));
        // Department mode: orgnId (isAllBanli=1: every bookable item, sub-items flattened);
        // theme mode: code.
        s.route(P + "repertory/list.do", r -> {
            boolean flat = "1".equals(r.p("isAllBanli"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : st.rows("items")) {
                boolean top = num(i, "parentId") == 0;
                if ((flat ? num(i, "isSupportSubscribe") == 1 && !hasSons(st, i) : top)
                        && (empty(r.p("orgnId")) || r.p("orgnId").equals(str(i, "orgnId")))
                        && (empty(r.p("code")) || i.getAsJsonArray("themes").toString().contains("\"" + r.p("code") + "\""))) {
                    rows.add(content(st, i, !flat));
                }
            }
            return obj("totle", rows.size(), "content", array(window(rows, r)));
        });
        s.route(P + "repertory/getDetail.do", r -> {
            JsonObject i = st.byId("items", r.num("repoId"));
            if (i == null) {
                throw fail("事项不存在");
            }
            JsonObject hall = st.value("hall").getAsJsonObject();
            JsonObject o = content(st, i, false);
            o.addProperty("orgnName", orgnName(st, i));
            o.add("baseInfo", info("事项名称", str(i, "name"), "实施主体", orgnName(st, i),
                    "服务对象", "FWDX02".equals(str(i, "serveTargetCode")) ? "企业法人" : "自然人",
                    "承诺时限", str(i, "promise"), "是否收费", num(i, "isCharge") == 1 ? "是" : "否"));
            o.add("handleInfo", info("办理地点", str(hall, "place"), "办理时间", str(hall, "time"), "咨询电话", str(hall, "phone"),
                    "是否支持网上办理", num(i, "canWebApplicant") == 1 ? "是" : "否"));
            JsonArray conditions = new JsonArray();
            for (JsonElement c : i.getAsJsonArray("conditions")) {
                conditions.add(obj("content", c.getAsString()));
            }
            o.add("conditions", conditions);
            JsonArray materials = new JsonArray();
            for (JsonElement m : i.getAsJsonArray("materials")) {
                materials.add(material(st, m.getAsJsonObject()));
            }
            o.add("materials", materials);
            return o;
        });
    }

    /** Departments under parent (0 = top level); the office grouping row only when asked. */
    static List<JsonObject> orgns(Store st, long parent, boolean withGroups) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.rows("orgns")) {
            if (num(o, "parentId") == parent && (withGroups || num(o, "isWeiBanju") == 0)) {
                rows.add(obj("id", num(o, "id"), "name", str(o, "name"), "isWeiBanju", num(o, "isWeiBanju")));
            }
        }
        return rows;
    }

    static String orgnName(Store st, JsonObject item) {
        JsonObject o = st.byId("orgns", num(item, "orgnId"));
        return o == null ? null : str(o, "name");
    }

    /** An item as list rows show it (ItemListBean.ContentBean), with its sub-items when asked. */
    static JsonObject content(Store st, JsonObject i, boolean withSons) {
        JsonObject o = obj("id", num(i, "id"), "name", str(i, "name"), "enforcementBody", orgnName(st, i), "orgnId", num(i, "orgnId"),
                "serveTargetCode", str(i, "serveTargetCode"), "isCharge", num(i, "isCharge"), "isSupportOnlinePay", num(i, "isSupportOnlinePay"),
                "isSupportLogistics", num(i, "isSupportLogistics"), "isSupportSubscribe", num(i, "isSupportSubscribe"),
                "canWebApplicant", num(i, "canWebApplicant"), "canWebApplicate", num(i, "canWebApplicant"), "hasSonRepo", false, "sonRepo", null);
        if (withSons && hasSons(st, i)) {
            JsonArray sons = new JsonArray();
            for (JsonObject c : st.rows("items")) {
                if (num(c, "parentId") == num(i, "id")) {
                    sons.add(content(st, c, false));
                }
            }
            o.addProperty("hasSonRepo", true);
            o.add("sonRepo", sons);
        }
        return o;
    }

    static boolean hasSons(Store st, JsonObject i) {
        return st.find("items", "parentId", str(i, "id")) != null;
    }

    /** A material of an item; isExistDocs tells whether sample files exist for it. */
    static JsonObject material(Store st, JsonObject m) {
        return obj("id", str(m, "id"), "name", str(m, "name"), "ifRequire", str(m, "ifRequire"),
                "isExistDocs", st.find("files", "materialId", str(m, "id")) == null ? 0 : 1);
    }

    /** A label-to-value map in display order, its order under "orderArray". */
    private static JsonObject info(String... kv) {
        JsonObject o = new JsonObject();
        JsonArray order = new JsonArray();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
            order.add(kv[i]);
        }
        o.add("orderArray", order);
        return o;
    }
}
