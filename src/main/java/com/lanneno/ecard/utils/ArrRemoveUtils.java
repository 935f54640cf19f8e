/*
 * Joins every array item except one into a comma-separated string.
 */
package com.lanneno.ecard.utils;

/**
 * 从数组中去掉一项
 */
public class ArrRemoveUtils {

    /**
     * 去掉下标 index 的一项, 其余按原顺序用逗号连起来
     */
    public static String remove(String[] arr, int index) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            // E.g. {"a","b","c"} with index 1 gives "a,c"; an index outside the array keeps every
            // item.
            if (i != index) {
                builder.append(builder.length() == 0 ? "" : ",").append(arr[i]);
            }
        }
        return builder.toString();
    }
}
