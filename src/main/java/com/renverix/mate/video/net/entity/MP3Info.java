/*
 * Stores a file name, a path, a second path labelled pcmPath and an integer type for one audio
 * item. Unlike the response envelopes here it has no code or message fields. type starts at 0, and
 * this class gives its values no meaning.
 */
package com.renverix.mate.video.net.entity;

import java.io.Serializable;

public class MP3Info implements Serializable {
    private String fileName;
    private String pcmPath;
    private String path;
    private int type;

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPcmPath() {
        return pcmPath;
    }
    public void setPcmPath(String pcmPath) {
        this.pcmPath = pcmPath;
    }

    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
