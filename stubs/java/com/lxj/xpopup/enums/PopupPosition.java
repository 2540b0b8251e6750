// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.enums;

public enum PopupPosition { Left, Right, Top, Bottom }
