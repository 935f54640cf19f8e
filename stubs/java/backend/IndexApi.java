// Stand-in for the app's backend: the home page, second-level offices, personal/business
// themes, the banner video, convenience services and the item search with its hot keys.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.*;

class IndexApi {
    private static final String P = "/lc/dsf/app/";

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(P + "index/home.do", r -> obj("grList", array(themes(st, "FWDX01")), "frList", array(themes(st, "FWDX02")),
                "orgns", array(RepertoryApi.orgns(st, 0, true))));
        // The offices under the grouping rows (isWeiBanju 1).
        s.route(P + "index/getWbjDepartment.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : st.rows("orgns")) {
                if (num(g, "isWeiBanju") == 1) {
                    rows.addAll(RepertoryApi.orgns(st, num(g, "id"), false));
                }
            }
            return rows;
        });
        s.route(P + "index/grOrFrList.do", r -> themes(st, r.p("type", "FWDX01")));
        s.route(P + "index/getVideo.do", r -> st.value("video"));
        s.route(P + "convenience/list.do", r -> st.value("convenience"));
        // The seed's hot keys, then the most searched keywords that found items; ten at most.
        s.route(P + "search/getTips.do", r -> {
            List<String> tips = new ArrayList<>();
            for (JsonElement k : st.value("hotKeys").getAsJsonArray()) {
                tips.add(k.getAsString());
            }
            List<Map.Entry<String, Integer>> searched = new ArrayList<>(st.searchCounts.entrySet());
            searched.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<String, Integer> e : searched) {
                if (!tips.contains(e.getKey())) {
                    tips.add(e.getKey());
                }
            }
            return obj("tips", tips.subList(0, Math.min(10, tips.size())));
        });
        // Items and sub-items whose name holds the keyword (any case).
        s.route(P + "search/search.do", r -> {
            String key = r.p("s", "").trim();
            List<JsonObject> rows = new ArrayList<>();
            if (!key.isEmpty()) {
                for (JsonObject i : st.rows("items")) {
                    if (str(i, "name").toLowerCase().contains(key.toLowerCase())) {
                        rows.add(RepertoryApi.content(st, i, false));
                    }
                }
                if (!rows.isEmpty()) {
                    st.searchCounts.merge(key, 1, Integer::sum);
                }
            }
            return obj("totle", rows.size(), "content", array(window(rows, r)));
        });
    }

    private static List<JsonObject> themes(Store st, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : st.rows("themes")) {
            if (type.equals(str(t, "type"))) {
                rows.add(obj("code", str(t, "code"), "name", str(t, "name"), "icon", str(t, "icon")));
            }
        }
        return rows;
    }
}
