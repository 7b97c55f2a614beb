/*
 * Firebase calls its two callbacks independently. The token path only saves and announces the
 * token. The message path first writes the row, then reuses the new row id as both the
 * PendingIntent request code and the notification id. Because of that, each message gets its own
 * notification and keeps its own extras rather than replacing an earlier one.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.app.NotificationCompat;
import androidx.core.text.HtmlCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Receives push messages: a new token is stored as "token" and announced with the
 * "registrationComplete" local broadcast; a message (title, message) is kept in noti_cal as unread
 * and shown as a notification that opens it in ST_Activity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    SharedPreference sp = new SharedPreference();

    @Override
    public void onNewToken(String token) {
        sp.putString(this, "token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String message = data.get("message");
        SQLiteDatabase myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        // The table is created here too, since a push may arrive before any screen has opened the
        // database; Noti_Fragment reads the same columns.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR," +
                "date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        Date now = new Date();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        // Date and time are kept as display strings only; Noti_Fragment joins them for its second
        // line and sorts by id instead.
        values.put("date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now));
        values.put("time", new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(now));
        // An isclose of 0 is what Noti_Fragment treats as unread and shows in bold.
        values.put("isclose", 0);
        // insert returns the new row id, or -1 if the insert fails, and that value then serves as
        // request code and notification id alike.
        int id = (int) myDB.insert("noti_cal", null, values);

        Intent intent = new Intent(this, ST_Activity.class);
        intent.putExtra("idd", id);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        // A value of 1 marks an intent built from a fresh notification; Noti_Fragment sends 0 for
        // the same screen.
        intent.putExtra("Noti_add", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT makes the extras of a reused request code replace the old ones.
        // FLAG_IMMUTABLE is required on newer Android for intents that need no changing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The instance is created only for its constructor, which makes sure the channel exists
        // before posting on it from Android O onward.
        new NotificationHelper_offline(this);
        // Prefixing "" turns a null message into the text "null" instead of passing null to
        // fromHtml.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NotificationHelper_offline.CHANNEL_ID)
                .setSmallIcon(R.drawable.notif)
                .setContentTitle(title)
                .setContentText(HtmlCompat.fromHtml("" + message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, builder.build());
    }
}
