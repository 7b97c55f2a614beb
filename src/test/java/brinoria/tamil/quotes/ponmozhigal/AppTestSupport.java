package brinoria.tamil.quotes.ponmozhigal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import brinoria.tamil.quotes.ponmozhigal.Activity.MainActivity;

/** Starts screens the way the app does and waits for their work. */
public class AppTestSupport {

    /** MainActivity from the launcher intent, once its field rows are filled. */
    public static MainActivity launchMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView row1 = main.findViewById(R.id.recyclerView1);
        idleUntil(() -> row1.getAdapter() != null);
        return main;
    }

    /** Starts the activity that the given one started last, as the system would, and lays it out. */
    public static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        layout(activity);
        return activity;
    }

    /** Takes the network away. */
    public static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, giving background threads time. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lays the screen out at phone size, so lists and pagers make their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The label of every item a row shows, e.g. "காந்தி (3)". */
    public static List<String> rowLabels(Activity activity, int recyclerId) {
        layout(activity);
        ViewGroup row = activity.findViewById(recyclerId);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            labels.add(((TextView) row.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return labels;
    }
}
