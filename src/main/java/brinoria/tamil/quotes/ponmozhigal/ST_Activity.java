/*
 * Shows one notification item. It reads the item's id, title and message from the intent extras,
 * marks the row as closed in a local SQLite table, and renders the message in a WebView, either as
 * a remote URL or as wrapped HTML. A bookmark button toggles the id in notify_mark. A share button
 * turns the message into plain text, downloading it first when the message is a link, and sends it
 * to an app the user picks from the list of ACTION_SEND handlers. A counter stored under
 * "Noti_list" decides when to load an interstitial ad, and every back action goes through go_back,
 * which uses the stored "Noti_add" value to choose between returning a result and restarting at
 * Indro_quote or MainActivity.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import brinoria.tamil.quotes.ponmozhigal.Activity.AdsUtil;
import brinoria.tamil.quotes.ponmozhigal.Activity.Indro_quote;
import brinoria.tamil.quotes.ponmozhigal.Activity.MainActivity;

/**
 * Reads the extras "idd", "Noti_add", "title" and "message" once in onCreate and keeps them in
 * fields, which the bookmark, share and back handlers read later.
 */
public class ST_Activity extends AppCompatActivity {

    WebView content_view;
    ImageView backdrop;
    LinearLayout addview;
    SQLiteDatabase myDB;
    FloatingActionButton markk;

    NestedScrollView scrool;


    RelativeLayout ads_layview;
    AppCompatButton btn_close;


    /**
     * Holds the share targets from the most recent showAllShareApp call. MyAdapter reads it on
     * every call, and item clicks index into it by list position, so it must be assigned before an
     * adapter is set.
     */
    List<ResolveInfo> listApp;
    String title = "", message = "", time = "";
    /**
     * show_id is the notification key used in both noti_cal and notify_mark. show_ads is copied
     * into the "Noti_add" preference, which go_back and onAdHidden read to pick where to navigate.
     */
    int show_id, show_ads;

    String tablenew = "noti_cal";
    SharedPreference sharedPreference = new SharedPreference();

    /**
     * Prefixed to shared text and shown in the sticky header. It stays empty when the intent
     * carries no extras.
     */
    String str_title = "";

    /**
     * Assigned only by loadApplovinInterstitial and set back to null when loading or display
     * fails. go_back shows the exit dialog only when this is non-null and ready.
     */
    MaxInterstitialAd interstitialAd;

