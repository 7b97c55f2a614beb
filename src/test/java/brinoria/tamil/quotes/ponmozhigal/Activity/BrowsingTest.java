/*
 * Robolectric tests that browse the app by clicking real views over the seeded quote data, using
 * AppTestSupport to launch MainActivity, lay out screens, simulate going offline and pick up
 * started activities. Each test follows a click to the next screen, then checks either the views
 * shown or the Intent that was queued. The fixture holds three people with 3, 2 and 2 quotes, and
 * the first person's quotes are the ones opened in the full view. Favourites persist across
 * activities, and the heart test relies on starting with none saved.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brinoria.tamil.quotes.ponmozhigal.AppTestSupport;
import brinoria.tamil.quotes.ponmozhigal.R;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * Reads one TextView from each child currently laid out. A ListView has children only for rows
     * it has laid out, which is why callers lay out the screen first.
     */
    static List<String> texts(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The page of the pager that shows the quote now selected. */
    static View currentPage(Quotefullview full) {
        // ViewPager holds only a few nearby pages as children, in no guaranteed order, so the page
        // is found by matching its text against quote[position1] rather than by index.
        for (int i = 0; i < full.vPager.getChildCount(); i++) {
            View page = full.vPager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.mtxt)).getText().toString().equals(full.quote[full.position1])) return page;
        }
        throw new AssertionError("no page for " + full.position1);
    }

    static Quotefullview openGandhisQuote(MainActivity main, int position) {
        // Without a layout pass the recycler row has no children to click.
        AppTestSupport.layout(main);
        ((ViewGroup) main.findViewById(R.id.recyclerView1)).getChildAt(0).performClick();
        Quote_Activity quotes = AppTestSupport.started(main, Quote_Activity.class);
        ((ListView) quotes.findViewById(R.id.rv)).getChildAt(position).findViewById(R.id.qtxt).performClick();
        // Opening the quote at list position position puts the pager at that index, as the
        // numbered-quotes test checks for position 1.
        return AppTestSupport.started(quotes, Quotefullview.class);
    }

    @Test
    public void gridCardsOpenTheirFieldsAndFavourites() {
        MainActivity main = AppTestSupport.launchMain();
        AppTestSupport.layout(main);
        ViewGroup grid = main.findViewById(R.id.grid_main);
        // The grid is expected to show six cards: the field cards followed by favourites at index
        // 5.
        assertEquals(6, grid.getChildCount());
        grid.getChildAt(2).performClick();
        Intent field = shadowOf(main).getNextStartedActivity();
        assertEquals(Subcategory.class.getName(), field.getComponent().getClassName());
        // The card at index 2 must pass indicator 3, which Subcategory uses to choose its field.
        assertEquals(3, field.getIntExtra("indicator", 0));
        grid.getChildAt(5).performClick();
        assertEquals(Favorite_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fieldListShowsPeopleAndPromotionCardOnRowOne() {
        MainActivity main = AppTestSupport.launchMain();
        main.findViewById(R.id.textView1).performClick();
        Subcategory field = AppTestSupport.started(main, Subcategory.class);
        ListView list = field.findViewById(R.id.catlist3);
        assertEquals("தலைவர்கள்", ((TextView) field.findViewById(R.id.tittleNametxt)).getText().toString());
        // Each label is the person's name followed by their quote count from the fixture.
        assertEquals(Arrays.asList("காந்தி (3)", "காமராஜர் (2)", "அப்துல் கலாம் (2)"), texts(list, R.id.tntxt));
        // The shared cursor field is checked closed after the rows are bound, so no count query is
        // left open.
        assertTrue("each row closes its count query", field.cursor.isClosed());
        ImageView photo = list.getChildAt(0).findViewById(R.id.timg);
        assertEquals(R.drawable.person1, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // The promotion block is hidden on the first row and shown only on the second.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.special_ads).getVisibility());
        View promo = list.getChildAt(1).findViewById(R.id.special_ads);
        assertEquals(View.VISIBLE, promo.getVisibility());

        promo.findViewById(R.id.btn_cont).performClick();
        Intent store = shadowOf(field).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button's intent opens the store listing, identified by its details?id= query.
        assertTrue(store.getDataString().contains("details?id="));

        // After going offline, the loop drains every intent already queued, so the null check
        // below sees only what the offline click started.
        AppTestSupport.offline(field);
        while (shadowOf(field).getNextStartedActivity() != null) ;
        promo.performClick();
        assertEquals("இணையதள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(field).getNextStartedActivity());

        list.getChildAt(2).findViewById(R.id.cv1).performClick();
        Intent person = shadowOf(field).getNextStartedActivity();
        // personid is passed as a string, here "3" for the third fixture person.
        assertEquals("3", person.getStringExtra("personid"));
        assertEquals("அப்துல் கலாம்", person.getStringExtra("pername"));
    }

    @Test
    public void personsQuotesAreNumberedAndOpenTheFullViewAtThatQuote() {
        MainActivity main = AppTestSupport.launchMain();
        AppTestSupport.layout(main);
        ((ViewGroup) main.findViewById(R.id.recyclerView1)).getChildAt(0).performClick();
        Quote_Activity quotes = AppTestSupport.started(main, Quote_Activity.class);
        ListView list = quotes.findViewById(R.id.rv);
        // The numbers are one-based list positions, not database ids.
        assertEquals(Arrays.asList("1", "2", "3"), texts(list, R.id.counts));
        assertEquals("காந்தி", ((TextView) quotes.findViewById(R.id.tittleNametxt)).getText().toString());

        list.getChildAt(1).findViewById(R.id.qtxt).performClick();
        Quotefullview full = AppTestSupport.started(quotes, Quotefullview.class);
        // Row 1 opens pager item 1, and the counter shows it one-based against the total, as 2/3.
        assertEquals(1, full.vPager.getCurrentItem());
        assertEquals("2/3", ((TextView) full.findViewById(R.id.counttxt1)).getText().toString());
        assertEquals("கண்ணுக்குக் கண் என்றால் உலகமே குருடாகிவிடும்.",
                ((TextView) currentPage(full).findViewById(R.id.mtxt)).getText().toString());
    }

    @Test
    public void arrowsHideAtTheFirstAndLastQuote() {
        Quotefullview full = openGandhisQuote(AppTestSupport.launchMain(), 0);
        // On the first quote the previous arrow is invisible while next stays shown; both show in
        // the middle, and next hides on the last quote.
        assertEquals(View.INVISIBLE, full.imgView1.getVisibility());
        assertEquals(View.VISIBLE, full.imgView2.getVisibility());
        full.imgView2.performClick();
        assertEquals(View.VISIBLE, full.imgView1.getVisibility());
        assertEquals(View.VISIBLE, full.imgView2.getVisibility());
        full.imgView2.performClick();
        assertEquals(2, full.vPager.getCurrentItem());
        assertEquals(View.INVISIBLE, full.imgView2.getVisibility());
        full.imgView1.performClick();
        full.imgView1.performClick();
        assertEquals(0, full.vPager.getCurrentItem());
        assertEquals(View.INVISIBLE, full.imgView1.getVisibility());
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        Quotefullview full = openGandhisQuote(AppTestSupport.launchMain(), 2);
        currentPage(full).findViewById(R.id.copyicon).performClick();
        ClipboardManager clipboard = (ClipboardManager) full.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text begins with the heading, a blank line and then the quote, so only the
        // start is checked.
        assertTrue(copied.startsWith("உண்மை\n\nஉண்மையே கடவுள்."));
        assertEquals("நகலெடுக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void heartTogglesTheFavouriteAndTheFavouriteScreensFollow() {
        MainActivity main = AppTestSupport.launchMain();
        // The favourites card on the main screen stays hidden while nothing is saved.
        assertEquals(View.GONE, main.findViewById(R.id.cardFav).getVisibility());
        Favorite_Activity emptyFavourites = Robolectric.buildActivity(Favorite_Activity.class).setup().get();
        assertEquals("விருப்பமானவை இல்லை", ((TextView) emptyFavourites.findViewById(R.id.no_record)).getText().toString());

        Quotefullview full = openGandhisQuote(main, 0);
        full.favicon.performClick();
        assertEquals("விருப்பமானவற்றில் சேர்க்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        full.favicon.performClick();
        assertEquals("விருப்பமானவற்றிலிருந்து நீக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        // Three taps leave the quote saved, since each tap flips the saved state: add, remove,
        // add.
        full.favicon.performClick();

        Favorite_Activity favourites = Robolectric.buildActivity(Favorite_Activity.class).setup().get();
        AppTestSupport.layout(favourites);
        ListView list = favourites.findViewById(R.id.qflist);
        assertEquals(Arrays.asList("காந்தி (1)"), texts(list, R.id.autxt1));
        // As on the field list, the row count queries must leave the cursor closed.
        assertTrue("each row closes its count query", favourites.cursor.isClosed());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Quotefullview fromFavourites = AppTestSupport.started(favourites, Quotefullview.class);
        // type 2 is what the full view records when opened from the favourites screen, and its
        // counter covers only the one saved quote.
        assertEquals(2, fromFavourites.type);
        assertEquals("1/1", ((TextView) fromFavourites.findViewById(R.id.counttxt1)).getText().toString());

        // MainActivity is launched again because it reads favourites when created, and the earlier
        // instance came up before any were saved.
        main = AppTestSupport.launchMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardFav).getVisibility());
        assertEquals(Arrays.asList("காந்தி (1)"), AppTestSupport.rowLabels(main, R.id.recyclerView6));
        ((ViewGroup) main.findViewById(R.id.recyclerView6)).getChildAt(0).performClick();
        Intent favouriteView = shadowOf(main).getNextStartedActivity();
        // A favourites row on the main screen sends normolType 0 together with the person's name,
        // rather than opening the full view directly.
        assertEquals(0, favouriteView.getIntExtra("normolType", -1));
        assertEquals("காந்தி", favouriteView.getStringExtra("name"));
    }
}
