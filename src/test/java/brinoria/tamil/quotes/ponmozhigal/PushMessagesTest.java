/*
 * Follows push messages through MyFirebaseMessagingService. A pushed title and message are posted
 * as a notification whose tap intent opens ST_Activity, and are kept for the bell list in
 * Noti_Fragment and the unread badge on MainActivity. ST_Activity shows the message, bookmarks it
 * and shares it through an app list dialog, converting legacy-font text or fetching a linked
 * page's text. Closing it opens the intro quote only on the first close of the day. Most tests go
 * offline first, and sharing tests register a text share target beforehand.
 */
package brinoria.tamil.quotes.ponmozhigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import brinoria.tamil.quotes.ponmozhigal.Activity.Indro_quote;
import brinoria.tamil.quotes.ponmozhigal.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * The Robolectric application used as context for services, preferences and the package
     * manager.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to read the stored token and the date of the last intro screen.
     */
    final SharedPreference sp = new SharedPreference();

    /** The push server's part: hands the app's messaging service a message. */
    Intent push(String title, String message) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("message", message);
        // A newly set up service receives a data-only message carrying just title and message
        // keys.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; its tap intent is returned for the test to start.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("default", notification.getChannelId());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** A share target for text, as an installed app would offer. */
    void installTextShareTarget() {
        // Registers one ResolveInfo answering text/plain ACTION_SEND queries, so the share list
        // has exactly one entry at position 0.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.notes";
        target.activityInfo.name = "org.example.notes.ShareActivity";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        target.activityInfo.applicationInfo.packageName = "org.example.notes";
        target.nonLocalizedLabel = "Notes";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, target);
    }

    /** Picks the share target in ST_Activity's app list dialog; returns what was sent to it. */
    static String shareThroughAppList(Activity st) {
        // Needs the share list dialog showing and installTextShareTarget called; clicking row 0
        // must start an intent to the registered package.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView apps = dialog.findViewById(R.id.share_list);
        apps.performItemClick(null, 0, 0);
        Intent sent = shadowOf(st).getNextStartedActivity();
        assertEquals("org.example.notes", sent.getComponent().getPackageName());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void newTokenIsStoredAndAnnounced() {
        boolean[] announced = {false};
        // The receiver is registered before onNewToken so the registrationComplete broadcast is
        // not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = true;
            }
        }, new IntentFilter("registrationComplete"));
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-123");
        assertEquals("token-123", sp.getString(app, "token"));
        // The announcement may arrive after the call returns, so the test waits for it instead of
        // asserting at once.
        AppTestSupport.idleUntil(() -> announced[0]);
    }

    @Test
    public void messageIsKeptListedUnreadAndReadFromTheList() {
        // Pushing before launching main lets the badge count the one unread message.
        push("அறிவிப்பு ஒன்று", "முதல் செய்தி");
        MainActivity main = AppTestSupport.launchMain();
        TextView badge = main.findViewById(R.id.count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.bell).performClick();
        // The controller is kept so the list can be paused and resumed later to show the read
        // state.
        ActivityController<Noti_Fragment> list = Robolectric.buildActivity(Noti_Fragment.class, shadowOf(main).getNextStartedActivity()).setup();
        ListView rows = list.get().findViewById(R.id.qflist);
        AppTestSupport.layout(list.get());
        TextView title = rows.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("அறிவிப்பு ஒன்று", title.getText().toString());
        // An unread message's title is bold.
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        // Noti_add carries the clicked row's position.
        assertEquals(0, open.getIntExtra("Noti_add", -1));
        AppTestSupport.offline(app);
        ST_Activity st = Robolectric.buildActivity(ST_Activity.class, open).setup().get();
        assertEquals("அறிவிப்பு ஒன்று", ((TextView) st.findViewById(R.id.sticky)).getText().toString());
        // Closing reports RESULT_OK and finishes.
        st.findViewById(R.id.btn_close).performClick();
        assertTrue(st.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(st).getResultCode());

        // Pausing and resuming makes the list show its rows again, now read; a null typeface
        // counts as normal.
        list.pause().resume();
        AppTestSupport.layout(list.get());
        TextView read = rows.getChildAt(0).findViewById(android.R.id.text1);
        assertNotEquals(Typeface.BOLD, read.getTypeface() == null ? Typeface.NORMAL : read.getTypeface().getStyle());
        // A fresh main screen hides the badge once nothing is unread.
        assertEquals(View.INVISIBLE, ((TextView) AppTestSupport.launchMain().findViewById(R.id.count)).getVisibility());
    }

    @Test
    public void bookmarkToggles() {
        AppTestSupport.offline(app);
        ST_Activity st = Robolectric.buildActivity(ST_Activity.class, push("குறிப்பு", "சேமிக்க வேண்டிய செய்தி")).setup().get();
        // The message is loaded as HTML data referring to baamini.ttf, with the text inside it.
        String page = shadowOf((WebView) st.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("baamini.ttf") && page.contains("சேமிக்க வேண்டிய செய்தி"));
        // The same fab saves on the first click and removes on the second, each with its own
        // toast.
        st.findViewById(R.id.fab).performClick();
        assertEquals("அறிவிப்பு சேமிக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        st.findViewById(R.id.fab).performClick();
        assertEquals("அறிவிப்பு நீக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baminiMessageIsSharedAsUnicodeTamilKeepingTtParts() {
        AppTestSupport.offline(app);
        installTextShareTarget();
        ST_Activity st = Robolectric.buildActivity(ST_Activity.class,
                push("இன்றைய சொல்", "<font face='bamini'>jkpo; nkhop <tt>ABC</tt></font>")).setup().get();
        st.findViewById(R.id.fab_share1).performClick();
        String sent = shareThroughAppList(st);
        assertTrue(sent, sent.contains("இன்றைய சொல்\n\nதமிழ் மொழி ABC"));
    }

    @Test
    public void linkMessageIsFetchedAndItsTextShared() throws Exception {
        // Port 0 lets the loopback server take any free port, read back below to build the link.
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html><body><p>இணைப்பில் உள்ள செய்தி</p></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            AppTestSupport.offline(app);
            installTextShareTarget();
            String link = "http://127.0.0.1:" + page.getAddress().getPort() + "/news";
            ST_Activity st = Robolectric.buildActivity(ST_Activity.class, push("இணைப்பு", link)).setup().get();
            // A link message is loaded into the WebView as a URL instead of as data.
            assertEquals(link, shadowOf((WebView) st.findViewById(R.id.web)).getLastLoadedUrl());
            st.findViewById(R.id.fab_share1).performClick();
            // The linked page is fetched before the share list appears, so the test waits for the
            // dialog with share_list.
            AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.share_list) != null);
            String sent = shareThroughAppList(st);
            // The shared body is the page's paragraph text without its HTML tags.
            assertTrue(sent, sent.contains("இணைப்பு\n\nஇணைப்பில் உள்ள செய்தி"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            page.stop(0);
        }
    }

    @Test
    public void closingAPushShowsTheIntroQuoteOnceADay() {
        // MainActivity is launched first so the app is set up before the push screen closes.
        AppTestSupport.launchMain();
        AppTestSupport.offline(app);
        ST_Activity st = Robolectric.buildActivity(ST_Activity.class, push("காலை", "காலை வணக்கம்")).setup().get();
        // The first close of the day starts Indro_quote and stores today's date as indroScreen in
        // dd-MMM-yyyy form.
        st.findViewById(R.id.btn_close).performClick();
        Indro_quote intro = AppTestSupport.started(st, Indro_quote.class);
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        assertEquals(today, sp.getString(app, "indroScreen"));
        assertNotNull(((TextView) intro.findViewById(R.id.mtxt)).getText().toString());
        assertTrue(((TextView) intro.findViewById(R.id.mtxt)).getText().length() > 0);
        // Tapping headinglayout1 in the intro goes on to MainActivity.
        intro.findViewById(R.id.headinglayout1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        ST_Activity again = Robolectric.buildActivity(ST_Activity.class, push("மாலை", "மாலை வணக்கம்")).setup().get();
        // indroScreen already holds today, so the second close goes straight to MainActivity.
        again.findViewById(R.id.btn_close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
