// Stand-in for the app's backend: online applications (create, material upload, sample files,
// save with a QR code, correction, withdrawal), the application lists and detail (examine) and
// the rating of a handled application (appraise).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static backend.BackendServer.*;

class ApplyApi {
    private static final String P = "/lc/dsf/app/";
    /** State labels by stateInteger. */
    private static final String[] STATES = {"", "待受理", "已受理", "审核中", "已办结", "不予受理", "已撤回", "", "", "", "", "需补正"};
    static final List<Long> OPEN = Arrays.asList(1L, 2L, 3L, 11L);
    private static final List<Long> DONE = Arrays.asList(4L, 5L);

    static void register(BackendServer s) {
        Store st = s.store();
        // The application form of an item: its materials, each with a fresh upload uuid.
        s.route(P + "apply/create.do", r -> {
            JsonObject item = item(st, r.num("repoId"));
            if (num(item, "canWebApplicant") != 1) {
                throw fail("该事项不支持网上申办");
            }
            JsonArray docs = new JsonArray();
            for (JsonElement m : item.getAsJsonArray("materials")) {
                JsonObject d = RepertoryApi.material(st, m.getAsJsonObject());
                d.addProperty("uuid", UUID.randomUUID().toString());
                st.rows("uuids").add(obj("uuid", str(d, "uuid"), "repoId", num(item, "id"), "materialId", str(d, "id")));
                d.addProperty("isWindow", 0);
                d.addProperty("checked", false);
                docs.add(d);
            }
            return obj("repoId", num(item, "id"), "repoName", str(item, "name"), "orgnId", num(item, "orgnId"),
                    "orgnName", RepertoryApi.orgnName(st, item), "docs", docs);
        });
        // Replaces the file set of a material uuid; answers the files' URLs.
        s.route(P + "apply/upload.do", r -> {
            String uuid = r.p("uuid");
            if (st.find("uuids", "uuid", uuid) == null && doc(st, uuid) == null) {
                throw fail("材料不存在");
            }
            if (r.files.isEmpty()) {
                throw fail("请选择文件");
            }
            JsonArray urls = UserApi.store(st, r, uuid);
            st.rows("uploads").removeIf(u -> uuid.equals(str(u, "uuid")));
            st.rows("uploads").add(obj("uuid", uuid, "urls", urls));
            return urls;
        });
        // Sample files of a material.
        s.route(P + "apply/getFile.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : st.rows("files")) {
                if (r.p("id", "").equals(str(f, "materialId"))) {
                    rows.add(obj("id", str(f, "id"), "name", str(f, "name"), "path", r.base() + "/dsf/app/apply/downloadDetail.do?id=" + str(f, "id"),
                            "localPath", null, "finish", false));
                }
            }
            return rows;
        });
        s.route(P + "apply/downloadDetail.do", r -> {
            JsonObject f = st.byId("files", r.num("id"));
            return new Raw(contentType(f == null ? "" : str(f, "name")), f == null ? null : st.fileBytes.get(r.num("id")));
        });
        s.route(P + "apply/save.do", r -> {
            JsonObject u = user(st, r);
            JsonObject item = item(st, r.num("repoId"));
            JsonArray docs = new JsonArray();
            for (JsonElement e : r.json.has("docs") ? r.json.getAsJsonArray("docs") : new JsonArray()) {
                JsonObject d = e.getAsJsonObject();
                JsonArray urls = uploads(st, str(d, "uuid"));
                if ("1".equals(str(d, "ifRequire")) && urls.size() == 0 && num(d, "isWindow") != 1) {
                    throw fail("请上传必要材料:" + str(d, "name"));
                }
                docs.add(obj("id", num(d, "id"), "name", str(d, "name"), "uuid", str(d, "uuid"), "isWindow", num(d, "isWindow"), "uploadDetailId", urls));
            }
            String time = now();
            JsonObject a = obj("preCode", null, "examineCode", null, "userId", num(u, "id"), "userType", r.p("userType", "FWDX01"),
                    "corpId", r.p("corpId"), "repoId", num(item, "id"), "stateInteger", 1, "createTime", time, "examineTime", time,
                    "isAppraised", 0, "avgStar", null, "remark", null, "email", r.p("email"), "isExpress", r.p("isExpress"),
                    "adressId", r.p("adressId"), "expressAddress", r.p("expressAddress"), "cailiaoWay", r.p("cailiaoWay"),
                    "expressName", null, "expressCode", null, "tracks", new JsonArray(), "docs", docs);
            st.insert("applies", a);
            a.addProperty("preCode", code("SB", a));
            track(a, "网上申报");
            MineApi.message(st, a, 1, "申报提交成功", "您申报的“" + str(item, "name") + "”已提交，申报编号" + str(a, "preCode") + "。");
            return obj("preCode", str(a, "preCode"), "qrDate", qr(str(a, "preCode")));
        });
        // The applicant and materials of an application sent back for correction (state 11).
        s.route(P + "apply/getPrebase.do", r -> {
            JsonObject a = correction(st, r.num("onlineApplyId"));
            JsonObject u = st.byId("users", num(a, "userId"));
            boolean corp = "FWDX02".equals(str(a, "userType"));
            JsonObject pre = obj("userType", str(a, "userType"), "name", corp ? str(u, "companyName") : str(u, "realName"),
                    "cardNum", corp ? str(u, "businessInfo") : str(u, "idCard"), "companyName", str(u, "companyName"),
                    "contactName", str(u, "realName"), "mobile", str(u, "mobile"), "address", str(u, "address"),
                    "email", str(u, "email"), "userId", str(a, "userId"), "repoId", str(a, "repoId"));
            return obj("preBase", pre, "materials", obj("onlineApplyId", str(a, "id"), "materials", a.getAsJsonArray("docs").deepCopy()),
                    "remark", str(a, "remark"));
        });
        // The corrected materials: back to state 1.
        s.route(P + "apply/complete.do", r -> {
            JsonObject a = correction(st, r.num("onlineApplyId"));
            JsonArray sent = r.json.has("materials") ? r.json.getAsJsonArray("materials") : new JsonArray();
            for (JsonElement e : a.getAsJsonArray("docs")) {
                JsonObject d = e.getAsJsonObject();
                for (JsonElement f : sent) {
                    JsonObject m = f.getAsJsonObject();
                    if (str(m, "id").equals(str(d, "id"))) {
                        JsonArray urls = uploads(st, str(d, "uuid"));
                        d.add("uploadDetailId", urls.size() > 0 ? urls : m.has("uploadDetailId") ? m.get("uploadDetailId") : new JsonArray());
                        d.addProperty("isWindow", num(m, "isWindow"));
                    }
                }
            }
            a.addProperty("stateInteger", 1);
            track(a, "补正材料提交");
            MineApi.message(st, a, 1, "补正材料已提交", "您申报的“" + repoName(st, a) + "”补正材料已提交。");
            return new JsonObject();
        });
        s.route(P + "apply/back.do", r -> {
            JsonObject a = apply(st, r.num("id"));
            if (num(a, "stateInteger") != 1) {
                throw fail("已受理，无法撤回");
            }
            a.addProperty("stateInteger", 6);
            track(a, "申请人撤回");
            return new JsonObject();
        });
        // doType 0: open, 1: finished; isAppraise 0: finished and not rated, 1: rated. pageNum from 0.
        s.route(P + "examine/list.do", r -> {
            long userId = num(user(st, r), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.rows("applies")) {
                boolean rated = num(a, "isAppraised") == 1;
                if (num(a, "userId") == userId && ("1".equals(r.p("doType")) ? DONE : OPEN).contains(num(a, "stateInteger"))
                        && (empty(r.p("isAppraise")) || rated == "1".equals(r.p("isAppraise")))) {
                    rows.add(row(st, a));
                }
            }
            rows.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
            long size = r.num("pageSize") > 0 ? r.num("pageSize") : 10;
            int from = (int) Math.min(rows.size(), r.num("pageNum") * size);
            return rows.subList(from, (int) Math.min(rows.size(), from + size));
        });
        s.route(P + "examine/getDetail.do", r -> {
            JsonObject a = apply(st, r.num("examineId"));
            JsonObject o = row(st, a);
            JsonObject u = st.byId("users", num(a, "userId"));
            o.addProperty("isBanJianCode", str(a, "examineCode") == null ? "0" : "1");
            o.addProperty("repoId", str(a, "repoId"));
            o.addProperty("orgnId", str(item(st, num(a, "repoId")), "orgnId"));
            o.addProperty("applyUser", "FWDX02".equals(str(a, "userType")) ? str(u, "companyName") : str(u, "realName"));
            o.add("tracks", a.get("tracks"));
            return o;
        });
        // Public lookup by application code or pre-code.
        s.route(P + "examine/search.do", r -> {
            String code = r.p("code", r.p("examineCode", ""));
            JsonObject a = st.find("applies", "examineCode", code);
            a = a != null ? a : st.find("applies", "preCode", code);
            if (a == null || empty(code)) {
                throw fail("未查询到相关办件");
            }
            return obj("id", str(a, "id"));
        });
        s.route("/lc/dsf/appraise/save.do", r -> {
            JsonObject u = user(st, r);
            String code = r.p("examineCode");
            JsonObject a = st.find("applies", "examineCode", code);
            a = a != null ? a : st.find("applies", "preCode", code);
            if (a == null || num(a, "userId") != num(u, "id")) {
                throw fail("办件不存在");
            }
            if (!DONE.contains(num(a, "stateInteger"))) {
                throw fail("办件未办结");
            }
            if (num(a, "isAppraised") == 1) {
                throw fail("已评价");
            }
            String star = r.p("avgStar", "");
            if (!star.matches("[1-5]")) {
                throw fail("请选择评价等级");
            }
            if ("1".equals(star) && empty(r.p("remark"))) {
                throw fail("请说明不满意原因");
            }
            a.addProperty("isAppraised", 1);
            a.addProperty("avgStar", star);
            a.addProperty("appraiseRemark", r.p("remark"));
            return new JsonObject();
        });
    }

    /** An application as the lists show it (MyWorkItemBean / MyWantCommentBean). */
    static JsonObject row(Store st, JsonObject a) {
        JsonObject item = item(st, num(a, "repoId"));
        String code = str(a, "examineCode");
        return obj("id", str(a, "id"), "examineCode", code == null ? str(a, "preCode") : code, "preCode", str(a, "preCode"),
                "repoName", str(item, "name"), "department", RepertoryApi.orgnName(st, item), "state", STATES[(int) num(a, "stateInteger")],
                "stateInteger", num(a, "stateInteger"), "isAppraised", num(a, "isAppraised"), "avgStar", str(a, "avgStar"),
                "createTime", str(a, "createTime"), "examineTime", str(a, "examineTime"));
    }

    static JsonObject apply(Store st, long id) {
        JsonObject a = st.byId("applies", id);
        if (a == null) {
            throw fail("办件不存在");
        }
        return a;
    }

    static String repoName(Store st, JsonObject a) {
        return str(item(st, num(a, "repoId")), "name");
    }

    private static JsonObject correction(Store st, long id) {
        JsonObject a = apply(st, id);
        if (num(a, "stateInteger") != 11) {
            throw fail("该办件无需补正");
        }
        return a;
    }

    private static JsonObject item(Store st, long id) {
        JsonObject i = st.byId("items", id);
        if (i == null) {
            throw fail("事项不存在");
        }
        return i;
    }

    /** The application material holding this uuid, or null. */
    private static JsonObject doc(Store st, String uuid) {
        for (JsonObject a : st.rows("applies")) {
            for (JsonElement d : a.getAsJsonArray("docs")) {
                if (uuid != null && uuid.equals(str(d.getAsJsonObject(), "uuid"))) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonArray uploads(Store st, String uuid) {
        JsonObject u = st.find("uploads", "uuid", uuid);
        return u == null ? new JsonArray() : u.getAsJsonArray("urls").deepCopy();
    }

    private static void track(JsonObject a, String name) {
        String time = now();
        a.getAsJsonArray("tracks").add(obj("outCodeName", name, "examineTime", time));
        a.addProperty("examineTime", time);
    }

    /** A code: prefix, date and the record id, e.g. SB202406030077. */
    static String code(String prefix, JsonObject row) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", num(row, "id") % 10000);
    }

    /** A QR code PNG of the text, base64 without a data: prefix. */
    static String qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
