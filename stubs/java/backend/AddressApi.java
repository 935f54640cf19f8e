// Stand-in for the app's backend: the user's mailing addresses (list, default, set default,
// delete, save).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class AddressApi {
    private static final String P = "/lc/dsf/app/adress/";

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(P + "list.do", r -> own(st, num(user(st, r), "id")));
        // JSON null when the user has none.
        s.route(P + "getDefault.do", r -> {
            List<JsonObject> rows = own(st, num(user(st, r), "id"));
            return rows.isEmpty() ? null : rows.get(0);
        });
        s.route(P + "setDefault.do", r -> {
            JsonObject a = address(st, r);
            for (JsonObject o : own(st, num(a, "userId"))) {
                o.addProperty("isDefault", o == a);
            }
            return new JsonObject();
        });
        s.route(P + "delete.do", r -> {
            JsonObject a = address(st, r);
            st.rows("addresses").remove(a);
            List<JsonObject> rest = own(st, num(a, "userId"));
            if (a.get("isDefault").getAsBoolean() && !rest.isEmpty()) {
                rest.get(rest.size() - 1).addProperty("isDefault", true);
            }
            return new JsonObject();
        });
        // New without id, edit with id; the first address, or one marked so, becomes the default.
        s.route(P + "save.do", r -> {
            JsonObject u = user(st, r);
            if (empty(r.p("acceptName")) || empty(r.p("phone")) || empty(r.p("adress"))) {
                throw fail("请填写收件人/电话/地址");
            }
            JsonObject a = empty(r.p("id")) ? null : address(st, r);
            List<JsonObject> mine = own(st, num(u, "id"));
            if (a == null) {
                a = st.insert("addresses", obj("userId", num(u, "id")));
            }
            for (String k : new String[]{"acceptName", "phone", "area", "adress"}) {
                a.addProperty(k, r.p(k));
            }
            boolean isDefault = mine.isEmpty() || "true".equals(r.p("isDefault"));
            if (isDefault) {
                for (JsonObject o : mine) {
                    o.addProperty("isDefault", false);
                }
            }
            a.addProperty("isDefault", isDefault || a.has("isDefault") && a.get("isDefault").getAsBoolean());
            return a;
        });
    }

    /** The user's addresses, default first. */
    private static List<JsonObject> own(Store st, long userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.rows("addresses")) {
            if (num(a, "userId") == userId) {
                rows.add(a);
            }
        }
        rows.sort((a, b) -> Boolean.compare(b.get("isDefault").getAsBoolean(), a.get("isDefault").getAsBoolean()));
        return rows;
    }

    private static JsonObject address(Store st, Req r) {
        JsonObject a = st.byId("addresses", r.num("id"));
        if (a == null) {
            throw fail("地址不存在");
        }
        return a;
    }
}
