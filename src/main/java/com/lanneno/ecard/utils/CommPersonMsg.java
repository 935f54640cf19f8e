/*
 * Keeps the logged-in user's JSON and id in one private SharedPreferences file. cacheCommPersonMsg
 * writes both, getPerosnMsg and getUserBean read them back, and cleanSPCache wipes everything.
 */
package com.lanneno.ecard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.fk.comlib.base.other.GsonUtils;

/**
 * 登录用户的信息, 存在 SharedPreferences 中
 */
public class CommPersonMsg {
    private static final String SP_NAME = "comm_person_msg";
    private static final String KEY_USER_ID = "user_id";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 缓存用户信息; json 是用户实体, 其 id 同时存为用户 id.
     * userType: 1 个人用户 (用户实体自带 userType, 不另存)
     */
    public static void cacheCommPersonMsg(Context context, int userType, String json, String key) {
        // The id comes from the parsed JSON. If the JSON does not parse, a null id is written,
        // which removes any older id.
        UserInfoBean bean = GsonUtils.json2Class(json, UserInfoBean.class);
        sp(context).edit().putString(key, json)
                .putString(KEY_USER_ID, bean == null ? null : String.valueOf(bean.getId())).apply();
    }

    /**
     * 0: 用户信息 json; 3: 用户 id. 未登录时为 null
     */
    public static String getPerosnMsg(Context context, int which) {
        switch (which) {
            case 0:
                // Reads under the USER_INFO tag's key, so the JSON is found here only when it was
                // cached with that key.
                return sp(context).getString(TagEnumUtils.USER_INFO.getStatenum(), null);
            case 3:
                return sp(context).getString(KEY_USER_ID, null);
            default:
                return null;
        }
    }

    /**
     * 未登录时为 null
     */
    public static UserInfoBean getUserBean(Context context) {
        return GsonUtils.json2Class(getPerosnMsg(context, 0), UserInfoBean.class);
    }

    public static void cleanSPCache(Context context) {
        // Clears the whole file, id included; apply writes in the background.
        sp(context).edit().clear().apply();
    }
}
