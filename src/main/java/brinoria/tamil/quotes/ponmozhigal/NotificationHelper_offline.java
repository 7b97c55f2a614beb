/*
 * Creating the channel happens in the constructor, so callers make an instance just for that
 * effect. Calling it again is harmless, because re-creating an existing channel id leaves the
 * channel in place and at most updates its name.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the "default" notification channel that the daily and push notifications are posted on.
 */
public class NotificationHelper_offline {
    public static final String CHANNEL_ID = "default";

    public NotificationHelper_offline(Context context) {
        // Channels exist only from Android O onward; older versions post without one and ignore
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
