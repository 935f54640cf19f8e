/*
 * Orders departments by the sort letter that AddressListLetterUtils fills in, with "#" after every
 * letter. Both beans must already have sortLetters set.
 */
package com.lanneno.ecard.utils;

import com.lanneno.ecard.http.mvp.model.DeptListBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序部门，# 排在最后
 */
public class DeptPinyinComparator implements Comparator<DeptListBean> {

    @Override
    public int compare(DeptListBean o1, DeptListBean o2) {
        // Equal letters tie first, so two "#" beans return 0 instead of reaching the "#" branches.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if ("#".equals(o1.getSortLetters())) {
            return 1;
        } else if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        // Reached only with two different letters. The checks above are needed because '#' comes
        // before 'A' in character order.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
