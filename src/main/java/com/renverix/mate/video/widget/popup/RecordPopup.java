/*
 * Shows a full-screen recording indicator whose label counts the time elapsed since the popup was
 * created. A java.util.Timer thread computes the elapsed time once a second and hands the
 * formatted string to a Handler. That Handler updates the TextView on the thread that created it.
 * onDismiss cancels the timer, so the ticks stop with the popup.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class RecordPopup extends FullScreenPopupView {

    public RecordPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView textView = findViewById(R.id.tv_time);
        // elapsedRealtime keeps counting through deep sleep and does not change when the wall
        // clock is adjusted.
        baseTimer = SystemClock.elapsedRealtime();
        Handler startTimehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (textView != null){
                    textView.setText((String) msg.obj);
                }
            }
        };
        timer1 = new Timer("录像计时");
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                // 计时
                DecimalFormat format = new DecimalFormat("00");
                // Splits the whole seconds into hours, minutes and seconds, each padded to two
                // digits: 3725 s gives 1, then 125/60 = 2, then 5, shown as 01:02:05.
                String string = format.format(time / 3600) + ":"
                        + format.format((time % 3600) / 60) + ":"
                        + format.format((time % 60));

                Message msg = new Message();
                msg.obj = string;
                startTimehandler.sendMessage(msg);
            }
        };
        timer1.scheduleAtFixedRate(task, 0, 1000);
    }

    private long baseTimer = 0;

    private Timer timer1;

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_record;
    }

}
