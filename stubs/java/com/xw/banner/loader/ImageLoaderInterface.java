// Stand-in for Banner (com.xw.banner), written from the app's calls.
package com.xw.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface extends Serializable {
    View createImageView(Context context);

    void displayImage(Context context, Object path, View view);
}
