/*
 * Checks the daily quote alarm. Launching MainActivity, or a boot broadcast, schedules an alarm at
 * 7:00 aimed at DailyTestReceiver. Firing it posts notification 100 on the default channel and
 * schedules the next alarm. Tapping the notification opens MainActivity, which starts a
 * single-quote Quotefullview.
 */
package brinoria.tamil.quotes.ponmozhigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import brinoria.tamil.quotes.ponmozhigal.Activity.MainActivity;
import brinoria.tamil.quotes.ponmozhigal.Activity.Quotefullview;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {
    final Application app = RuntimeEnvironment.getApplication();
    final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Takes the armed daily alarm: at 7:00, aimed at DailyTestReceiver. */
    PendingIntent armedAlarm() {
        // getNextScheduledAlarm removes the alarm it returns, so a second call after firing proves
        // the receiver scheduled a new one.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only hour and minute are checked, in the default time zone; the day depends on when the
        // test runs.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(DailyTestReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm.operation;
    }

    @Test
    public void mainArmsTheAlarmWhichPostsTheNotificationAndRearms() throws Exception {
        AppTestSupport.launchMain();
        PendingIntent alarm = armedAlarm();

        // send delivers the saved intent to the receiver, and idling the main looper lets it post.
        alarm.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notifications).getNotification(100);
        assertNotNull(notification);
        assertEquals("default", notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel("default"));
        // A fresh alarm must exist after firing, since the earlier one was taken from the queue.
        armedAlarm();

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // MainActivity started from the tap immediately starts a quote view with normolType 5.
        Intent random = shadowOf(main).getNextStartedActivity();
        assertEquals(5, random.getIntExtra("normolType", 0));
        Quotefullview quote = Robolectric.buildActivity(Quotefullview.class, random).setup().get();
        // The pager holds one quote, and the RELATIVE view is hidden for this mode.
        assertEquals(1, ((ViewPager) quote.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, quote.findViewById(R.id.RELATIVE).getVisibility());
    }

    @Test
    public void bootOnlyRearmsTheAlarm() {
        // The broadcast is limited to the app's package so only its own receivers get it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        armedAlarm();
        // Boot only schedules; no notification is posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
