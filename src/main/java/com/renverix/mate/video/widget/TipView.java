/*
 * Full-size tip overlay that shows one of three messages: no data, no connection or no device.
 * Each show method makes the overlay visible with just its own message and can optionally replace
 * that message's text. hide collapses all of them. Taps on a message go to one
 * OnTipViewClickListener, and the overlay also registers itself as a click target.
 */
package com.renverix.mate.video.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renverix.mate.video.R;

public class TipView extends RelativeLayout implements View.OnClickListener {

    public interface OnTipViewClickListener<T> {

        void onClick(T t);
    }



    private TextView tvNoData,tvNoConnect,tvNoDevice;
    private OnTipViewClickListener onTipViewClickListener;

    public TipView(Context context) {
        super(context);
        init();
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_tip_view, this);
        tvNoData = findViewById(R.id.tv_no_data);
        tvNoConnect = findViewById(R.id.tv_no_connect);
        tvNoDevice = findViewById(R.id.tv_no_device);
        tvNoData.setOnClickListener(this);
        tvNoConnect.setOnClickListener(this);
        tvNoDevice.setOnClickListener(this);
        // Registering the root makes the whole overlay clickable, so taps outside the messages are
        // consumed here; onClick ignores them because no id matches.
        setOnClickListener(this);
    }


    public void showNoData() {
        setVisibility(VISIBLE);
        tvNoConnect.setVisibility(GONE);
        tvNoData.setVisibility(VISIBLE);
        tvNoDevice.setVisibility(GONE);

    }
    public void showNoDevice() {
        setVisibility(VISIBLE);
        tvNoConnect.setVisibility(GONE);
        tvNoData.setVisibility(GONE);
        tvNoDevice.setVisibility(VISIBLE);

    }
    public void showNoDevice(String text) {
        setVisibility(VISIBLE);
        tvNoConnect.setVisibility(GONE);
        tvNoData.setVisibility(GONE);
        tvNoDevice.setVisibility(VISIBLE);
        // Null or empty text keeps whatever text the message already had, from the layout or an
        // earlier call.
        if(TextUtils.isEmpty(text))return;
        tvNoDevice.setText(text);
    }

    /**
     * Same as showNoData() plus optional replacement text, with the same rule for null or empty
     * text.
     */
    public void showNoData(String text) {
        setVisibility(VISIBLE);
        tvNoConnect.setVisibility(GONE);
        tvNoData.setVisibility(VISIBLE);
        tvNoDevice.setVisibility(GONE);
        if(TextUtils.isEmpty(text))return;
        tvNoData.setText(text);
    }

    public void showNoConnect(){
        setVisibility(VISIBLE);
        tvNoData.setVisibility(GONE);
        tvNoConnect.setVisibility(VISIBLE);
        tvNoDevice.setVisibility(GONE);
    }

    public void showNoConnect(String text){
        setVisibility(VISIBLE);
        tvNoData.setVisibility(GONE);
        tvNoConnect.setVisibility(VISIBLE);
        tvNoDevice.setVisibility(GONE);
        if(TextUtils.isEmpty(text))return;
        tvNoConnect.setText(text);
    }


    /**
     * Hides the messages as well as the overlay, so a later setVisibility(VISIBLE) outside the
     * show methods would show an empty overlay.
     */
    public void hide() {
        tvNoData.setVisibility(GONE);
        tvNoConnect.setVisibility(GONE);
        tvNoDevice.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Replaces any background set by the layout or by setTipViewBackgroundResource; the last call
     * wins.
     */
    public void setTipViewBackgroundColor(int color){
        setBackgroundColor(color);
    }

    public void setTipViewBackgroundResource(int res){
        setBackgroundResource(res);
    }

    @Override
    public void onClick(View view) {
        // Each message id forwards the tapped view the same way, so a handler can tell the
        // messages apart by id; with no listener set, taps do nothing.
        if(view.getId() == R.id.tv_no_data){
            if(onTipViewClickListener != null) onTipViewClickListener.onClick(view);
        }else if(view.getId() == R.id.tv_no_connect){
            if(onTipViewClickListener != null) onTipViewClickListener.onClick(view);
        }else if(view.getId() == R.id.tv_no_device){
            if(onTipViewClickListener != null) onTipViewClickListener.onClick(view);
        }

    }

    public void setOnTipViewClickListener(OnTipViewClickListener onTipViewClickListener) {
        this.onTipViewClickListener = onTipViewClickListener;
    }


}
