// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.b;

/** OnSelectListener of an attach list. */
public interface f {
    void onSelect(int position, String text);
}
