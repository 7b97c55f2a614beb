package brinoria.tamil.quotes.ponmozhigal;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts registrations, feedback and install referrers to the app's API server. Its address is the
 * "ponmozhigal.api" system property, this machine by default. Failures are printed, never thrown.
 */
public class ServerUtilities {
    static final String DEFAULT_SERVER = "http://127.0.0.1:8089/";
    static SharedPreference sp = new SharedPreference();

    /** First registration of the messaging token; a success marks "isvalid" 1. */
    public static void gcmpost(Context context, String token, String androidId, String versionName, String versionCode) {
        if (post("register", "token", token, "android_id", androidId, "version_name", versionName, "version_code", versionCode)) {
            sp.putInt(context, "isvalid", 1);
        }
    }

    public static void gcmupdate(Context context, String token, String androidId, String versionName, String versionCode) {
        post("update", "token", token, "android_id", androidId, "version_name", versionName, "version_code", versionCode);
    }

    public static void sendFeedback(String feedback, String androidId, String email, String versionCode, String deviceName) {
        post("feedback", "feedback", feedback, "android_id", androidId, "email", email, "version_code", versionCode, "device", deviceName);
    }

    /** Called on the main thread, so it posts on a thread of its own. */
    public static void sendReferrer(String androidId, String source, String medium, String campaign) {
        new Thread(() -> post("referrer", "android_id", androidId, "source", source, "medium", medium, "campaign", campaign)).start();
    }

    /** Posts the name/value pairs form-encoded to the server's path; true on HTTP 200. */
    static boolean post(String path, String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                if (i > 0) body.append('&');
                body.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("ponmozhigal.api", DEFAULT_SERVER) + path).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = con.getResponseCode();
            con.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            System.out.println("ServerUtilities " + path + " failed: " + e);
            return false;
        }
    }
}
