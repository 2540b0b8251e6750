/*
 * Converts raw bytes into 16-bit values through one shared instance, which the first getInstance
 * call creates.
 */
package com.renverix.mate.video.utils.audio.transcode;

import java.nio.ByteOrder;

/**
 * 用于byte与其他数据类型进行（一次性）转换，以及byte数组的加减
 */
public class BytesTransUtil {
    private final String tag;
    private static BytesTransUtil instance = null;

    private BytesTransUtil() {
        tag = BytesTransUtil.class.getSimpleName();
    }

    public static BytesTransUtil getInstance() {
        if (instance == null) {
            instance = new BytesTransUtil();
        }
        return instance;
    }

    /**
     * 判断当前系统的大小端
     *
     * @return true:大端模式 ；false:小端模式
     */
    public boolean isBigEndian() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    /**
     * Packs at most two bytes into a short: in big-endian order the first byte is the high one,
     * otherwise the last byte is. Example: {0x12, 0x34} gives 0x1234 big-endian and 0x3412
     * little-endian. An empty array gives 0, and a single byte gives its unsigned value.
     */
    public short bytesToShort(byte[] b, boolean isBigEnding) {
        short result;
        if (null == b) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (b.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        if (isBigEnding) {
            result = 0;
            for (byte value : b) {
                result <<= 8;
                result |= (value & 0xff);
            }
        } else {
            result = 0;
            for (int i = b.length - 1; i >= 0; i--) {
                result <<= 8;
                result |= (b[i] & 0xff);
            }
        }
        return result;
    }

    /**
     * byte转short
     *
     * @param b byte数组，大小小端由当前CPU模式而决定
     * @return short
     */
    public short bytesToShort(byte[] b) {
        return this.bytesToShort(b, isBigEndian());
    }

    /**
     * Takes bytes in pairs in the platform's native byte order; an odd trailing byte is dropped,
     * so 5 bytes give 2 shorts.
     */
    public short[] bytesToShortArray(byte[] out) {
        short[] resShorts = new short[out.length / 2];
        // 因为byte占一个字节，而short占两个字节
        for (int i = 0; i < resShorts.length; i++) {
            byte[] temp = new byte[2];
            // 复制2个长度
            System.arraycopy(out, i * 2 + 0, temp, 0, 2);
            // 存放读取的数据
            resShorts[i] = bytesToShort(temp);
        }
        return resShorts;
    }
}
