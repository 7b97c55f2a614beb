/*
 * Stateless static helpers, except for mProgress, a single shared slot for the progress dialog.
 * loadingDialog fills and shows it, and loadingDialogdismiss closes whatever dialog the slot
 * holds, so a caller should dismiss one dialog before asking for the next. date_put writes through
 * a shared SharedPreference instance, under a key the caller chooses.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shared helpers: network state, device and version details, toasts, progress dialogs and the ad
 * unit names.
 */
public class Utililty {
    public static final String App_Exit = "app_exit";
    public static final String Cat_Exit = "cat_exit";
    public static final String Noti_Exit = "noti_exit";
    public static final String Content_Banner = "content_banner";
    public static final String Noti_banner = "noti_banner";

    /** The progress dialog last made by mProgress(...) or loadingDialog(...). */
    public static Dialog mProgress;

    static SharedPreference sp = new SharedPreference();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when getActiveNetworkInfo returns null, and a network that is
        // still connecting is not yet counted as connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String android_id(Context context) {
        // ANDROID_ID is the per-device id the app sends with its server registrations and
        // feedback.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int versioncode_get(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package normally succeeds; if it fails, the build-time
            // values compiled into BuildConfig stand in.
            return BuildConfig.VERSION_CODE;
        }
    }

    public static String versionname_get(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    public static String getDeviceName() {
        // The result is simply manufacturer and model with one space between them, for example
        // "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void toast_normal(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toast_center(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Setting Gravity.CENTER with zero offsets places the toast in the middle of the screen
        // instead of its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Makes (but does not show) a progress dialog with the message, and keeps it in mProgress. */
    public static Dialog mProgress(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        mProgress = dialog;
        return dialog;
    }

    public static void loadingDialog(Activity activity) {
        // This dialog cannot be cancelled, so it stays up until loadingDialogdismiss is called.
        mProgress(activity, "காத்திருக்கவும்...", false).show();
    }

    public static void loadingDialogdismiss() {
        // The isShowing check makes a second dismiss, or a dismiss before any dialog was made, do
        // nothing.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed the loop never runs and the result is true; otherwise the
        // first one not granted returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Every substring between open and close, in order; null when there is none. */
    public static String[] substringsBetween(String str, String open, String close) {
        // An empty close would leave pos unchanged on every round and loop forever, so empty
        // delimiters return null instead.
        if (str == null || open.isEmpty() || close.isEmpty()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        int pos = 0;
        while (true) {
            int start = str.indexOf(open, pos);
            if (start < 0) break;
            start += open.length();
            int end = str.indexOf(close, start);
            if (end < 0) break;
            list.add(str.substring(start, end));
            // Take "[a][b]" with "[" and "]": the first round finds start 1 and end 2 and yields
            // "a", with pos 3. The second finds start 4 and end 5 and yields "b". The third finds
            // no "[" and stops. An open with no close after it also ends the search.
            pos = end + close.length();
        }
        return list.isEmpty() ? null : list.toArray(new String[0]);
    }

    /**
     * Stores the date that lies days ahead under key, as "d/M/yyyy" with the zero-based month that
     * MainActivity.clr_chace compares today's date in.
     */
    public static void date_put(Context context, String key, int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so 5 days after the 30th of a 31-day month
        // gives the 4th of the next month.
        c.add(Calendar.DATE, days);
        // Fields are neither zero-padded nor given a month offset, so the 4th of the second month
        // is stored as "4/1/" followed by the year. Anything comparing against it must build the
        // string the same way.
        sp.putString(context, key, c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.YEAR));
    }
}
