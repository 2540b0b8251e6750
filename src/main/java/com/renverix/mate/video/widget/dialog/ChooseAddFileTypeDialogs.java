/*
 * Bottom-anchored, full-width dialog with two choices, a text-to-speech entry and an MP3 pick,
 * that forwards the tapped choice to a listener. It does not dismiss itself after either choice,
 * so closing it is up to the listener or the user.
 */
package com.renverix.mate.video.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.renverix.mate.video.R;

public class ChooseAddFileTypeDialogs extends Dialog {

    public ChooseListener chooseListener;

    public ChooseAddFileTypeDialogs(@NonNull Context context) {
        this(context, R.style.Theme_dialog);
    }

    public ChooseAddFileTypeDialogs(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is set up before super.onCreate and setContentView because requestFeature
        // must be called before any content is added.
        Window window = getWindow();
        //无边框
        window.requestFeature(Window.FEATURE_NO_TITLE);
        //取消默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width and wrap-content height, pinned to the bottom with a transparent window
        // background, so the layout's own background forms the visible sheet.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.windowAnimations = R.style.BottomInAndOutStyle;//设置动画,需自定义
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        //透明背景(主布局背景不透明)
        window.setBackgroundDrawableResource(android.R.color.transparent);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_add_file_type);

        // Taps with no listener set are ignored; the listener is read at click time, so it may be
        // set or replaced at any point before a tap.
        findViewById(R.id.tv_tts).setOnClickListener(v -> {
            if (chooseListener != null) {
                chooseListener.tts();
            }
        });

        findViewById(R.id.tv_mp3).setOnClickListener(v -> {
            if (chooseListener != null) {
                chooseListener.chooseMp3();
            }
        });
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public interface ChooseListener {
        void tts();

        void chooseMp3();
    }
}
