// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.b;

/** XPopupCallback: a onCreated, b beforeShow, c onShow, d onDismiss, e onBackPressed (true = handled). */
public interface h {
    void a();
    void b();
    void c();
    void d();
    boolean e();
}
