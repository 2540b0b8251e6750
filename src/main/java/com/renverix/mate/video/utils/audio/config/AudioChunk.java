package com.renverix.mate.video.utils.audio.config;

/**
 * 语音块
 * 包含格式、数据、偏移、长度
 */
public class AudioChunk {
    /**
     * Plain holder with no checks. offset plus length must stay within payload.
     */
    public int format; /// < PCM编码的格式，如8 bit, 16 bit
    public byte[] payload;
    public int offset; /// < payload存放的位置偏移, 单位 byte
    public int length; /// < payload存放的长度, 单位 byte, 0表示无数据存放
}
