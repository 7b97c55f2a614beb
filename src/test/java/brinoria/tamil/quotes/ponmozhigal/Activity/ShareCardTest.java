/*
 * Follows a quote from its share dialog to the outgoing share. The chosen option starts
 * share_layout with the quote text, category and person as extras. share_layout saves the card as
 * an image under the Quotes folder of the external files dir, finishes, and starts a chooser whose
 * target carries a content URI from the app's FileProvider authority. Which package the target
 * names depends on what the test has installed; with nothing installed the first two options only
 * toast.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import brinoria.tamil.quotes.ponmozhigal.AppTestSupport;
import brinoria.tamil.quotes.ponmozhigal.share_layout;

@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {

    /** FileProvider keeps its roots statically; each test has its own external files dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // getDeclaredField throws if sCache is renamed, so every test here would fail at setup
        // rather than share stale roots.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static void install(String packageName) {
        // A bare PackageInfo is enough for the package manager to report the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens Gandhi's first quote and its share dialog. */
    static Quotefullview openShareDialog() {
        // Opens the first quote of that person through BrowsingTest's helper and clicks shareicon
        // on the page the pager shows.
        Quotefullview full = BrowsingTest.openGandhisQuote(AppTestSupport.launchMain(), 0);
        BrowsingTest.currentPage(full).findViewById(brinoria.tamil.quotes.ponmozhigal.R.id.shareicon).performClick();
        while (shadowOf(full).getNextStartedActivity() != null) ;
        // The loop above drops intents started before the share option is picked, so shareCard
        // reads the one the option starts.
        return full;
    }

    /** Runs share_layout from the intent the dialog started; returns the chooser's target intent. */
    static Intent shareCard(Quotefullview full, String fileName) {
        Intent card = shadowOf(full).getNextStartedActivity();
        assertEquals(share_layout.class.getName(), card.getComponent().getClassName());
        assertEquals("நீ காண விரும்பும் மாற்றமாக நீயே இரு.", card.getStringExtra("cont_pos"));
        assertEquals("வாழ்க்கை", card.getStringExtra("cont_pos1"));
        assertEquals("காந்தி", card.getStringExtra("name"));
        // Layout gives the card view a size; 60 ms of main-looper time then lets the save, finish
        // and chooser start happen.
        share_layout share = Robolectric.buildActivity(share_layout.class, card).setup().get();
        AppTestSupport.layout(share);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // The file name differs by option (screenshot.jpg or screenshot.jpeg), so callers pass the
        // name they expect.
        File saved = new File(new File(share.getExternalFilesDir(null), "Quotes"), fileName);
        assertTrue(saved.length() > 0);
        assertTrue(share.isFinishing());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = target.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from the app's provider and point at the saved file's
        // name.
        assertEquals("content", stream.getScheme());
        assertEquals("brinoria.tamil.quotes.ponmozhigal.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + fileName));
        return target;
    }

    @Test
    public void facebookShareSendsTheCardToFacebook() {
        // With this package installed, clicking r1 makes the share target name that package.
        install("com.facebook.katana");
        Quotefullview full = openShareDialog();
        full.r1.performClick();
        assertEquals("com.facebook.katana", shareCard(full, "screenshot.jpg").getPackage());
    }

    @Test
    public void whatsappShareSendsTheCardToWhatsapp() {
        // With this package installed, clicking r2 makes the share target name that package.
        install("com.whatsapp");
        Quotefullview full = openShareDialog();
        full.r2.performClick();
        assertEquals("com.whatsapp", shareCard(full, "screenshot.jpeg").getPackage());
    }

    @Test
    public void othersShareOffersTheCardToAnyApp() {
        // r4 needs no installed package and leaves the target without one, so the chooser offers
        // every app.
        Quotefullview full = openShareDialog();
        full.r4.performClick();
        assertNull(shareCard(full, "screenshot.jpg").getPackage());
    }

    /**
     * Nothing is installed, so r1 and r2 each toast a download request (the two texts differ by a
     * trailing space) and start no activity.
     */
    @Test
    public void missingAppAsksToDownloadItAndSharesNothing() {
        Quotefullview full = openShareDialog();
        full.r1.performClick();
        assertEquals("செயலியை தரவிறக்கம் செய்யவும்", ShadowToast.getTextOfLatestToast());
        full.r2.performClick();
        assertEquals("செயலியை தரவிறக்கம் செய்யவும் ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(full).getNextStartedActivity());
    }
}
