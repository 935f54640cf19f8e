// Stand-in for the app's backend: the user's messages (list, read), fees (list, detail) and
// favourite items (collection update, list).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class MineApi {
    private static final String P = "/lc/dsf/";

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(P + "app/message/list.do", r -> {
            long userId = num(user(st, r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : st.rows("messages")) {
                if (num(m, "userId") == userId) {
                    JsonObject o = m.deepCopy();
                    o.addProperty("id", str(m, "id"));
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> {
                int c = str(b, "createDate").compareTo(str(a, "createDate"));
                return c != 0 ? c : Long.compare(num(b, "id"), num(a, "id"));
            });
            return rows;
        });
        // An empty id marks all of the user's messages read.
        s.route(P + "app/message/read.do", r -> {
            if (empty(r.p("id"))) {
                long userId = num(user(st, r), "id");
                for (JsonObject m : st.rows("messages")) {
                    if (num(m, "userId") == userId) {
                        m.addProperty("isView", 1);
                    }
                }
            } else {
                JsonObject m = st.byId("messages", r.num("id"));
                if (m == null) {
                    throw fail("消息不存在");
                }
                m.addProperty("isView", 1);
            }
            return new JsonObject();
        });
        s.route(P + "app/charge/list.do", r -> {
            long userId = num(user(st, r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.rows("charges")) {
                if (num(c, "userId") == userId) {
                    JsonObject a = ApplyApi.row(st, ApplyApi.apply(st, num(c, "applyId")));
                    rows.add(obj("id", str(c, "id"), "department", str(a, "department"), "repoName", str(a, "repoName"),
                            "examineCode", str(a, "examineCode"), "reviceAmount", str(c, "reviceAmount"),
                            "payeeName", str(c, "payeeName"), "payeeTime", str(c, "payeeTime")));
                }
            }
            return rows;
        });
        s.route(P + "app/charge/detail.do", r -> {
            JsonObject c = st.byId("charges", r.num("chargeId"));
            if (c == null) {
                throw fail("缴费记录不存在");
            }
            JsonObject a = ApplyApi.row(st, ApplyApi.apply(st, num(c, "applyId")));
            return obj("costName", str(c, "costName"), "examineCode", str(a, "examineCode"), "reviceAmount", str(c, "reviceAmount"));
        });
        // isCancle 1 removes the item from the user's favourites, 0 adds it.
        s.route(P + "collection/update.do", r -> {
            long userId = num(user(st, r), "id");
            if (st.byId("items", r.num("repoId")) == null) {
                throw fail("事项不存在");
            }
            JsonObject c = collection(st, userId, r.num("repoId"));
            if ("1".equals(r.p("isCancle"))) {
                st.rows("collections").remove(c);
            } else if (c == null) {
                st.insert("collections", obj("userId", userId, "repoId", r.num("repoId")));
            }
            return obj("isCollect", collection(st, userId, r.num("repoId")) == null ? 0 : 1);
        });
        s.route(P + "collection/list.do", r -> {
            long userId = num(user(st, r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.rows("collections")) {
                JsonObject item = st.byId("items", num(c, "repoId"));
                if (num(c, "userId") == userId && item != null) {
                    JsonObject o = RepertoryApi.content(st, item, false);
                    o.addProperty("id", str(item, "id"));
                    o.addProperty("orgnId", str(item, "orgnId"));
                    rows.add(o);
                }
            }
            return obj("total", rows.size(), "content", array(window(rows, r)));
        });
    }

    private static JsonObject collection(Store st, long userId, long repoId) {
        for (JsonObject c : st.rows("collections")) {
            if (num(c, "userId") == userId && num(c, "repoId") == repoId) {
                return c;
            }
        }
        return null;
    }

    /** A new unread message to the owner of an application (types 1-5) or an appointment (type 6). */
    static void message(Store st, JsonObject about, int type, String title, String content) {
        st.insert("messages", obj("userId", num(about, "userId"), "type", type, "objectId", str(about, "id"), "isView", 0,
                "title", title, "content", content, "createDate", now()));
    }
}
