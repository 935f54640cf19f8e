/*
 * Turns small numbers into Chinese numerals: 0-9 come from the digit table, 10-99 use the tens
 * form, and anything from 100 up stays as decimal digits.
 */
package com.lanneno.ecard.utils;

/**
 * 数字转中文序号, 如 1 -> 一, 12 -> 十二, 21 -> 二十一
 */
public class NumberChangeToChinese {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String numberToChinese(int number) {
        if (number < 10) {
            return DIGITS[number];
        }
        if (number < 100) {
            // A leading one and a trailing zero are dropped: 10 gives "十", 15 "十五", 40 "四十", 99
            // "九十九".
            return (number / 10 == 1 ? "" : DIGITS[number / 10]) + "十" + (number % 10 == 0 ? "" : DIGITS[number % 10]);
        }
        // For example, 120 returns "120".
        return String.valueOf(number);
    }
}
