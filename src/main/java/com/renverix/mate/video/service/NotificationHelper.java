/*
 * A process-wide singleton that registers the app's two notification channels and hands out
 * notification builders with the app's common defaults. The constructor registers the channels
 * only once, when the class is first initialized, so they already exist by the time any builder
 * from buildNotification is posted. Each builder gets the app name as its title, the current time,
 * and the logo as both small and large icon. Callers pass a channel id, which should be one of the
 * two registered here: "other" or "system".
 */
package com.renverix.mate.video.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.renverix.mate.video.App;
import com.renverix.mate.video.R;

public class NotificationHelper {

    /**
     * Created eagerly at class initialization, so channel registration runs once per process and
     * needs App.getInstance() to already return a usable context.
     */
    private static final NotificationHelper instance = new NotificationHelper();


    public static NotificationHelper getInstance() {
        return instance;
    }

    private NotificationHelper() {
        createChannels();
    }

    private void createChannels() {

        // create android channel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // NotificationChannel exists only from API 26 (O); below that there is nothing to
            // register, and NotificationCompat ignores the channel id.
            return;
        }

        // "other" is minimal importance with no launcher badge; "system" is high importance and
        // shows a badge.
        createChannel("other", "其他消息", NotificationManager.IMPORTANCE_MIN, false);
        createChannel("system", "系统通知", NotificationManager.IMPORTANCE_HIGH, true);
    }

    private void createChannel(String channelId, String channelName, int importance, boolean showBadge) {
        final NotificationChannel notificationChannel = new NotificationChannel(
                channelId,
                channelName,
                importance);
        notificationChannel.setShowBadge(showBadge);

        final NotificationManager notificationManager = (NotificationManager)
                App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // If the system service is unavailable, the channel is skipped without any error.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public NotificationCompat.Builder buildNotification(String channelId) {
        Context context = App.getInstance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
        return builder;
    }

    /**
     * Shortcut for the high-importance "system" channel registered in createChannels.
     */
    public NotificationCompat.Builder buildSystemNotification() {
        return buildNotification("system");
    }

}
