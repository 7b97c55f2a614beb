package brinoria.tamil.quotes.ponmozhigal;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import brinoria.tamil.quotes.ponmozhigal.Activity.MainActivity;

/**
 * Starts the app (README: "Start the app"): the API server stand-in, then MainActivity from its
 * launcher intent under Robolectric, and prints what the main screen shows. Not part of the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(0);
        System.setProperty("ponmozhigal.api", server.url());
        MainActivity main = AppTestSupport.launchMain();
        int[] titles = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
        int[] rows = {R.id.recyclerView1, R.id.recyclerView2, R.id.recyclerView3, R.id.recyclerView4, R.id.recyclerView5};
        System.out.println("== " + main.getString(R.string.app_name) + " main screen ==");
        for (int i = 0; i < titles.length; i++) {
            System.out.println(((TextView) main.findViewById(titles[i])).getText());
            for (String person : AppTestSupport.rowLabels(main, rows[i])) {
                System.out.println("    " + person);
            }
        }
        server.stop();
    }
}
