/*
 * Byte helpers that read unsigned values through two-digit hex strings, check UTF-8 lead-byte
 * ranges and join byte pairs.
 */
package com.renverix.push.utils;

/*
 * 用于进行 Byte[] 操作的工具类
 * 
 */
public class ByteUtils {
    // 获取Byte的16进制表示的String
    public static String toHex(byte b) {
        String hex = Integer.toHexString(0xFF & b);
        if (hex.length() == 1)
            hex = '0' + hex;
        return hex;
    }

    // 判断是否以1110开头（UTF-8三字节字符的首字节）
    public static Boolean isThreeByteLead(byte b) {
        // The range 224 to 239 is 0xE0 to 0xEF.
        int transform = Integer.parseInt(toHex(b), 16);
        if (transform >= 224 && transform <= 239) {
            return true;
        } else {
            return false;
        }
    }

    // 判断是否以110开头（UTF-8二字节字符的首字节）
    public static Boolean isTwoByteLead(byte b) {
        int transform = Integer.parseInt(toHex(b), 16);
        if (transform >= 192 && transform <= 223)
            return true;
        else
            return false;
    }

    // 讲两个byte拼接起来，组成一个整数
    public static int bytePairToInt(byte b1, byte b2) {
        String paired = toHex(b1) + toHex(b2);
        // b1 is the high byte: 0x12 and 0x34 give "1234", which is 4660, so results range from 0
        // to 65535.
        return Integer.parseInt(paired, 16);
    }
}
