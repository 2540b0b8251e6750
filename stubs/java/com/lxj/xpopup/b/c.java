// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.b;

/** OnConfirmListener. */
public interface c {
    void onConfirm();
}
