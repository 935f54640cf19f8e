/*
 * Sets each matter item's sort letter in place from the first pinyin letter of its item name. It
 * returns the same list, ready for PinyinComparator.
 */
package com.lanneno.ecard.utils.sort;

import com.lanneno.ecard.http.mvp.model.ItemBean;

import java.util.List;

/**
 * 事项列表填充拼音首字母
 */
public class ItemLetterUtils {

    public static List<ItemBean> filledData(CharacterParser characterParser, List<ItemBean> list) {
        for (ItemBean bean : list) {
            String selling = characterParser.getSelling(bean.getItemName());
            String letter = selling.isEmpty() ? "#" : selling.substring(0, 1).toUpperCase();
            // Anything but A-Z becomes "#", so a name starting with a digit or bracket, or an
            // empty name, is sorted last.
            bean.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        return list;
    }
}
