// Stand-in for AndroidX Core's NotificationCompat (androidx.core.app); the builder builds a framework Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0, PRIORITY_LOW = -1, PRIORITY_MIN = -2, PRIORITY_HIGH = 1, PRIORITY_MAX = 2;

    public static class Builder {
        private final Notification.Builder mBuilder;

        /**
         * Uses the framework's channel constructor, which needs API 26; the AndroidX builder also
         * works below that level and ignores the channel there.
         */
        public Builder(Context context, String channelId) { mBuilder = new Notification.Builder(context, channelId); }

        public Builder setContentTitle(CharSequence title) { mBuilder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { mBuilder.setContentText(text); return this; }
        public Builder setWhen(long when) { mBuilder.setWhen(when); return this; }
        public Builder setSmallIcon(int icon) { mBuilder.setSmallIcon(icon); return this; }
        public Builder setLargeIcon(Bitmap icon) { mBuilder.setLargeIcon(icon); return this; }
        public Builder setOngoing(boolean ongoing) { mBuilder.setOngoing(ongoing); return this; }
        public Builder setAutoCancel(boolean autoCancel) { mBuilder.setAutoCancel(autoCancel); return this; }
        public Builder setContentIntent(PendingIntent intent) { mBuilder.setContentIntent(intent); return this; }
        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) { mBuilder.setPriority(priority); return this; }
        public Notification build() { return mBuilder.build(); }
    }
}
