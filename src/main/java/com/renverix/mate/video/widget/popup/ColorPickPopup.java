/*
 * A bottom popup holding a color picker, sized by ChooseBottomPopView. The color observer keeps
 * the latest color as six hex digits with the alpha byte removed. The confirm button passes that
 * string to the listener if one has been recorded. Both buttons close the popup.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.renverix.mate.video.R;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorPickerView;

public class ColorPickPopup extends ChooseBottomPopView {

    private TextView textView;
    private ColorPickerView colorPicker;
    /**
     * Stays null until the observer reports a color.
     */
    private String selectColor;

    private onConfirmListener onConfirmListener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_color_picker;
    }

    public void setOnConfirmListener(ColorPickPopup.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public ColorPickPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    protected void initView() {
        findViewById(R.id.tv_city_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        textView = findViewById(R.id.tv_city_add);
        colorPicker = findViewById(R.id.colorPickerView);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no color has been reported yet, the listener is skipped, but the popup still
                // closes.
                if (onConfirmListener != null && !StringUtils.isEmpty(selectColor)) {
                    onConfirmListener.confirm(selectColor);
                }
                dismiss();
            }
        });
        colorPicker.setInitialColor(0);
        colorPicker.a(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                // %08x prints the ARGB int as eight lowercase hex digits, using the
                // two's-complement bits for negative values; 0xFFFF8800 becomes "ffff8800", and
                // substring(2) keeps "ff8800".
                String hexColor = String.format("%08x", color);
                if (hexColor.length() > 2) {
                    selectColor = hexColor.substring(2);
                }
            }
        });
    }

    public interface onConfirmListener {
        void confirm(String color);
    }


}
