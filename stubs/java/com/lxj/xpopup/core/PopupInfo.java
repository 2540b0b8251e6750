// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupPosition;

/** Settings a Builder hands to its popup; o is the activity's decor view the popup is shown on. */
public class PopupInfo {
    public ViewGroup o;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public View atView;
    public PopupPosition popupPosition;
    public com.lxj.xpopup.interfaces.XPopupCallback xPopupCallback;
}
