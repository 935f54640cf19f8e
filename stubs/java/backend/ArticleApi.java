// Stand-in for the app's backend: the region list (platform-frame/xzsp_hosts.json) and the
// articles (notices and news lists, article detail, centre introduction).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class ArticleApi {
    private static final String P = "/lc/dsf/app/webArticle/";

    static void register(BackendServer s) {
        Store st = s.store();
        // Every region of the seed is served by this same server under /lc.
        s.route("/platform-frame/xzsp_hosts.json", r -> {
            JsonArray servers = new JsonArray();
            for (JsonObject g : st.rows("regions")) {
                servers.add(obj("name", str(g, "name"), "link", r.base(), "default", str(g, "default"), "defaultX", str(g, "default")));
            }
            return new Raw("application/json; charset=utf-8", GSON.toJson(obj("servers", servers)));
        });
        // type 1 notices, 2 news; newest first; startNum/endNum window.
        s.route(P + "getList.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.rows("articles")) {
                if (empty(r.p("type")) || r.p("type").equals(str(a, "type"))) {
                    rows.add(obj("ID", str(a, "id"), "TITLE", str(a, "title"), "TIME", str(a, "time")));
                }
            }
            rows.sort((a, b) -> str(b, "TIME").compareTo(str(a, "TIME")));
            return window(rows, r);
        });
        // The HTML travels as one JSON string: one line, no backslash.
        s.route(P + "getDetail.do", r -> {
            JsonObject a = st.byId("articles", r.num("id"));
            if (a == null) {
                throw fail("文章不存在");
            }
            return "<h3>" + str(a, "title") + "</h3><p>" + str(a, "time") + "</p>" + str(a, "html");
        });
        s.route(P + "getZxjs.do", r -> st.value("centreIntro").getAsString());
    }
}
