/*
 * Builds full resource addresses. Null and absolute http or https addresses pass through
 * unchanged; relative paths are joined onto BASE_URL.
 */
package com.lanneno.ecard.utils;

import android.content.Context;

/**
 * 图片等资源地址
 */
public class UrlUtils {
    private static final String BASE_URL = "http://zwfw.example/lc/";

    /**
     * 完整地址原样返回, 服务端给的相对路径补上服务地址
     */
    public static String transUrl(String path, Context context) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // One leading slash is removed so the join has a single separator: "/img/a.jpg" and
        // "img/a.jpg" give the same result.
        return BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }
}
