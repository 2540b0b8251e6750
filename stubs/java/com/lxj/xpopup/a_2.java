// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class a_2 {
/** XPopup.Builder: collects settings, then asX(...) makes the popup and hands it the settings. */
public static class a {
    private final Context context;
    private final PopupInfo info = new PopupInfo();

    public a(Context context) { this.context = context; }

    /** dismissOnBackPressed */
    public a a(boolean value) { info.dismissOnBackPressed = value; return this; }

    /** dismissOnTouchOutside */
    public a b(boolean value) { info.dismissOnTouchOutside = value; return this; }

    public a atView(View view) { info.atView = view; return this; }

    public a a(View view) { return atView(view); }

    public a popupPosition(PopupPosition position) { info.popupPosition = position; return this; }

    public a setPopupCallback(com.lxj.xpopup.b.h callback) { info.xPopupCallback = callback; return this; }

    public a a(com.lxj.xpopup.b.h callback) { return setPopupCallback(callback); }

    public BasePopupView asCustom(BasePopupView popup) {
        PopupInfo p = popup.popupInfo;
        p.dismissOnBackPressed = info.dismissOnBackPressed;
        p.dismissOnTouchOutside = info.dismissOnTouchOutside;
        p.atView = info.atView;
        p.popupPosition = info.popupPosition;
        p.xPopupCallback = info.xPopupCallback;
        return popup;
    }

    public BasePopupView a(BasePopupView popup) { return asCustom(popup); }

    public LoadingPopupView asLoading() { return asLoading(null); }

    public LoadingPopupView a() { return asLoading(null); }

    public LoadingPopupView asLoading(CharSequence title) {
        return (LoadingPopupView) asCustom(new LoadingPopupView(context).a(title));
    }

    public LoadingPopupView a(String title) { return asLoading(title); }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, com.lxj.xpopup.b.c confirm) {
        return asConfirm(title, content, null, null, confirm, null, false);
    }

    public ConfirmPopupView a(CharSequence title, CharSequence content, com.lxj.xpopup.b.c confirm) {
        return asConfirm(title, content, confirm);
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                      com.lxj.xpopup.b.c confirm, OnCancelListener cancel, boolean hideCancel) {
        return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText, confirm, cancel, hideCancel));
    }

    public ConfirmPopupView a(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                              com.lxj.xpopup.b.c confirm, OnCancelListener cancel, boolean hideCancel) {
        return asConfirm(title, content, cancelText, confirmText, confirm, cancel, hideCancel);
    }

    /** asAttachList */
    public AttachListPopupView a(String[] data, int[] iconIds, com.lxj.xpopup.b.f listener) {
        return (AttachListPopupView) asCustom(new AttachListPopupView(context, data, listener));
    }

    public ImageViewerPopupView asImageViewer(ImageView src, Object url, XPopupImageLoader loader) {
        return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, url, loader));
    }

    public ImageViewerPopupView asImageViewer(ImageView src, Object url, boolean isInfinite, int placeholderColor, int placeholderStroke,
                                              int placeholderRadius, boolean isShowSaveBtn, XPopupImageLoader loader) {
        return asImageViewer(src, url, loader).b(isShowSaveBtn);
    }
}
}
