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

public class XPopup {
/** XPopup.Builder: collects settings, then asX(...) makes the popup and hands it the settings. */
public static class Builder {
    private final Context context;
    private final PopupInfo info = new PopupInfo();

    public Builder(Context context) { this.context = context; }

    public Builder dismissOnBackPressed(boolean value) { info.dismissOnBackPressed = value; return this; }

    public Builder dismissOnTouchOutside(boolean value) { info.dismissOnTouchOutside = value; return this; }

    public Builder atView(View view) { info.atView = view; return this; }

    public Builder popupPosition(PopupPosition position) { info.popupPosition = position; return this; }

    public Builder setPopupCallback(com.lxj.xpopup.interfaces.XPopupCallback callback) { info.xPopupCallback = callback; return this; }

    public BasePopupView asCustom(BasePopupView popup) {
        PopupInfo p = popup.popupInfo;
        p.dismissOnBackPressed = info.dismissOnBackPressed;
        p.dismissOnTouchOutside = info.dismissOnTouchOutside;
        p.atView = info.atView;
        p.popupPosition = info.popupPosition;
        p.xPopupCallback = info.xPopupCallback;
        return popup;
    }

    public LoadingPopupView asLoading() { return asLoading(null); }

    public LoadingPopupView asLoading(CharSequence title) {
        return (LoadingPopupView) asCustom(new LoadingPopupView(context).setTitle(title));
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, com.lxj.xpopup.interfaces.OnConfirmListener confirm) {
        return asConfirm(title, content, null, null, confirm, null, false);
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                      com.lxj.xpopup.interfaces.OnConfirmListener confirm, OnCancelListener cancel, boolean hideCancel) {
        return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText, confirm, cancel, hideCancel));
    }

    /**
     * iconIds is ignored here, whereas XPopup shows those icons beside the list items.
     */
    public AttachListPopupView asAttachList(String[] data, int[] iconIds, com.lxj.xpopup.interfaces.OnSelectListener listener) {
        return (AttachListPopupView) asCustom(new AttachListPopupView(context, data, listener));
    }

    public ImageViewerPopupView asImageViewer(ImageView src, Object url, XPopupImageLoader loader) {
        return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, url, loader));
    }

    /**
     * src, isInfinite and the placeholder colour, stroke and radius are ignored here. XPopup uses
     * src for the opening animation and draws the placeholder with those values.
     */
    public ImageViewerPopupView asImageViewer(ImageView src, Object url, boolean isInfinite, int placeholderColor, int placeholderStroke,
                                              int placeholderRadius, boolean isShowSaveBtn, XPopupImageLoader loader) {
        return asImageViewer(src, url, loader).isShowSaveButton(isShowSaveBtn);
    }
}
}
