// Stand-in for LibVLC (org.videolan.libvlc), written from the app's calls.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Holds the options the app passes; the stand-in engine decodes nothing. */
public class LibVLC {
    final Context context;
    final List<String> options;
    boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    public void release() {
        released = true;
    }
}
