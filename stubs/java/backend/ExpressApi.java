// Stand-in for the app's backend: mailing materials by courier (companies, the user's
// applications to mail or already mailed, saving a waybill, its company) and the courier
// tracking service's "query" answer, in that service's own format.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class ExpressApi {
    private static final String P = "/lc/dsf/app/express/";

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(P + "getCompany.do", r -> st.rows("companies"));
        // dotype 0: open applications (not finished) without a waybill; 1: applications with one.
        s.route(P + "list.do", r -> {
            long userId = num(user(st, r), "id");
            boolean sent = "1".equals(r.p("dotype"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.rows("applies")) {
                if (num(a, "userId") == userId && (sent ? str(a, "expressCode") != null
                        : str(a, "expressCode") == null && ApplyApi.OPEN.contains(num(a, "stateInteger")))) {
                    JsonObject row = ApplyApi.row(st, a);
                    rows.add(obj("apply_id", str(a, "id"), "examineCode", str(row, "examineCode"), "repoName", str(row, "repoName"),
                            "department", str(row, "department"), "expressCode", str(a, "expressCode"), "expressName", str(a, "expressName")));
                }
            }
            return rows;
        });
        s.route(P + "save.do", r -> {
            JsonObject a = ApplyApi.apply(st, r.num("apply_id"));
            if (empty(r.p("expressCode")) || empty(r.p("expressName"))) {
                throw fail("请填写快递公司和运单号");
            }
            a.addProperty("expressCode", r.p("expressCode").trim());
            a.addProperty("expressName", r.p("expressName"));
            return new JsonObject();
        });
        // expressName answers the company's code, which the tracking service takes as "type".
        s.route(P + "detail.do", r -> {
            JsonObject a = st.find("applies", "expressCode", r.p("expressCode"));
            if (a == null) {
                throw fail("运单不存在");
            }
            JsonObject c = st.find("companies", "displayName", str(a, "expressName"));
            return obj("expressName", c == null ? str(a, "expressName") : str(c, "code"), "expressCode", str(a, "expressCode"));
        });
        s.route("/query", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject e : st.rows("expressEvents")) {
                if (str(e, "expressCode").equals(r.p("postid"))) {
                    data.add(obj("time", str(e, "time"), "ftime", str(e, "time"), "context", str(e, "context")));
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = data.size() - 1; i >= 0; i--) {
                newestFirst.add(data.get(i));
            }
            JsonObject out = data.size() == 0
                    ? obj("message", "快递公司参数异常：单号不存在或者已经过期", "nu", "", "ischeck", "0", "condition", "", "com", "", "status", "201", "state", "0", "data", newestFirst)
                    : obj("message", "ok", "nu", r.p("postid"), "ischeck", "1", "condition", "F00", "com", r.p("type"), "status", "200", "state", "3", "data", newestFirst);
            return new Raw("application/json; charset=utf-8", GSON.toJson(out));
        });
    }
}
