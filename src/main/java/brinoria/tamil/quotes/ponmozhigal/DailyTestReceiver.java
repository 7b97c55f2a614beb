/*
 * Shows a daily notification that opens MainActivity and keeps rescheduling itself for 7:00 AM.
 * Each broadcast to onReceive posts the notification unless it is the boot-completed broadcast. It
 * then cancels an alarm and arms a new one-shot RTC alarm whose PendingIntent targets this same
 * receiver, so every firing schedules the next one. armTodayOrTomo decides whether 7:00 has
 * already passed today, and SetAlarm turns that answer into the trigger time.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import brinoria.tamil.quotes.ponmozhigal.Activity.MainActivity;

public class DailyTestReceiver extends BroadcastReceiver {
  NotificationHelper_offline notificationHelper_offline;
  NotificationManager mManager;
  PendingIntent pendingIntent;
  /**
   * Recomputed at the start of every onReceive from the intent action.
   */
  boolean isBooted;
  public static final String ONE_TIME = "onetime";
  /**
   * Number of notifications posted per call; with 1, the loop in createNotification runs once.
   */
  int notificationCount = 1;

  @Override public void onReceive(Context context, Intent intent) {

    mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    isBooted = false;
    String action = intent.getAction();
    // Alarms set with AlarmManager do not survive a reboot, so the boot broadcast only re-arms the
    // alarm and posts no notification.
    if (action != null && action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
      isBooted = true;
    }
    notificationHelper_offline = new NotificationHelper_offline(context);

    if (!isBooted) {
      try {

        System.out.println("enter offline1");
        createNotification(context);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The cancel runs before the new alarm is armed; if armTodayOrTomo throws ParseException,
    // SetAlarm is skipped and no new alarm is scheduled.
    CancelAlarm(context);
    try {
      SetAlarm(context, armTodayOrTomo("7", "0"));
      System.out.println("Aleram-----2");
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }

  public void createNotification(Context context) {
    System.out.println("enter offline2");
    for (int k = 0; k < notificationCount; k++) {
      NotificationCompat.Builder builderOff = new NotificationCompat.Builder(context, "default");

      Intent i = new Intent(context, MainActivity.class);
      Random r1 = new Random();
      int randomValue = r1.nextInt(2905) + 1;
      System.out.println("the values of J : " + randomValue);

      i.putExtra("notificationClicked", "yes");
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      // The fixed request code 100 with FLAG_UPDATE_CURRENT makes each call reuse one
      // PendingIntent and refresh its extras instead of creating another.
      pendingIntent =
          PendingIntent.getActivity(context, 100, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
      builderOff.setContentIntent(pendingIntent);

      builderOff.setTicker(context.getResources().getString(R.string.app_name));
      builderOff.setSmallIcon(R.drawable.notif);
      builderOff.setAutoCancel(true);
      builderOff.setSound(soundUri).setDefaults(Notification.DEFAULT_SOUND);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        builderOff.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
      }
      Notification my_note = builderOff.build();
      // Replaces the built notification's collapsed view with the temp1 layout after build().
      my_note.contentView = new RemoteViews(context.getPackageName(), R.layout.temp1);
      NotificationManager mNotifyMgr =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Notification id 100 is fixed, so a new post replaces an earlier one still showing instead
      // of stacking.
      mNotifyMgr.notify(100, my_note);

      System.out.println("**********");
    }

  }

  //daily notification sender
  public void SetAlarm(Context context, String s) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent i = new Intent(context, DailyTestReceiver.class);
    i.putExtra(DailyTestReceiver.ONE_TIME, Boolean.FALSE);
    // Request code 2 with this receiver as the target means the alarm delivers back into
    // onReceive, which arms the next day's alarm.
    PendingIntent pi =
        PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    // Set the alarm to start at 7:00 AM
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(System.currentTimeMillis());
    // This time must match the "7", "0" passed to armTodayOrTomo.
    calendar.set(Calendar.HOUR_OF_DAY, 7);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    // Any value other than "tomo" keeps today's date. For example, at 06:30 armTodayOrTomo returns
    // "today" and the alarm fires at 07:00 the same day; at 08:00 it returns "tomo" and the date
    // moves to tomorrow.
    if (s.equals("tomo")) {
      calendar.add(Calendar.DATE, 1);
    }
    // RTC uses wall-clock time and does not wake the device, so a sleeping device gets the
    // broadcast when it next wakes.
    am.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);

  }

  public static String armTodayOrTomo(String hour, String min) throws ParseException {
    Calendar c = Calendar.getInstance();
    Date newTime, curTime;
    String rtn;
    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    String curHour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
    String curMin = String.valueOf(c.get(Calendar.MINUTE));
    // Both times are parsed with the same HH:mm pattern onto the same base date, so compareTo
    // compares only hour and minute.
    curTime = sdf.parse(curHour + ":" + curMin);
    newTime = sdf.parse(hour + ":" + min);
    System.out.println("curTime 2 : " + curHour + ":" + curMin);
    System.out.println("newTime 2 : " + hour + ":" + min);

    // Equal times count as passed: at exactly 07:00 the result is "tomo", and at 06:59 it is
    // "today".
    if (curTime.compareTo(newTime) >= 0) {
      rtn = "tomo";
    } else {
      rtn = "today";
    }
    return rtn;
  }

  public void CancelAlarm(Context context) {
    Intent resetIntent = new Intent(context, DailyTestReceiver.class);
    // Cancels any alarm registered with a PendingIntent equal to this one (request code 1 and a
    // matching intent), then cancels the PendingIntent itself.
    PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 1
        , resetIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    am.cancel(pendingIntent1);
    pendingIntent1.cancel();
  }
}
