/*
 * Small string helpers for forms: blank checks, a phone pattern, code normalising, formatted
 * resource strings, colouring a text range, and JSON list parsing handed to GsonUtils.
 */
package com.lanneno.ecard.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanneno.fk.comlib.base.other.GsonUtils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 空串、全空白或 null 都算空
     */
    public static boolean isNull(String str) {
        // Because of the trim, "  " counts as empty while " a " does not.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 输入框内容为空
     */
    public static boolean isNull(TextView textView) {
        // Only the entered text is read, so a hint shown in an empty field still counts as empty.
        return isNull(textView.getText().toString());
    }

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isPhone(String phone) {
        // matches() must cover the whole string, so "13900000077" passes but a number with a space
        // or country prefix fails. The second digit must be 3-9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 验证码去空白、不区分大小写
     */
    public static String ignoreCaseCode(String code) {
        // Expects a non-null code. " AbC9 " becomes "abc9", so both sides of a comparison should
        // go through here.
        return code.trim().toLowerCase();
    }

    /**
     * 用参数填充字符串资源中的格式
     */
    public static String strFormat(Context context, int resId, String arg) {
        // Only one argument is supplied, so the resource should hold a single %s. The default
        // locale is used.
        return String.format(context.getString(resId), arg);
    }

    /**
     * 给 [start, end) 的文字上色
     */
    public static SpannableStringBuilder spannalString(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Exclusive at both ends, so text later inserted at start or end is not coloured. For
        // example, "剩余3" with 2 and 3 colours just "3". Indices outside the text throw.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * JSON 数组转列表
     */
    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        return GsonUtils.json2List(json, type);
    }
}
