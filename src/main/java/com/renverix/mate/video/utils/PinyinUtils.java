package com.renverix.mate.video.utils;

import net.sourceforge.pinyin4j.format.a;
import net.sourceforge.pinyin4j.format.b;
import net.sourceforge.pinyin4j.format.c;

public class PinyinUtils {
    public static StringBuffer resultBuffer = new StringBuffer();

    /**
     * 转拼音
     */
    public static String toPinyin(String inputString) {
        resultBuffer.setLength(0);
        char[] input = inputString.toCharArray();
        String[] output;
        b format = new b();
        format.a(a.b);
        format.a(c.b);

        for (int i = 0; i < input.length; i++) {
            if (input[i] > 128) {
                try {
                    output = net.sourceforge.pinyin4j.c.a(input[i], format);
                    resultBuffer.append(output[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                resultBuffer.append(input[i]);
            }
        }
        return resultBuffer.toString();
    }

}
