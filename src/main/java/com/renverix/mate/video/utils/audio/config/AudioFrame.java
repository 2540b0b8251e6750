/*
 * Mutable carrier for one audio frame that mixes private fields behind accessors with public ones.
 * FilePlayer fills data with the encoded bytes, index with their count, and offset with 1.
 * keyFrame has no setter, so isKeyFrame stays false.
 */
package com.renverix.mate.video.utils.audio.config;

/**
 * 语音帧
 * 格式，偏移量，长度，关键帧
 */
public class AudioFrame {

    private boolean keyFrame;

    private byte[] data;

    private int offset;

    public AudioFrame() {
    }


    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }

    public int index;
    public byte[] rawData;
    public int length;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] encoded;

    public byte[] getEncoded() {
        return encoded;
    }

}
