package com.melbetor.android.library.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Sort keys for A–Z indexes, from pinyin4j.
 */
public class HanziToPinyinUtil {

    private static final HanziToPinyinUtil INSTANCE = new HanziToPinyinUtil();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private HanziToPinyinUtil() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static HanziToPinyinUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The upper-case first letter of the text's first character (of its pinyin for a Chinese
     * character), or "#" when that is no letter A–Z.
     */
    public String getSortKey(String text) {
        if (text == null || text.length() == 0) {
            return "#";
        }
        char c = text.charAt(0);
        char first = Character.toUpperCase(c);
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                first = pinyin[0].charAt(0);
            }
        } catch (BadHanyuPinyinOutputFormatCombination ignored) {
        }
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
