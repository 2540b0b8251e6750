/*
 * Converts text to lowercase, toneless pinyin with pinyin4j, joining readings without separators
 * and keeping ASCII characters and characters with no reading as they are. For example, "中a"
 * becomes "zhonga".
 */
package com.renverix.mate.video.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtils {
    /**
     * Shared by all calls and cleared at the start of each one; the returned string is a copy, so
     * later calls do not change it.
     */
    public static StringBuffer resultBuffer = new StringBuffer();

    /**
     * 转拼音
     */
    public static String toPinyin(String inputString) {
        resultBuffer.setLength(0);
        // A null input throws here.
        char[] input = inputString.toCharArray();
        String[] output;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < input.length; i++) {
            // Only chars above 128 are looked up; all others, including ASCII, are copied
            // unchanged.
            if (input[i] > 128) {
                try {
                    output = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    if (output != null && output.length > 0) {
                        // A character with several readings contributes only the first reading
                        // that pinyin4j returns.
                        resultBuffer.append(output[0]);
                    } else {
                        resultBuffer.append(input[i]);
                    }
                } catch (Exception e) {
                    // If the lookup throws, the character is left out of the result instead of
                    // being copied.
                    e.printStackTrace();
                }
            } else {
                resultBuffer.append(input[i]);
            }
        }
        return resultBuffer.toString();
    }

}
