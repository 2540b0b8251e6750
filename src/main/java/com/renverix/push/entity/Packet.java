/*
 * Holds one media frame, either as a timestamped payload or as a header plus body, with getters
 * for each field.
 */
package com.renverix.push.entity;

public class Packet {
    public FrameType type;
    public byte[] payload;
    public byte[] header;
    public byte[] body;
    /**
     * Only the payload constructor sets this. After the header and body constructor it stays 0,
     * and payload stays null.
     */
    public int timestamp;

    public Packet(FrameType type, byte[] payload, int timestamp) {
        this.type = type;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public Packet(FrameType type, byte[] header, byte[] body) {
        this.type = type;
        this.header = header;
        this.body = body;
    }

    public enum FrameType {
        Video, Audio, Key
    }

    public FrameType getType() {
        return type;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public int getTimestamp() {
        return timestamp;
    }

}
