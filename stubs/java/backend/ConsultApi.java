// Stand-in for the app's backend: consultations (2), complaints (1) and suggestions (3):
// public and per-user lists, detail, save.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class ConsultApi {
    private static final String P = "/lc/dsf/consult/";

    static void register(BackendServer s) {
        Store st = s.store();
        // Own lists send userId (and state 0/1); public lists send no userId, state 1 and isPublic 1.
        s.route(P + "list.do", r -> {
            boolean own = !empty(r.p("userId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.rows("consults")) {
                if (matches(c, r, "guestType") && matches(c, r, "userId") && matches(c, r, "state") && matches(c, r, "isPublic")) {
                    JsonObject o = c.deepCopy();
                    o.add("remarkContent", c.get("reply"));
                    if (!own && num(c, "isAnonymous") == 0) {
                        o.addProperty("userName", str(c, "userName").charAt(0) + "*");
                    }
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> str(b, "interactDate").compareTo(str(a, "interactDate")));
            return obj("total", rows.size(), "content", array(window(rows, r)));
        });
        s.route(P + "detail.do", r -> {
            JsonObject c = st.byId("consults", empty(r.p("id")) ? r.num("consultId") : r.num("id"));
            if (c == null) {
                throw fail("记录不存在");
            }
            return c;
        });
        s.route(P + "save.do", r -> {
            JsonObject u = user(st, r);
            String type = r.p("guestType", "");
            if (!type.matches("[123]")) {
                throw fail("类型错误");
            }
            if (empty(r.p("title")) || empty(r.p("content"))) {
                throw fail("请填写标题和内容");
            }
            JsonObject c = obj("guestType", type, "userId", num(u, "id"), "userName", r.p("userName", str(u, "realName")),
                    "title", r.p("title"), "content", r.p("content"), "orgnId", r.p("orgnId"), "orgnName", r.p("orgnName"),
                    "repertoryId", r.p("repertoryId"), "repertoryName", r.p("repertoryName"), "type", r.p("type"),
                    "isAnonymous", r.num("isAnonymous"), "isPublic", r.num("isPublic"), "qhCode", r.p("qhCode"),
                    "onlineApplyId", r.p("onlineApplyId"), "state", 0, "reply", null, "replyDate", null, "interactDate", now());
            return obj("id", num(st.insert("consults", c), "id"));
        });
    }

    /** True when the request leaves this field out (or empty) or gives the row's value. */
    private static boolean matches(JsonObject row, Req r, String field) {
        return empty(r.p(field)) || r.p(field).equals(str(row, field));
    }
}
