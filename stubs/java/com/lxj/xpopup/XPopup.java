// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup;

import android.content.Context;

public class XPopup {
    public static class Builder extends com.lxj.xpopup.a_2.a {
        public Builder(Context context) { super(context); }
    }
}
