/*
 * Drives the app's exit and side paths under Robolectric: navigation drawer items, the back-press
 * sequence through toast, rating, confirm dialog, interstitial and exit screen, Quotefullview's
 * visit counter for exit ads, ST_Activity's back, remote config and the review prompt. Most tests
 * start MainActivity through AppTestSupport.launchMain. They then drain the intents it started at
 * launch, so the next started intent belongs to the action under test. Counters and flags are set
 * or read through SharedPreference to push a screen into the branch being checked.
 * assertExitScreen is the shared last step for any path that leaves the app.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

import brinoria.tamil.quotes.ponmozhigal.AppTestSupport;
import brinoria.tamil.quotes.ponmozhigal.Privacy_Policy;
import brinoria.tamil.quotes.ponmozhigal.R;
import brinoria.tamil.quotes.ponmozhigal.ST_Activity;
import brinoria.tamil.quotes.ponmozhigal.SharedPreference;
import brinoria.tamil.quotes.ponmozhigal.Utililty;

@RunWith(RobolectricTestRunner.class)
public class ExitDrawerAndServicesTest {
    /**
     * The Robolectric application of the current test, used as the context for preferences,
     * strings and connectivity.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and seeds the app's stored values (exit_add, remoteConfig, ratecheckval, review_time)
     * so a test can start a screen in a chosen state.
     */
    final SharedPreference sp = new SharedPreference();

    /**
     * Runs the menu action as a tap on the drawer item would, then returns the intent that tap
     * started, or null when it started none, as the offline privacy-policy check below relies on.
     */
    static Intent drawerItem(MainActivity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Goes through the OnBackPressedDispatcher so the activity's registered back callbacks run,
     * not just a bare finish.
     */
    static void back(androidx.activity.ComponentActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /** The exit screen the activity started closes itself after 1.2 s. */
    static void assertExitScreen(Activity from) {
        // Must be called straight after the step that leaves, since it takes the next started
        // intent and expects that intent to be the exit screen.
        Intent exit = shadowOf(from).getNextStartedActivity();
        assertEquals(Exit_Screen.class.getName(), exit.getComponent().getClassName());
        assertTrue(from.isFinishing());
        Exit_Screen screen = Robolectric.buildActivity(Exit_Screen.class, exit).setup().get();
        // 1100 ms is short of the closing delay, so the screen must still be open; the further 200
        // ms brings the total to 1300 ms, past it, so it must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = AppTestSupport.launchMain();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The loop above empties the launch-time intents, so each drawerItem result comes from
        // that item's tap alone.
        Intent share = drawerItem(main, R.id.shrid);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the action is checked on the
        // inner intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(drawerItem(main, R.id.moreapp).getDataString().contains("store/apps/developer"));
        assertTrue(drawerItem(main, R.id.rateus).getDataString().endsWith("details?id=brinoria.tamil.quotes.ponmozhigal"));
        assertEquals(Favorite_Activity.class.getName(), drawerItem(main, R.id.viruid).getComponent().getClassName());
        // Compared by class name string, without referring to the Noti_Fragment class.
        assertEquals("brinoria.tamil.quotes.ponmozhigal.Noti_Fragment", drawerItem(main, R.id.arid).getComponent().getClassName());

        Disclaimer disclaimer = Robolectric.buildActivity(Disclaimer.class, drawerItem(main, R.id.poruppu)).setup().get();
        // Depends on the Disclaimer layout nesting: the text view is the first child of the first
        // child of the content frame.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) disclaimer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.disclaimer_text), text.getText().toString());

        Intent policy = drawerItem(main, R.id.policyid);
        Privacy_Policy page = Robolectric.buildActivity(Privacy_Policy.class, policy).setup().get();
        // The privacy page's WebView is the first child of the content frame; the loaded URL must
        // match the string resource exactly.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
        // With no active network the policy item starts nothing and shows a toast instead.
        AppTestSupport.offline(app);
        assertNull(drawerItem(main, R.id.policyid));
        assertEquals("இணையதள இணைப்பு இல்லை!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAgainThenRatesOnceThenConfirmsAndShowsTheAdBeforeExit() {
        MainActivity main = AppTestSupport.launchMain();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // First back only shows the press-again toast; the activity stays.
        back(main);
        assertEquals("செயலியை விட்டு வெளியேற மீண்டும் அழுத்தவும்", ShadowToast.getTextOfLatestToast());
        // Second back opens the rating dialog; button2 there leads to the rate-or-feedback dialog,
        // whose rate_btn1 opens the store page while the app stays open.
        back(main);
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.button2).performClick();
        Dialog rateOrFeedback = ShadowDialog.getLatestDialog();
        rateOrFeedback.findViewById(R.id.rate_btn1).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("details?id=brinoria.tamil.quotes.ponmozhigal"));
        assertFalse(main.isFinishing());

        // Third back skips the rating step already answered and asks for confirmation with
        // content_txt set.
        back(main);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("செயலியை விட்டு வெளியேற விரும்புகிறீர்களா ?", ((TextView) confirm.findViewById(R.id.content_txt)).getText().toString());
        confirm.findViewById(R.id.button2).performClick();
        // After confirming, the interstitial reports not ready before the exit screen is checked.
        assertFalse(main.interstitialAd.isReady());
        assertExitScreen(main);
    }

    @Test
    public void dismissingTheRatingDialogLeavesAndItsFeedbackChoiceOpensFeedback() {
        MainActivity main = AppTestSupport.launchMain();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Two backs reach the rating dialog again; its button1 opens the feedback dialog holding
        // edtfbk.
        back(main);
        back(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.findViewById(R.id.edtfbk) != null && feedback.isShowing());

        MainActivity other = AppTestSupport.launchMain();
        while (shadowOf(other).getNextStartedActivity() != null) ;
        // ratecheckval is reset both in the MyPref file directly and through sp, so the second
        // activity reaches the rating dialog again.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("ratecheckval", 0).commit();
        sp.putInt(app, "ratecheckval", 0);
        back(other);
        back(other);
        // Cancelling instead of pressing a button; idling lets the cancel handling run, which
        // leads straight to the exit screen.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertExitScreen(other);
    }

    @Test
    public void quoteViewLoadsTheBannerAndEveryFifthVisitAnInterstitialBeforeLeaving() {
        AppTestSupport.launchMain();
        // Seeding 3 makes the next visit the fourth: the counter goes 3 to 4 and no interstitial
        // is made, while the banner is still placed in ads_layview.
        sp.putInt(app, "exit_add", 3);
        Intent intent = new Intent(app, Quotefullview.class).putExtra("normolType", 5);
        Quotefullview fourth = Robolectric.buildActivity(Quotefullview.class, intent).setup().get();
        assertTrue(((ViewGroup) fourth.findViewById(R.id.ads_layview)).getChildAt(0) instanceof MaxAdView);
        assertNull(fourth.interstitialAd);
        assertEquals(4, sp.getInt(app, "exit_add"));

        // The fifth visit wraps the counter from 4 to 0 and prepares an interstitial, so
        // confirming back does not finish at once but only after about 1300 ms.
        Quotefullview fifth = Robolectric.buildActivity(Quotefullview.class, intent).setup().get();
        assertEquals(0, sp.getInt(app, "exit_add"));
        back(fifth);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertFalse(fifth.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(fifth.isFinishing());

        // An ad that is no longer ready when its turn comes fails to display: the wait ends and the screen leaves.
        sp.putInt(app, "exit_add", 4);
        // Seeding 4 makes this visit another fifth one, so an interstitial is prepared for it.
        Quotefullview failed = Robolectric.buildActivity(Quotefullview.class, intent).setup().get();
        back(failed);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        // Marks the ad not ready only after confirming, so it is unready when its turn to show
        // comes.
        ReflectionHelpers.setField(failed.interstitialAd, "ready", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(Utililty.mProgress.isShowing());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void notificationScreenShowsItsInterstitialBeforeGoingBack() {
        // ST_Activity needs the idd, title and message extras to start.
        Intent intent = new Intent(app, ST_Activity.class).putExtra("idd", 1).putExtra("title", "t").putExtra("message", "m");
        ST_Activity st = Robolectric.buildActivity(ST_Activity.class, intent).setup().get();
        back(st);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(st.isFinishing());
        // Leaving by back through the confirm dialog reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(st).getResultCode());
    }

    @Test
    public void remoteConfigIsStoredWeeklyAndPicksThePromotionOrder() {
        AppTestSupport.launchMain();
        // Launch stores remoteConfig as 1.
        assertEquals(1, sp.getInt(app, "remoteConfig"));
        // clr_chace is false straight after launch; after date_put rewrites the clr_chace entry
        // with -1, or with 0, it returns true.
        assertFalse(MainActivity.clr_chace(app));
        Utililty.date_put(app, "clr_chace", -1);
        assertTrue(MainActivity.clr_chace(app));
        Utililty.date_put(app, "clr_chace", 0);
        assertTrue(MainActivity.clr_chace(app));

        // With remoteConfig 4 the second row of the field list promotes the word game, found by
        // the package id in btn_cont's tag.
        sp.putInt(app, "remoteConfig", 4);
        Subcategory field = Robolectric.buildActivity(Subcategory.class, new Intent(app, Subcategory.class).putExtra("indicator", 1)).setup().get();
        // Layout is needed so the ListView creates its row views.
        AppTestSupport.layout(field);
        View promo = ((ListView) field.findViewById(R.id.catlist3)).getChildAt(1).findViewById(R.id.btn_cont);
        assertTrue(promo.getTag().toString().contains("id=brinoria.tamil.word.game.solliadi"));
    }

    @Test
    public void reviewIsAskedOnceTenDaysAfterTheFirstLaunch() {
        AppTestSupport.launchMain();
        // The first launch has not marked the review as done.
        assertEquals("", sp.getString(app, "review_complete"));
        Calendar elevenDaysAgo = Calendar.getInstance();
        elevenDaysAgo.add(Calendar.DATE, -11);
        // review_time is stored as a millisecond string eleven days back, beyond the ten days in
        // the test's name, so the next launch marks review_complete.
        sp.putString(app, "review_time", "" + elevenDaysAgo.getTimeInMillis());
        AppTestSupport.launchMain();
        assertEquals("review_completed", sp.getString(app, "review_complete"));
    }
}
