package com.lanneno.ecard.utils;

import android.widget.TextView;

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

    /**
     * 输入框内容为空
     */
    public static boolean isNull(TextView textView) {
        return isNull(textView.getText().toString());
    }

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 验证码去空白、不区分大小写
     */
    public static String ignoreCaseCode(String code) {
        return code.trim().toLowerCase();
    }
}
