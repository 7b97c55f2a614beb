/*
 * Robolectric tests that run the app against an in-process HTTP server and check each POST it
 * gets: feedback from the drawer dialog, the messaging token's registration and per-version
 * updates, and the install referrer. Each test gets a fresh server on a free port, and a system
 * property points the app at it. The tests read the form fields the server recorded, in arrival
 * order, and the SharedPreference flags the app writes once a send succeeds.
 */
package brinoria.tamil.quotes.ponmozhigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.ApiServer;
import brinoria.tamil.quotes.ponmozhigal.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same preference store the app writes, so the tests can wait on the flags the app
     * sets or preset them.
     */
    final SharedPreference sp = new SharedPreference();
    ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() then reports the port actually bound.
        server = new ApiServer(0);
        System.setProperty("ponmozhigal.api", server.url());
    }

    @After
    public void stopServer() {
        // Cleared after each test so a later test never reaches a server that has stopped.
        System.clearProperty("ponmozhigal.api");
        server.stop();
    }

    /**
     * Waits until at least count requests have arrived and returns the count-th, counting from 1:
     * received(2) returns the entry at index 1. Extra requests are not an error here.
     */
    Map<String, String> received(int count) {
        AppTestSupport.idleUntil(() -> server.received.size() >= count);
        return server.received.get(count - 1);
    }

    /** Opens the feedback dialog from the drawer and sends the text. */
    Dialog sendFeedback(MainActivity main, String text) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.feedback_nav, 0);
        // The drawer action has just opened the feedback dialog, so it is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtfbk)).setText(text);
        ((EditText) dialog.findViewById(R.id.email)).setText("reader@example.org");
        dialog.findViewById(R.id.send).performClick();
        return dialog;
    }

    @Test
    public void feedbackReachesTheServer() {
        MainActivity main = AppTestSupport.launchMain();
        Dialog dialog = sendFeedback(main, "நல்ல செயலி");
        assertEquals("தங்களின் கருத்துக்கள் ஏற்கப்பட்டது, நன்றி", ShadowToast.getTextOfLatestToast());
        // A successful send also closes the dialog.
        assertTrue(!dialog.isShowing());
        Map<String, String> feedback = received(1);
        assertEquals("feedback", feedback.get("path"));
        assertEquals("நல்ல செயலி", feedback.get("feedback"));
        assertEquals("reader@example.org", feedback.get("email"));
        assertEquals("10", feedback.get("version_code"));
        assertEquals("" + Utililty.android_id(app), feedback.get("android_id"));
        assertEquals(Utililty.getDeviceName(), feedback.get("device"));
    }

    @Test
    public void emptyOrOfflineFeedbackIsNotSent() throws Exception {
        MainActivity main = AppTestSupport.launchMain();
        Dialog dialog = sendFeedback(main, "   ");
        assertEquals("கருத்துக்களை பதிவிடவும்", ShadowToast.getTextOfLatestToast());
        // Text of spaces alone counts as empty, so the dialog stays open for another try.
        assertTrue(dialog.isShowing());
        AppTestSupport.offline(app);
        ((EditText) dialog.findViewById(R.id.edtfbk)).setText("நல்ல செயலி");
        dialog.findViewById(R.id.send).performClick();
        assertEquals("இணைய சேவையை சரிபார்க்கவும்...", ShadowToast.getTextOfLatestToast());
        // There is no request to wait for, so a short pause gives any stray send time to arrive
        // before the server is checked as empty.
        Thread.sleep(200);
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void tokenIsRegisteredOnceThenUpdatedOncePerVersion() {
        // The messaging token is made once per process, so the app reads this same value.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Delivers the token the way the push service would.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken(token);
        AppTestSupport.launchMain();
        Map<String, String> registration = received(1);
        assertEquals("register", registration.get("path"));
        assertEquals(token, registration.get("token"));
        assertEquals("2.0", registration.get("version_name"));
        // Registration is done once isvalid is 1 and fcm_update holds the current version code,
        // 10.
        AppTestSupport.idleUntil(() -> sp.getInt(app, "isvalid") == 1 && sp.getInt(app, "fcm_update") == 10);

        // A stored version below 10 makes the next launch send an update instead of a
        // registration.
        sp.putInt(app, "fcm_update", 9);
        AppTestSupport.launchMain();
        Map<String, String> update = received(2);
        assertEquals("update", update.get("path"));
        assertEquals(token, update.get("token"));
        AppTestSupport.idleUntil(() -> sp.getInt(app, "fcm_update") == 10);
        AppTestSupport.launchMain();
        // With fcm_update back at 10, the third launch sends nothing, so the count stays at 2.
        assertEquals(2, server.received.size());
    }

    @Test
    public void installReferrerIsSentToTheServer() throws Exception {
        // The Play Store's part: a recent store with its install referrer service.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        // The store package, its service and the service's intent filter must all be registered
        // for the referrer client's bind to resolve.
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // As on a device, unbinding does not report a disconnection.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Binding to the store service hands back this binder, which answers with the referrer
        // string below.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                // The app is expected to split this into source, medium and campaign; the extra
                // pair is not checked.
                details.putString("install_referrer", "utm_source=store&utm_medium=banner&utm_campaign=pongal&extra=1");
                return details;
            }
        });
        AppTestSupport.launchMain();
        Map<String, String> referrer = received(1);
        assertEquals("referrer", referrer.get("path"));
        assertEquals("store", referrer.get("source"));
        assertEquals("banner", referrer.get("medium"));
        assertEquals("pongal", referrer.get("campaign"));
        // The app sets this flag once the referrer has been sent.
        assertEquals(1, sp.getInt(app, "referrerCheck"));
    }
}
