// Stand-in for LibVLC (org.videolan.libvlc), written from the app's calls.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;

/** A media address: a network Uri or a local file path. */
public class Media {
    final LibVLC libVLC;
    final Uri uri;
    boolean hwDecoder = true;
    boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.fromFile(new File(path)));
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoder = enabled;
    }

    /** Drops the app's hold; a player built from this media keeps playing it. */
    public void release() {
        released = true;
    }
}
