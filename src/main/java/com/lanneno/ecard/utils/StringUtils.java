package com.lanneno.ecard.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 空串、全空白或 null 都算空
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
