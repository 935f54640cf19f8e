// Stand-in for the app's backend: appointments (next working days, time slots with places left,
// booking with a QR code, the user's pending and handled lists, detail, cancellation).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static backend.BackendServer.*;

class AppointApi {
    private static final String P = "/lc/dsf/app/";
    private static final String[] STATES = {"", "已预约", "已办理", "已取消"};

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(P + "order/getNext5Days.do", r -> next5Days());
        s.route(P + "order/getTimes.do", r -> {
            bookable(st, r.num("repoId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject slot : st.rows("timeSlots")) {
                rows.add(obj("orderSettingId", str(slot, "orderSettingId"), "startTime", str(slot, "startTime"), "endTime", str(slot, "endTime"),
                        "num", str(slot, "num"), "use", String.valueOf(used(st, r.p("repoId"), r.p("orderDate"), str(slot, "startTime")))));
            }
            return rows;
        });
        // The slot is found by its times; one booking per user and day.
        s.route(P + "order/save.do", r -> {
            JsonObject u = user(st, r);
            JsonObject item = bookable(st, r.num("repoId"));
            String date = r.p("orderDate");
            if (!next5Days().contains(new JsonPrimitive(date == null ? "" : date))) {
                throw fail("请选择可预约日期");
            }
            JsonObject slot = null;
            for (JsonObject t : st.rows("timeSlots")) {
                if (str(t, "startTime").equals(r.p("startTime")) && str(t, "endTime").equals(r.p("endTime"))) {
                    slot = t;
                }
            }
            if (slot == null) {
                throw fail("预约时段不存在");
            }
            if (used(st, str(item, "id"), date, str(slot, "startTime")) >= num(slot, "num")) {
                throw fail("该时段已约满");
            }
            for (JsonObject a : st.rows("appointments")) {
                if (num(a, "userId") == num(u, "id") && num(a, "state") == 1 && date.equals(str(a, "orderDate"))) {
                    throw fail("您当天已有预约");
                }
            }
            JsonObject a = st.insert("appointments", obj("userId", num(u, "id"), "repoId", num(item, "id"), "orderDate", date,
                    "startTime", str(slot, "startTime"), "endTime", str(slot, "endTime"), "state", 1, "createDate", now(), "examineId", null));
            a.addProperty("appointmentCode", ApplyApi.code("YY", a));
            MineApi.message(st, a, 6, "预约成功", "您已成功预约“" + str(item, "name") + "”，" + date + " " + str(slot, "startTime") + "-" + str(slot, "endTime") + "。");
            return obj("preCode", str(a, "appointmentCode"), "qrDate", ApplyApi.qr(str(a, "appointmentCode")));
        });
        s.route(P + "appoint/list.do", r -> list(st, r, true));
        s.route(P + "order/finishedList.do", r -> list(st, r, false));
        s.route(P + "appoint/getDetail.do", r -> row(st, appointment(st, r)));
        // Cancelling frees the place: places in use are counted from the booked appointments.
        s.route(P + "appoint/cancle.do", r -> {
            JsonObject a = appointment(st, r);
            if (!pending(a)) {
                throw fail("预约已取消或已过期");
            }
            a.addProperty("state", 3);
            MineApi.message(st, a, 6, "预约已取消", "您的预约" + str(a, "appointmentCode") + "已取消。");
            return new JsonObject();
        });
    }

    /** The next five working days from tomorrow (Monday to Friday). */
    private static JsonArray next5Days() {
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        while (days.size() < 5) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            int d = c.get(Calendar.DAY_OF_WEEK);
            if (d != Calendar.SATURDAY && d != Calendar.SUNDAY) {
                days.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            }
        }
        return days;
    }

    private static JsonObject bookable(Store st, long repoId) {
        JsonObject i = st.byId("items", repoId);
        if (i == null || num(i, "isSupportSubscribe") != 1) {
            throw fail("该事项不支持预约");
        }
        return i;
    }

    /** Places taken in a slot: bookings not cancelled. */
    private static int used(Store st, String repoId, String date, String startTime) {
        int n = 0;
        for (JsonObject a : st.rows("appointments")) {
            if (num(a, "state") != 3 && str(a, "repoId").equals(repoId) && str(a, "orderDate").equals(date) && str(a, "startTime").equals(startTime)) {
                n++;
            }
        }
        return n;
    }

    private static boolean pending(JsonObject a) {
        return num(a, "state") == 1 && str(a, "orderDate").compareTo(today()) >= 0;
    }

    /** The user's pending appointments, or the handled, cancelled and past ones; newest first. */
    private static List<JsonObject> list(Store st, Req r, boolean pending) {
        long userId = num(user(st, r), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.rows("appointments")) {
            if (num(a, "userId") == userId && pending(a) == pending) {
                rows.add(row(st, a));
            }
        }
        rows.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        return rows;
    }

    private static JsonObject appointment(Store st, Req r) {
        JsonObject a = st.byId("appointments", r.num("id"));
        if (a == null) {
            throw fail("预约不存在");
        }
        return a;
    }

    private static JsonObject row(Store st, JsonObject a) {
        JsonObject item = st.byId("items", num(a, "repoId"));
        boolean past = num(a, "state") == 1 && !pending(a);
        return obj("id", str(a, "id"), "appointmentCode", str(a, "appointmentCode"), "stateName", past ? "已过期" : STATES[(int) num(a, "state")],
                "deptName", RepertoryApi.orgnName(st, item), "repoName", str(item, "name"), "orderDate", str(a, "orderDate"),
                "startTime", str(a, "startTime"), "endTime", str(a, "endTime"), "createDate", str(a, "createDate"), "examineId", str(a, "examineId"));
    }
}
