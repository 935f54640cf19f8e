/*
 * Orders matter items by the sort letter from ItemLetterUtils, with "#" after every letter. Both
 * items must have the letter set.
 */
package com.lanneno.ecard.utils.sort;

import com.lanneno.ecard.http.mvp.model.ItemBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序事项，# 排在最后
 */
public class PinyinComparator implements Comparator<ItemBean> {

    @Override
    public int compare(ItemBean o1, ItemBean o2) {
        // Equal letters tie here, including two "#".
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if ("#".equals(o1.getSortLetters())) {
            return 1;
        } else if ("#".equals(o2.getSortLetters())) {
            return -1;
        }
        // Reached only with two different letters, for example "B" before "M". The branches above
        // exist because '#' would otherwise come before 'A'.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