    /**
     * Enabled from creation and registered in onCreate, so both system back and the close button
     * reach go_back instead of finishing directly.
     */
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            go_back();

        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay);
        AdsUtil.INSTANCE.initializeAdzz(this);
        getOnBackPressedDispatcher().addCallback(this, callback);
        // Opens the private database "myDB", creating it on first use. Every CREATE below uses IF
        // NOT EXISTS, so recreating the activity keeps existing rows.
        myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR," +
                "date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        // notify_mark stores bookmarked notification ids under its own uid key. Nothing in the
        // schema blocks duplicates; the count check in the bookmark click handler is what prevents
        // them.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");

        // WindowInsetsController exists only from API 30 (R). On older versions the status bar is
        // left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        }
        backdrop = findViewById(R.id.backdrop);
        markk = findViewById(R.id.fab);
        content_view = findViewById(R.id.web);
        scrool = findViewById(R.id.scrool);
        addview = findViewById(R.id.ads_lay);
        ads_layview = findViewById(R.id.ads_layview);

        // Ads are requested only when a network is available; otherwise the banner container is
        // hidden.
        if (Utililty.isNetworkAvailable(this)) {
            AdsUtil.INSTANCE.load_add_banner_AppLovin(this, ads_layview, Utililty.Noti_banner);

            // "Noti_list" cycles 1, 2, 3. When it is unset (0) or 3, it is reset to 1 and the
            // interstitial is loaded; otherwise it is incremented. Example: across four opens the
            // value goes 0→1 (load), 1→2, 2→3, 3→1 (load), so an ad loads on the first open and on
            // every third open after that.
            if (sharedPreference.getInt(this, "Noti_list") == 0 || sharedPreference.getInt(this, "Noti_list") == 3) {
                sharedPreference.putInt(getApplicationContext(), "Noti_list", 1);
                loadApplovinInterstitial();
            } else {
                sharedPreference.putInt(this, "Noti_list", sharedPreference.getInt(this, "Noti_list") + 1);
            }

        } else {
            ads_layview.setVisibility(View.GONE);
        }
        myDB.execSQL("update " + tablenew + " set isclose='1' where id='" + show_id + "'");
        // With no extras, title and message stay empty strings and show_id stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            show_id = bundle.getInt("idd");
            show_ads = bundle.getInt("Noti_add");
            title = bundle.getString("title");
            message = bundle.getString("message");
            // go_back and onAdHidden read this preference rather than the field, so the value has
            // to be stored here.
            sharedPreference.putInt(getApplicationContext(), "Noti_add", show_ads);
            str_title = title;
        }

        // Marks this notification as opened. show_id is concatenated directly into the SQL text.
        myDB.execSQL("update " + tablenew + " set isclose='1' where id='" + show_id + "'");

        // Whether a row exists for show_id picks the icon: book1 when the item is not bookmarked,
        // book when it is.
        Cursor cursor_fav = myDB.rawQuery("select * from notify_mark where id =" + show_id + " ", null);

        if (cursor_fav.getCount() == 0) {
            markk.setImageResource(R.drawable.book1);
        } else {
            markk.setImageResource(R.drawable.book);
        }
        cursor_fav.close();

        markk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-queries on every click, so the toggle follows the table's current state. With
                // no row it inserts the id; otherwise it deletes every row holding that id.
                Cursor cursor = myDB.rawQuery("select * from notify_mark where id =" + show_id + " ", null);
                if (cursor.getCount() == 0) {
                    myDB.execSQL("INSERT INTO notify_mark(id) values ('" + show_id + "');");
                    markk.setImageResource(R.drawable.book);
                    Utililty.toast_center(ST_Activity.this, "அறிவிப்பு சேமிக்கப்பட்டது");
                } else {
                    myDB.execSQL("delete from notify_mark where id = '" + show_id + "'");
                    markk.setImageResource(R.drawable.book1);
                    Utililty.toast_center(ST_Activity.this, "அறிவிப்பு நீக்கப்பட்டது");
                }
                cursor.close();
            }
        });

        FloatingActionButton fab_share = findViewById(R.id.fab_share1);
        fab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A bundle without a "message" extra leaves message null, and sharing stops here.
                if (message == null) {
                    return;
                }
                // A message starting with "http" is treated as a link. link_data_get with type 0
                // downloads its content and then opens the share list itself.
                boolean stringshare = message.startsWith("http");
                System.out.println("stringshare == :" + stringshare);

                if (stringshare) {
                    link_data_get(message, 0);
                } else {

                    final Dialog dialog = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(R.layout.share_dialog);
                    ListView shareListView = dialog.findViewById(R.id.share_list);

                    listApp = showAllShareApp();
                    if (listApp != null) {
                        shareListView.setAdapter(new MyAdapter());
                        // The clicked position i indexes listApp, the same list MyAdapter
                        // displays, so row i and the chosen app always match.
                        shareListView.setOnItemClickListener((adapterView, view1, i, l) -> {

                            // Messages that mention the bamini font, in exactly these three
                            // spellings, take the conversion path; all others are shared as plain
                            // stripped text.
                            if (message.contains("BAMINI") || message.contains("bamini") || message.contains("Bamini")) {
                                // Tags are stripped first, so the markers below are substituted
                                // into the plain-text form.
                                String result1 = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
                                // The pieces are cut from the raw HTML message. Only pieces whose
                                // text also appears unchanged in the stripped result receive a
                                // marker.
                                String[] substrings = Utililty.substringsBetween(message, "<tt>", "</tt>");
                                System.out.println("Notification content :  " + Arrays.toString(substrings));
                                if (substrings != null) {
                                    Log.e("strrr", "" + substrings.length);
                                    // Protect the <tt> parts from the Tamil conversion with numbered placeholders
                                    for (int i1 = 0; i1 < substrings.length; i1++) {
                                        // Example: with pieces ["abc", "xyz"], "abc" becomes
                                        // "((?))0((?))" and "xyz" becomes "((?))1((?))" before
                                        // conversion.
                                        result1 = result1.replace(substrings[i1], "((?))" + i1 + "((?))");
                                        Log.e("strrrr1", result1);
                                    }
                                    // The title is prepended only in this branch, followed by a
                                    // blank line and the converted text.
                                    result1 = str_title + "\n\n" + CodetoTamilUtil.convertToTamil(0, result1);
                                    // Restores the pieces in the same index order. A marker is
                                    // found only if the conversion left its text unchanged.
                                    for (int i1 = 0; i1 < substrings.length; i1++) {
                                        result1 = result1.replace("((?))" + i1 + "((?))", substrings[i1]);
                                        Log.e("strrrr2", result1);
                                    }

                                    // The two arrays pair up by index, so they must stay the same
                                    // length. Example: "&#36;" becomes "$", and both "&#8242;" and
                                    // "&#39;" become the prime mark.
                                    String[] htmlEntities = {"&#36;", "&#8242;", "&#39;"};
                                    String[] unicodeCharacters = {"$", "′", "′"};
                                    for (int i2 = 0; i2 < htmlEntities.length; i2++) {
                                        result1 = result1.replace(htmlEntities[i2], unicodeCharacters[i2]);
                                    }

                                    share(listApp.get(i), result1, "பொன்மொழிகள்");

                                } else {
                                    // With no <tt> pieces, the whole stripped text is converted
                                    // and no title is prepended.
                                    String result2 = CodetoTamilUtil.convertToTamil(0, result1);

                                    String[] htmlEntities = {"&#36;", "&#8242;", "&#39;"};
                                    String[] unicodeCharacters = {"$", "′", "′"};
                                    for (int i2 = 0; i2 < htmlEntities.length; i2++) {
                                        result2 = result2.replace(htmlEntities[i2], unicodeCharacters[i2]);
                                    }

                                    share(listApp.get(i), result2, "பொன்மொழிகள்");
                                }
                            } else {
                                // Shared as stripped plain text, with no conversion and no title.
                                String result1 = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY).toString();
                                share(listApp.get(i), result1, "பொன்மொழிகள்");
                            }
                            dialog.dismiss();
                        });
                    }

                    // The dialog is shown even when listApp is null; the list then has no adapter.
                    dialog.show();
                }

            }
        });

        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, does not run.
        content_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        TextView txt_sticky;
        txt_sticky = findViewById(R.id.sticky);
        txt_sticky.setText(str_title);

        // JavaScript is enabled for both remote pages and the inline HTML.
        content_view.getSettings().setJavaScriptEnabled(true);
        // Wraps the message in a page that registers the asset font baamini.ttf under the family
        // 'bamini', so markup naming that face renders with it.
        String html = "<!DOCTYPE html> <html><head><style> body { font-size:20px; } table { font-size:20px; "
                + "<font face='bamini' "
                + "> }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } "
                + "</style> </head> <body ><br><br><br>"
                + message + "</body></html>";


        // Requires a non-null message. A link loads the remote page directly; any other message
        // loads the wrapper HTML with an empty base URL.
        if (message.startsWith("http")) {

            content_view.loadUrl(message);

        } else {
            content_view.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        }

        content_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation started inside the page goes to an external ACTION_VIEW
                // activity. Returning true keeps the WebView on its current page. Failures, such
                // as no handler, are only logged.
                try {

                    Intent sharingIntent1 = new Intent();
                    sharingIntent1.setAction(Intent.ACTION_VIEW);
                    sharingIntent1.addCategory(Intent.CATEGORY_BROWSABLE);
                    sharingIntent1.setData(Uri.parse(url));
                    startActivity(sharingIntent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // Shows a progress dialog each time a page starts loading. onPageFinished
                    // dismisses it through the static Utililty.mProgress field.
                    Utililty.mProgress(ST_Activity.this, "ஏற்றுகிறது காத்திருக்கவும்... ", true).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Utililty.mProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            // An empty override, so load errors produce no message.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });

        btn_close = findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the dispatcher, so the close button follows the same go_back path
                // as system back.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

    }


    /**
     * Downloads url_str on a background thread and joins its non-blank lines. On the UI thread it
     * then strips the markup and either opens the share list (type 0) or starts an ACTION_VIEW
     * intent, falling back to the share list. This class calls it only with type 0.
     */
    public void link_data_get(final String url_str, int type) {
        // A one-element array acts as a mutable holder. The worker thread writes it and the
        // handler's runnable reads it, since captured locals must be effectively final.
        final String[] fi_result = {""};
        Utililty.mProgress(this, "loading...", false).show();
        // Binds the handler to the caller's looper, which is the main thread when called from the
        // click handler. requireNonNull throws if the calling thread has no looper.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable myRunnable = new Runnable() {
                    public void run() {
                        // Dismisses the "loading..." dialog before any parsing starts, so it
                        // closes even if parsing fails.
                        Utililty.mProgress.dismiss();

                        try {
                            System.out.println("linkkkk : " + fi_result[0]);
                            // The order of the two replacements matters. Telephone anchors are
                            // rewritten first, so the general "<a href=" removal on the next line
                            // leaves them alone. Every other anchor opening becomes a space, so
                            // the link target survives as plain text.
                            fi_result[0] = fi_result[0].replace("<a href=tel:", "<a tel:");
                            fi_result[0] = fi_result[0].replace("<a href=", " ");
                            System.out.println("linkkkkxyz : " + fi_result[0]);

                            if (fi_result[0] != null) {
                                if (type == 0) {
                                    String result = Html.fromHtml(fi_result[0]).toString();
                                    // Removes leftover ">" characters and one specific inline CSS
                                    // rule that can come through Html.fromHtml as visible text.
                                    result = result.replace(">", "").replace("/>", "").replace("body{font-family: 'Noto Sans Tamil', sans-serif;}", "");
                                    // Builds the shared text as the title, a blank line, then the
                                    // fetched text. It is final so the click listener can capture
                                    // it.
                                    final String finalResult = str_title + "\n\n" + result;
                                    final Dialog dialog = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                                    dialog.setContentView(R.layout.share_dialog);
                                    ListView shareListView = dialog.findViewById(R.id.share_list);

                                    listApp = showAllShareApp();
                                    if (listApp != null) {
                                        shareListView.setAdapter(new MyAdapter());
                                        shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                share(listApp.get(i), finalResult, "பொன்மொழிகள்");
                                                dialog.dismiss();
                                            }
                                        });
                                    }

                                    dialog.show();

                                } else {
                                    // Any type other than 0 starts an ACTION_VIEW intent with the
                                    // title as its subject. If no activity handles it, the catch
                                    // builds the same share list as type 0 from the fetched text.
                                    try {
                                        String result = Html.fromHtml(fi_result[0]).toString();
                                        result = result.replace(">", "").replace("/>", "").replace("&", "%26");
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setType("text/*");
                                        System.out.println("printre==" + result);
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, str_title);
                                        sendIntent.setAction(Intent.ACTION_VIEW);
                                        startActivity(sendIntent);
                                    } catch (ActivityNotFoundException ex) {
                                        String result = Html.fromHtml(fi_result[0]).toString();
                                        result = result.replace(">", "").replace("/>", "");
                                        final String finalResult = str_title + "\n\n" + result;
                                        final Dialog dialog12 = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                                        dialog12.setContentView(R.layout.share_dialog);
                                        ListView shareListView = dialog12.findViewById(R.id.share_list);

                                        listApp = showAllShareApp();
                                        if (listApp != null) {
                                            shareListView.setAdapter(new MyAdapter());
                                            shareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                    share(listApp.get(i), finalResult, "பொன்மொழிகள்");
                                                    dialog12.dismiss();
                                                }
                                            });
                                        }

                                        dialog12.show();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            System.out.println("linkkkk : " + e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utililty.toast_center(ST_Activity.this, "Try again...");
                                }
                            });
                        }
                    }
                };
                // Posts the work to the main thread, where all the dialog and view work above must
                // run.
                runOnUiThread(myRunnable);
            }
        };
        // Network reads run on a separate thread, because Android throws
        // NetworkOnMainThreadException for network access on the main thread.
        new Thread() {
            public void run() {
                StringBuffer result = new StringBuffer("");
                URL url = null;
                try {
                    url = new URL(url_str);

                    try (BufferedReader in = new BufferedReader(
                            new InputStreamReader(url.openStream()))) {

                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            // Blank lines are dropped and line breaks are not kept, so the lines
                            // are concatenated directly and only the HTML tags give the result
                            // structure.
                            if (inputLine.trim().length() != 0) {
                                result.append(inputLine);
                            }
                            System.out.println("linkkkk : " + result.toString());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("linkkkk : " + e);
                    runOnUiThread(() -> {
                        Utililty.mProgress.dismiss();
                        Utililty.toast_center(ST_Activity.this, "Try again...");
                    });
                    return;
                }


                fi_result[0] = result.toString();
                System.out.println("linkkk=== " + Html.fromHtml(fi_result[0]));
                System.out.println("linkkk123=== " + fi_result[0]);
                // Only a successful read reaches the handler. The message itself is empty, and the
                // text travels through fi_result.
                handler.sendEmptyMessage(0);

            }

        }.start();
    }

    /**
     * Asks the package manager for every activity that accepts ACTION_SEND with text/plain; the
     * sample extra does not affect matching. The order of the returned list sets both the dialog
     * rows and the click indices.
     */
    private List<ResolveInfo> showAllShareApp() {
        PackageManager packageManager = getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        shareIntent.setType("text/plain");
        List<ResolveInfo> allShareApps = packageManager.queryIntentActivities(shareIntent, 0);
        return allShareApps;
    }

    private void share(ResolveInfo shareApp, String message, String subject) {
        if (shareApp.activityInfo.packageName.equals("com.whatsapp")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            String message1 = "கவினின் பொன்மொழிகள் அப்ளிகேஷன் வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய கீழ்கண்ட லிங்க் ஐ " +
                    "கிளிக் செய்யவும்!" + "\n\n" + " " + "https://share.example/app" + "\n\n" + message + "\n\n" +
                    "தலைவர்கள், அறிஞர்கள், கவிஞர்கள், ஆன்மிகவாதிகள் போன்றோரின்  பொன்மொழிகளை படித்து சிந்தனையை செழுமையாக்கிட கீழே உள்ள லிங்கை கிளிக் செய்யவும்!!!" + "\n\n" + "https://share.example/app";

            // Only &, + and # are percent-encoded, as %26, %2B and %23; in a URI query these would
            // otherwise end the text parameter, turn into spaces or start a fragment. replaceAll
            // takes a regex, so "+" needs escaping as "\\+". Example: "A&B" becomes "A%26B".
            message1 = message1.replaceAll("&", "%26");
            message1 = message1.replaceAll("\\+", "%2B");
            message1 = message1.replaceAll("#", "%23");
            Uri whatsAppUri = Uri.parse("whatsapp://send?text=" + message1);
            // Overwrites the ACTION_SEND set above, so the intent opens the URI inside the
            // com.whatsapp package.
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(whatsAppUri);
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } else {
            String message1 = "கவினின் பொன்மொழிகள் அப்ளிகேஷன் வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய கீழ்கண்ட லிங்க் ஐ " +
                    "கிளிக் செய்யவும்!" + "\n\n" + " " + "https://share.example/app" + "\n\n" + message + "\n\n" +
                    "தலைவர்கள், அறிஞர்கள், கவிஞர்கள், ஆன்மிகவாதிகள் போன்றோரின்  பொன்மொழிகளை படித்து சிந்தனையை செழுமையாக்கிட கீழே உள்ள லிங்கை கிளிக் செய்யவும்!!!" + "\n\n" + "https://share.example/app";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message1);
            // Setting the component makes the intent explicit, so the app picked in the dialog
            // receives it without a second chooser.
            sendIntent.setComponent(new ComponentName(shareApp.activityInfo.packageName, shareApp.activityInfo.name));
            sendIntent.setType("text/*");
            startActivity(sendIntent);
        }

    }

    /**
     * Caches a row's views in its tag, so recycled rows skip repeated findViewById calls.
     */
    static class ViewHolder {
        ImageView ivLogo;
        TextView tvAppName;
        TextView tvPackageName;
    }

    /**
     * Reads the listApp field on every call rather than a copy. getCount throws if listApp is
     * null, which is why callers set this adapter only after a null check.
     */
    class MyAdapter extends BaseAdapter {
        PackageManager pm = ST_Activity.this.getPackageManager();

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int pos) {
            return listApp.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // The position doubles as the id, so ids are not stable if listApp is replaced.
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A null convertView means there is no recycled row: inflate layout_share_app and
            // store a new holder in its tag. Otherwise reuse the holder already in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ST_Activity.this).inflate(R.layout.layout_share_app, parent, false);
                holder.ivLogo = convertView.findViewById(R.id.iv_logo);
                holder.tvAppName = convertView.findViewById(R.id.tv_app_name);
                holder.tvPackageName = convertView.findViewById(R.id.tv_app_package_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ResolveInfo info = listApp.get(position);
            // The icon and label are loaded from the package manager each time a row is bound.
            holder.ivLogo.setImageDrawable(info.loadIcon(pm));
            holder.tvAppName.setText(info.loadLabel(pm));
            holder.tvPackageName.setText(info.activityInfo.packageName);
            return convertView;
        }
    }


    /**
     * If an interstitial is loaded and ready, it asks through exitAlertfun, and onAdHidden later
     * performs the same navigation as below. Otherwise a "Noti_add" value of 1 clears the flag and
     * restarts: finishAffinity closes this task's activities, then Indro_quote starts when the
     * saved "indroScreen" string differs from today's date, or MainActivity when it matches. Any
     * other value finishes with RESULT_OK.
     */
    public void go_back() {
        System.out.println("--------Noti_add " + sharedPreference.getInt(this, "Noti_add"));
        if (interstitialAd != null && interstitialAd.isReady()) {
            exitAlertfun();
        } else {
            if (sharedPreference.getInt(ST_Activity.this, "Noti_add") == 1) {
                sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
                Date date = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date);
                // This string is compared with the one stored under "indroScreen", so both must
                // use this pattern. Month names follow the default locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String formattedDate = dateFormat.format(date);
                sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
                String spf_date = sharedPreference.getString(this, "indroScreen");
                if (!spf_date.equals(formattedDate)) {
                    finishAffinity();
                    Intent intent = new Intent(ST_Activity.this, Indro_quote.class);
                    startActivity(intent);
                } else {
                    finishAffinity();
                    Intent intent = new Intent(ST_Activity.this, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

        }


    }

    /**
     * The listener named btncancel (button2) confirms leaving: it shows a loading dialog and shows
     * the ad 1200 ms later. The actual exit happens in onAdHidden, or through go_back if display
     * fails. button1 only dismisses the dialog, so the user stays on the screen.
     */
    public void exitAlertfun() {
        Dialog ratedia = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ratedia.setContentView(R.layout.feed);

        TextView content = ratedia.findViewById(R.id.content_txt);
        content.setText("நீங்கள் வெளியேற விரும்புகிறீர்களா ?");

        Button btncancel = ratedia.findViewById(R.id.button2);
        Button btnratenow = ratedia.findViewById(R.id.button1);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratedia.dismiss();

                Utililty.loadingDialog(ST_Activity.this);
                Handler handler = new Handler(Looper.myLooper());
                // interstitialAd is read when the runnable runs, 1200 ms after the click, not at
                // the moment of the click.
                handler.postDelayed(() -> interstitialAd.showAd(), 1200);
            }
        });

        btnratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratedia.dismiss();

            }

        });

        ratedia.show();
    }

    /**
     * Creates the interstitial for the Utililty.Noti_Exit ad unit and starts loading it. The
     * listener drives the exit flow: display dismisses the loading dialog, hiding the ad navigates
     * as go_back does, and a failure clears interstitialAd.
     */
    public void loadApplovinInterstitial() {
        interstitialAd = new MaxInterstitialAd(Utililty.Noti_Exit, this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Utililty.loadingDialogdismiss();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Resets the open counter to 1, so the next load comes on the third open after
                // this one (1→2, 2→3, then load at 3).
                sharedPreference.putInt(getApplicationContext(), "Noti_list", 1);
                System.out.println("Ad ad dismis");
                Date date = Calendar.getInstance().getTime();
                System.out.println("Current time => " + date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String formattedDate = dateFormat.format(date);
                if (sharedPreference.getInt(ST_Activity.this, "Noti_add") == 1) {
                    sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
                    String spf_date = sharedPreference.getString(ST_Activity.this, "indroScreen");
                    if (!(spf_date.equals(formattedDate))) {
                        finishAffinity();
                        Intent intent = new Intent(ST_Activity.this, Indro_quote.class);
                        startActivity(intent);
                    } else {
                        finishAffinity();
                        Intent intent = new Intent(ST_Activity.this, MainActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                System.out.println("ad show position : faild loaded " + error.getWaterfall());
                // With the field null, go_back takes the direct navigation path instead of the
                // exit dialog.
                interstitialAd = null;
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                interstitialAd = null;
                Utililty.loadingDialogdismiss();
                // interstitialAd is now null, so go_back navigates straight away without showing
                // the dialog again.
                go_back();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }
        });
        interstitialAd.loadAd();

    }


    @Override
    protected void onDestroy() {
        // Releases the ad, dismisses any loading dialog still showing and closes myDB. No handler
        // may use myDB after this runs.
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        Utililty.loadingDialogdismiss();
        myDB.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("@@@ssss");
        // Records a per-day "open" flag, keyed by the string from get_curday, set to 1 the first
        // time this screen resumes on a given day.
        if (sharedPreference.getInt(this, "open" + get_curday()) == 0) {
            sharedPreference.putInt(this, "open" + get_curday(), 1);
        }
    }

    /**
     * Builds "day/month/year" without zero padding. Calendar.MONTH is zero-based, so 1 is added.
     * Example: day 5 with month index 2 gives "5/3/<year>".
     */
    public String get_curday() {
        Calendar cal = Calendar.getInstance();
        int mo = cal.get(Calendar.MONTH);
        int ye = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DATE);
        return day + "/" + (mo + 1) + "/" + ye;
    }

}
