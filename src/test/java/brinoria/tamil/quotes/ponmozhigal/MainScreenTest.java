/*
 * Checks the first screen after launch: each of the five field rows lists its people as a name
 * with a count in parentheses, in a fixed order.
 */
package brinoria.tamil.quotes.ponmozhigal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import brinoria.tamil.quotes.ponmozhigal.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void firstLaunchShowsEachFieldsPeopleWithCounts() {
        MainActivity main = AppTestSupport.launchMain();
        // rowLabels lays the screen out first, so the lists show every item the row has.
        assertEquals(Arrays.asList("காந்தி (3)", "காமராஜர் (2)", "அப்துல் கலாம் (2)"), AppTestSupport.rowLabels(main, R.id.recyclerView1));
        assertEquals(Arrays.asList("திருவள்ளுவர் (2)", "ஔவையார் (2)"), AppTestSupport.rowLabels(main, R.id.recyclerView2));
        assertEquals(Arrays.asList("பாரதியார் (2)", "பாரதிதாசன் (2)"), AppTestSupport.rowLabels(main, R.id.recyclerView3));
        assertEquals(Arrays.asList("விவேகானந்தர் (2)", "வள்ளலார் (2)"), AppTestSupport.rowLabels(main, R.id.recyclerView4));
        assertEquals(Arrays.asList("சாக்ரடீஸ் (2)", "பழமொழிகள் (2)"), AppTestSupport.rowLabels(main, R.id.recyclerView5));
    }
}
