/*
 * An unbound background service that keeps the StompHolder connection in step with the user's push
 * settings. The first start command creates a Timer that runs a check immediately and then every
 * 10 seconds on the timer's own thread. Each check compares the current time of day with the
 * stored start and end times and reads the push on/off flag. Inside the window with push enabled
 * it connects if not connected; otherwise it clears an open connection. onDestroy cancels the
 * timer.
 */
package com.renverix.mate.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.App;
import com.renverix.mate.video.utils.DateUtils2;
import com.renverix.mate.video.utils.SharedPrefsUtil;
import com.renverix.mate.video.utils.StompHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WebSocketService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("WebSocketService", "onStartCommand: 检查时间并连接");
		schedulePushCheck();
		// Returns the base Service's default restart mode.
		return super.onStartCommand(intent, flags, startId);
	}

	private Timer pushTimer;

	private void schedulePushCheck() {
		// The null check makes repeated start commands a no-op, so only one timer and one polling
		// loop exist at a time.
		if (pushTimer == null) {
			pushTimer = new Timer();
			pushTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.e("WebSocketService", "checkPush: 第" + pushTimer.purge() + "次检查");
					// Now, start and end are all reduced to HH:mm:ss strings, so the window test
					// ignores the date and only compares times of day.
					SimpleDateFormat sdk = new SimpleDateFormat("HH:mm:ss");
					String nowTime = sdk.format(new Date());

					String startTime = sdk.format(SharedPrefsUtil.getStartTime(App.getInstance()));
					long start = DateUtils2.minutesBetween(nowTime, startTime, "HH:mm:ss");
					String endTime = sdk.format(SharedPrefsUtil.getEndTime(App.getInstance()));
					long end = DateUtils2.minutesBetween(nowTime, endTime, "HH:mm:ss");
					// Defaults to true, so push counts as enabled until the flag is explicitly
					// stored as false.
					boolean isOpen = SPUtils.getInstance().getBoolean("EXTRA_IS_OPEN_PUSH", true);
					if (isOpen) {
						if (start >= 0 && end <= 0) {
							Log.e("WebSocketService", "onStartCommand: 在时间内,可以连接");
							if (!StompHolder.isConnected()) {
								StompHolder.connect();
							}
						} else {
							Log.e("WebSocketService", "onStartCommand: 不在时间内,要断开连接");
							if (StompHolder.isConnected()) {
								StompHolder.clear();
							}
						}
					} else {
						Log.e("WebSocketService", "onStartCommand: 推送被关闭,要断开连接");
						if (StompHolder.isConnected()) {
							StompHolder.clear();
						}
					}
				}
			}, 0, 10000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pushTimer != null) {
			// cancel stops further runs, and nulling the field lets a later start command create a
			// fresh timer.
			pushTimer.cancel();
			pushTimer = null;
		}
	}
}
