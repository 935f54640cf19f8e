// Stand-in for the app's backend: user and account endpoints (register, login, SMS codes,
// password, mobile, email, head picture, real-name authentication) and the H5 pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static backend.BackendServer.*;

class UserApi {
    private static final String P = "/lc/dsf/app/";
    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static final long VALIDATED_LIFE = 10 * 60 * 1000L;
    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        Store st = s.store();
        s.route(P + "user/register.do", r -> {
            String type = r.p("userType", "gr");
            for (String k : "fr".equals(type)
                    ? new String[]{"loginName", "password", "realName", "mobile", "companyName", "businessInfo", "legalRepresent"}
                    : new String[]{"loginName", "password", "realName", "mobile"}) {
                if (empty(r.p(k))) {
                    throw fail("请填写完整信息:" + k);
                }
            }
            if (st.find("users", "loginName", r.p("loginName")) != null) {
                throw fail("用户名已存在");
            }
            if (st.find("users", "mobile", r.p("mobile")) != null) {
                throw fail("手机号已注册");
            }
            JsonObject u = new JsonObject();
            for (String k : new String[]{"loginName", "password", "realName", "idCard", "mobile", "email", "address", "companyName", "businessInfo", "businessIdcard", "legalRepresent", "headPicUrl"}) {
                u.addProperty(k, r.p(k));
            }
            u.addProperty("userType", type);
            u.addProperty("cardType", "身份证");
            u.addProperty("ifReal", "0");
            return profile(st.insert("users", u));
        });
        s.route(P + "user/login.do", r -> {
            String name = r.p("loginName");
            JsonObject u = empty(name) ? null : st.find("users", "loginName", name);
            if (u == null && !empty(name)) {
                u = st.find("users", "mobile", name);
            }
            if (u == null && !empty(name)) {
                u = st.find("users", "idCard", name);
            }
            if (u == null) {
                throw fail("账号不存在");
            }
            if (!str(u, "password").equals(r.p("password"))) {
                throw fail("用户名或密码错误");
            }
            return profile(u);
        });
        s.route(P + "sms/generateCode.do", r -> {
            String mobile = r.p("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw fail("手机号格式错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(mobile, code);
            st.smsTimes.put(mobile, System.currentTimeMillis());
            System.out.println("SMS code for " + mobile + ": " + code);
            return new JsonObject();
        });
        s.route(P + "sms/validateCode.do", r -> {
            String mobile = r.p("mobile");
            String code = st.smsCodes.get(mobile);
            if (code == null || !code.equalsIgnoreCase(r.p("code", "").trim())) {
                throw fail("验证码错误");
            }
            st.smsCodes.remove(mobile);
            if (System.currentTimeMillis() - st.smsTimes.get(mobile) > CODE_LIFE) {
                throw fail("验证码已过期");
            }
            st.validated.put(mobile, System.currentTimeMillis());
            return new JsonObject();
        });
        s.route(P + "user/bindPsw.do", r -> {
            JsonObject u = user(st, r);
            if (!str(u, "password").equals(r.p("oldPassword"))) {
                throw fail("原密码错误");
            }
            if (empty(r.p("newPassword"))) {
                throw fail("请输入新密码");
            }
            u.addProperty("password", r.p("newPassword"));
            return new JsonObject();
        });
        s.route(P + "user/bindMobie.do", r -> {
            JsonObject u = user(st, r);
            String mobile = r.p("mobile");
            if (!empty(r.p("oldMobile")) && !r.p("oldMobile").equals(str(u, "mobile"))) {
                throw fail("原手机号不正确");
            }
            Long at = st.validated.get(mobile);
            if (at == null || System.currentTimeMillis() - at > VALIDATED_LIFE) {
                throw fail("请先验证新手机号");
            }
            JsonObject other = st.find("users", "mobile", mobile);
            if (other != null && other != u) {
                throw fail("该手机号已被使用");
            }
            st.validated.remove(mobile);
            u.addProperty("mobile", mobile);
            return profile(u);
        });
        s.route(P + "user/bindEmail.do", r -> {
            JsonObject u = user(st, r);
            String email = r.p("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw fail("邮箱格式错误");
            }
            u.addProperty("email", email);
            return profile(u);
        });
        s.route(P + "user/headPic.do", r -> {
            JsonObject u = user(st, r);
            if (r.files.isEmpty()) {
                throw fail("请选择头像");
            }
            JsonArray urls = store(st, r, "head");
            u.addProperty("headPicUrl", urls.get(0).getAsString());
            return urls.get(0);
        });
        s.route(P + "user/reaAuth.do", r -> {
            JsonObject u = user(st, r);
            if (r.files.size() < 2) {
                throw fail("请上传身份证正面和手持照片");
            }
            u.add("authPics", store(st, r, "auth"));
            u.addProperty("ifReal", "1");
            return profile(u);
        });
        s.route(P + "apply/file.do", r -> {
            JsonObject f = st.byId("files", r.num("id"));
            return new Raw(contentType(f == null ? "" : str(f, "name")), f == null ? null : st.fileBytes.get(r.num("id")));
        });
        // H5 pages: text/html from the seed's "pages", keyed by file name.
        s.route(P + "h5/about.do", r -> page(st, "about.do"));
    }

    /** The user as the app sees it: every field but the password. */
    static JsonObject profile(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("authPics");
        return o;
    }

    /** Keeps the uploaded files of the request; returns their http URLs on this server. */
    static JsonArray store(Store st, Req r, String owner) {
        JsonArray urls = new JsonArray();
        for (Part f : r.files) {
            JsonObject row = st.insert("files", obj("name", f.fileName, "owner", owner));
            st.fileBytes.put(num(row, "id"), f.bytes);
            String url = r.base() + "/dsf/app/apply/file.do?id=" + num(row, "id");
            row.addProperty("url", url);
            urls.add(url);
        }
        return urls;
    }

    private static Raw page(Store st, String name) {
        JsonElement html = st.value("pages").getAsJsonObject().get(name);
        return new Raw("text/html; charset=utf-8", html == null ? null : html.getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
