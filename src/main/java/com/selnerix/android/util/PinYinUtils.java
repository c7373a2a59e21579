/*
 * Converts text to uppercase, toneless Hanyu Pinyin with the pinyin4j library, and derives an A to
 * Z index letter from the result.
 */
package com.selnerix.android.util;

import java.util.Arrays;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {

    /**
     * Whitespace is dropped and ASCII is copied unchanged. For a character with several readings,
     * only the first pinyin is taken.
     */
    public static String getPinYin(String inputString) {
        String output = "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        char[] input = inputString.toCharArray();

        for (char curchar : input) {
            if (Character.isWhitespace(curchar)) {
                continue;
            }
            // non-ASCII characters are looked up as hanzi, unknown ones are kept as they are
            if (curchar > 0x7f) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    if (pinyins != null) {
                        output += pinyins[0];
                    } else {
                        output += curchar;
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                    output += curchar;
                }
            } else {
                output += curchar;
            }
        }
        return output;
    }
    
    /**
     * Example: text starting with a hanzi gives the first letter of its pinyin. "alice" gives "#",
     * because ASCII keeps its case and only uppercase letters are listed. An empty or
     * all-whitespace string yields an empty key and so also gives "#".
     */
    public static String getIndexLetter(String inputString) {
        String indexStr[] = new String[]{"A", "B", "C", "D", "E", "F",
                "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X",
                "Y", "Z"
        };
        String output = getPinYin(inputString);
        String keyStr = output.length() > 0 ? output.substring(0, 1) : "";
        List<String> indexList = Arrays.asList(indexStr);
        String showKey;
        if (indexList.contains(keyStr)) {
        	showKey = keyStr;
        } else {
        	showKey = "#";
        }
        return showKey;
    }
}
