// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.interfaces;

/** onBackPressed: true = handled. */
public interface XPopupCallback {
    void onCreated();
    void beforeShow();
    void onShow();
    void onDismiss();
    boolean onBackPressed();
}
