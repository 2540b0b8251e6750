// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh), written from the app's calls.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Text shown below the content while pulling up / loading more. */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }
}
