package com.lanneno.ecard.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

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
     * 用参数填充字符串资源中的格式
     */
    public static String strFormat(Context context, int resId, String arg) {
        return String.format(context.getString(resId), arg);
    }

    /**
     * 给 [start, end) 的文字上色
     */
    public static SpannableStringBuilder spannalString(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
