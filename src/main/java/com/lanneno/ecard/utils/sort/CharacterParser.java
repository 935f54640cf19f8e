/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j through one shared instance,
 * whose output format is set once in the constructor. The sort helpers take the first letter of
 * its result.
 */
package com.lanneno.ecard.utils.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换为汉语拼音
 */
public class CharacterParser {
    /**
     * Created lazily in getInstance, which is synchronized so two threads cannot each build one.
     */
    private static CharacterParser sInstance;
    /**
     * Shared by every call, and only read after the constructor configures it.
     */
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /**
     * Each Chinese character becomes its first pinyin reading; other characters stay as they are.
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs == null) {
            return "";
        }
        // Each char is converted on its own, so a character outside the BMP arrives as two halves,
        // and both are kept unchanged.
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for non-Chinese chars and several readings for a character with
                // more than one, of which the first is used. For example, "民政" gives "minzheng"
                // and "A1" stays "A1".
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The constructor's format is a valid combination. If the call fails anyway,
                // pinyin stays null and the char is kept as is.
                e.printStackTrace();
            }
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
