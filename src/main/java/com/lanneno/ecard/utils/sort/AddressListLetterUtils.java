/*
 * Sets each department's sort letter in place from the first pinyin letter of its name. It returns
 * the same list, ready for DeptPinyinComparator.
 */
package com.lanneno.ecard.utils.sort;

import com.lanneno.ecard.http.mvp.model.DeptListBean;

import java.util.List;

/**
 * 部门列表填充拼音首字母
 */
public class AddressListLetterUtils {

    public static List<DeptListBean> filledData(CharacterParser characterParser, List<DeptListBean> list) {
        for (DeptListBean bean : list) {
            String selling = characterParser.getSelling(bean.getName());
            // For example, "区民政局" gives "qu…" and then "Q". An empty or null name, or one starting
            // with a digit or symbol, ends up as "#".
            String letter = selling.isEmpty() ? "#" : selling.substring(0, 1).toUpperCase();
            bean.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        return list;
    }
}
