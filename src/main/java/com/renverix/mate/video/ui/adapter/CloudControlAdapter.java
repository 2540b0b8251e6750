/*
 * Shows a grid of camera control buttons, each given as a numeric code string, and turns a press
 * and a release on a button into calls on a ControlListener. convert maps the code to an icon, a
 * label and a (control type, parameter) pair. It then attaches a touch listener that sends that
 * pair on press and, for continuous controls, a stop pair on release. The select-mode flag, set by
 * the caller, only changes which stop parameter the focus and aperture buttons send.
 */
package com.renverix.mate.video.ui.adapter;

import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renverix.mate.video.R;

public class CloudControlAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Read when a finger lifts, not when the row is bound, so changing it takes effect on the next
     * release without rebinding.
     */
    private boolean selectMode = false;
    /**
     * May stay null; every touch event then does nothing but is still consumed.
     */
    private CloudControlAdapter.ControlListener listener;

    public CloudControlAdapter() {
        super(R.layout.item_cloud_control, null);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setListener(CloudControlAdapter.ControlListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);

        int controlType = 0;
        int controlParam = 0;
        // Each item must parse as an integer or this throws NumberFormatException. Codes without a
        // case leave type and parameter at 0, so a press sends (0, 0) and a release sends nothing.
        switch (Integer.parseInt(item)) {
            // Codes 11 to 14 share type 1 and differ only in parameter, e.g. "13" gives (1, 4).
            case 11:
                ivIcon.setImageResource(R.mipmap.icon_zoom_in_focus);
                tvName.setText("焦距放大");
                controlType = 1;
                controlParam = 3;
                break;
            case 12:
                ivIcon.setImageResource(R.mipmap.icon_zoom_out_focus);
                tvName.setText("焦距缩小");
                controlType = 1;
                controlParam = 2;
                break;
            case 13:
                ivIcon.setImageResource(R.mipmap.icon_aperture_zoom_in);
                tvName.setText("光圈放大");
                controlType = 1;
                controlParam = 4;
                break;
            case 14:
                ivIcon.setImageResource(R.mipmap.icon_aperture_zoom_out);
                tvName.setText("光圈缩小");
                controlType = 1;
                controlParam = 7;
                break;
            // Types 2 to 5 are one-shot: the press sends the command and the release branch below
            // has nothing for them.
            case 15:
                ivIcon.setImageResource(R.mipmap.icon_wiper_close);
                tvName.setText("雨刷关闭");
                controlType = 2;
                controlParam = 0;
                break;
            case 16:
                ivIcon.setImageResource(R.mipmap.icon_wiper_open);
                tvName.setText("雨刷开启");
                controlType = 2;
                controlParam = 1;
                break;
            case 17:
                ivIcon.setImageResource(R.mipmap.icon_auto_focus_close);
                tvName.setText("自动调焦关闭");
                controlType = 3;
                controlParam = 0;
                break;
            case 18:
                ivIcon.setImageResource(R.mipmap.icon_auto_focus_start);
                tvName.setText("自动调焦开启");
                controlType = 3;
                controlParam = 1;
                break;
            case 19:
                ivIcon.setImageResource(R.mipmap.icon_light_open);
                tvName.setText("灯光开启");
                controlType = 4;
                controlParam = 1;
                break;
            case 20:
                ivIcon.setImageResource(R.mipmap.icon_light_stop);
                tvName.setText("灯光关闭");
                controlType = 4;
                controlParam = 0;
                break;
            case 21:
                ivIcon.setImageResource(R.mipmap.icon_vertical_rotate);
                tvName.setText("垂直翻转");
                controlType = 5;
                controlParam = 2;
                break;
            case 22:
                ivIcon.setImageResource(R.mipmap.icon_horization_rotate);
                tvName.setText("水平翻转");
                controlType = 5;
                controlParam = 1;
                break;
            case 23:
                ivIcon.setImageResource(R.mipmap.icon_center_rotate);
                tvName.setText("中心翻转");
                controlType = 5;
                controlParam = 3;
                break;
            case 24:
                ivIcon.setImageResource(R.mipmap.icon_recover);
                tvName.setText("复原");
                controlType = 5;
                controlParam = 0;
                break;
            // Codes 1 and 2 use type 6 and, like type 1, send a stop command when released, here
            // with parameter 0.
            case 1:
                ivIcon.setImageResource(R.mipmap.icon_zoom_out);
                tvName.setText("缩小");
                controlType = 6;
                controlParam = 1;
                break;
            case 2:
                ivIcon.setImageResource(R.mipmap.icon_zoom_in);
                tvName.setText("放大");
                controlType = 6;
                controlParam = 2;
                break;
            default:
                break;
        }
        // Copies into effectively final locals because the lambda cannot capture the variables
        // reassigned in the switch.
        int finalControlType = controlType;
        int finalControlParam = controlParam;
        // press starts the control; release sends the matching stop command
        holder.itemView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        listener.onTouch(finalControlType, finalControlParam);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel is treated like a lift so a gesture taken over by the parent still sends
                // the stop.
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        // In select mode the stop depends on what was pressed: parameters 2 and 3
                        // stop with 11, and 4 and 7 stop with 10. Otherwise every type-1 button
                        // stops with 1. E.g. code "13" sends (1, 4) on press and (1, 10) or (1, 1)
                        // on release.
                        if (finalControlType == 1) {
                            if (selectMode) {
                                switch (finalControlParam) {
                                    case 2:
                                    case 3:
                                        listener.onTouch(finalControlType, 11);
                                        break;
                                    case 4:
                                    case 7:
                                        listener.onTouch(finalControlType, 10);
                                        break;
                                    default:
                                        listener.onTouch(finalControlType, 1);
                                        break;
                                }

                            } else {
                                listener.onTouch(finalControlType, 1);
                            }
                        } else if (finalControlType == 6) {
                            listener.onTouch(finalControlType, 0);
                        }
                    }
                    break;
                default:
                    break;
            }

            // Consuming every event means the view's own click handling never runs for these rows.
            return true;
        });
    }

    /**
     * Receives the (type, parameter) pairs built in convert; it may be called twice per gesture,
     * on press and on release.
     */
    public interface ControlListener {
        void onTouch(int controlType, int controlParam);
    }
}
