/*
 * Holds only the callback a photo-source chooser uses for camera or gallery.
 */
package com.renverix.mate.video.widget.popup;

/**
 * 选择头像来源（拍照 / 相册）
 */
public class ChoosePhotoPopup {

    public interface ChoosePhotoCallback {
        void openCamera();

        void openGallery();
    }
}
