// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh), written from the app's calls.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Text shown above the content while pulling down / refreshing. */
public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
