/*
 * The home screen of a quotes app. On creation it prepares local SQLite tables for notifications
 * and favourites, may refresh a remote-config value, registers or updates the push token with the
 * server, schedules a daily alarm, copies the bundled quote database once and reports the install
 * referrer once. getData fills five horizontal category rows from quotetab, and onFavourite fills
 * a sixth from saved favourites on each resume. Back presses run a two-step exit: the first shows
 * a toast, and later ones go through rating, feedback or confirm dialogs that end in Exit_Screen,
 * sometimes after an interstitial ad. Flags kept in SharedPreference through sp decide which of
 * these one-time steps still need to run.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import static brinoria.tamil.quotes.ponmozhigal.Utililty.android_id;
import static brinoria.tamil.quotes.ponmozhigal.Utililty.isNetworkAvailable;
import static brinoria.tamil.quotes.ponmozhigal.Utililty.mProgress;
import static brinoria.tamil.quotes.ponmozhigal.Utililty.toast_normal;
import static brinoria.tamil.quotes.ponmozhigal.Utililty.versioncode_get;
import static brinoria.tamil.quotes.ponmozhigal.Utililty.versionname_get;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import brinoria.tamil.quotes.ponmozhigal.Adapter.CustomGridMain;
import brinoria.tamil.quotes.ponmozhigal.Adapter.RecyclerViewAdapter;
import brinoria.tamil.quotes.ponmozhigal.DailyTestReceiver;
import brinoria.tamil.quotes.ponmozhigal.DataBaseHelper;
import brinoria.tamil.quotes.ponmozhigal.Model.LeadersList;
import brinoria.tamil.quotes.ponmozhigal.Noti_Fragment;
import brinoria.tamil.quotes.ponmozhigal.Privacy_Policy;
import brinoria.tamil.quotes.ponmozhigal.R;
import brinoria.tamil.quotes.ponmozhigal.ServerUtilities;
import brinoria.tamil.quotes.ponmozhigal.SharedPreference;
import brinoria.tamil.quotes.ponmozhigal.Utililty;

/**
 * Acts as its own install-referrer listener, drawer-menu listener and click handler, so the
 * referrer callbacks, navigation items and the bell, badge and six row headings all arrive in
 * methods of this class.
 */
public class MainActivity extends AppCompatActivity implements InstallReferrerStateListener,
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Holds whichever adapter generateDataList built most recently; its notifyDataSetChanged call
     * acts on this field, not on a particular row.
     */
    private RecyclerViewAdapter recycleViewAdapter;
    TextView textView1, textView2, textView3, textView4, textView5, textView6, count1;
    ImageView bell;
    RecyclerView recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6;
    /**
     * Created with the activity and used only in onCreate to schedule the daily alarm.
     */
    DailyTestReceiver alarmTest = new DailyTestReceiver();
    private GridView gridView;
    CardView cardFav;
    SharedPreferences.Editor editor;
    /**
     * Static preference wrapper shared by the static clr_chace and all instance code; it holds the
     * one-time flags such as db_move, referrerCheck, fcm_update, isvalid and ratecheckval.
     */
    static SharedPreference sp = new SharedPreference();
    InstallReferrerClient mReferrerClient;
    /**
     * Filled by position from the referrer string in onInstallReferrerSetupFinished; any part the
     * referrer lacks stays an empty string and is still sent.
     */
    String source = "", medium = "", campaign = "";
    private DataBaseHelper dataBaseHelper;
    /**
     * Scratch fields that onFavourite and getData.onPostExecute overwrite for each cursor row
     * before copying them into a LeadersList.
     */
    int countname;
    String name, image, id;
    /**
     * Reused by onPostExecute for each of the five category queries and closed after each one.
     */
    Cursor cursor;
    SharedPreferences pref;
    /**
     * Starts at 0 and is set to 1 when the user picks a rating or feedback button. The rating
     * dialogs' dismiss listeners only exit while it is 0, and feedBack's dismiss listener only
     * exits once it is 1.
     */
    int feedcheck = 0;
    /**
     * Counts back presses outside the drawer. Only the first press increments it, and no code here
     * resets it, so every later press goes into the exit flow.
     */
    int back_flag = 0;
    int ad = 0;
    /**
     * mydb is the myDB store holding noti_cal and notify_mark; sqlDb is LeadersData holding
     * LeadersFavourite. Both are opened in onCreate and closed in onDestroy.
     */
    SQLiteDatabase mydb, sqlDb;
    Dialog feedratedialog;
    /**
     * The ponmozhi database, opened in onCreate before the one-time copy and closed in onDestroy.
     */
    SQLiteDatabase database;
    /**
     * imgs, clrs and heads are parallel arrays. CustomGridMain receives all three, so each index
     * should give one grid cell's icon, colour and heading, and they must keep the same length
     * (six).
     */
    Integer[] imgs;
    Integer[] clrs;
    String[] heads;
    LinearLayout adds;

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so it only
     * receives while the screen is in front.
     */
    BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * Created enabled, so it handles every back press while this activity is in front, in place of
     * the default finish.
     */
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Looks the drawer up again before testing it; an open drawer always takes priority,
            // and closing it does not count as a back press.
            drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // Second and later presses. While ratecheckval in the sp store is still 0, the
                // rating dialog runs; otherwise the user goes to the exit confirmation or straight
                // out.
                if (back_flag != 0) {
                    if (sp.getInt(MainActivity.this, "ratecheckval") == 0) {
                        ratefun();
                    } else {
                        // A loaded ad gets a confirmation dialog whose yes button shows it. With
                        // no ad, the exit screen opens at once without asking.
                        if (interstitialAd != null && interstitialAd.isReady())
                            exitAlertfun();
                        else
                            exit_dia();
                    }
                } else {
                    // The first press only arms the exit and shows a toast, so one accidental
                    // press never leaves the app.
                    back_flag++;
                    toast_normal(MainActivity.this, "செயலியை விட்டு வெளியேற மீண்டும் அழுத்தவும்");
                }
            }
        }
    };

    DrawerLayout drawer;
    /**
     * Remote Config key whose value remoteConfig stores as the int preference remoteConfig.
     */
    static String SORT_ORDER_CONFIG_KEY = "app_sort_order";
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    AppUpdateManager appUpdateManager;

    /**
     * Set to null when loading or display fails. Every exit path tests for null and isReady before
     * showing it and falls back to exit_dia otherwise.
     */
    MaxInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ad SDK is initialised before the back callback and the rest of the screen are set
        // up.
        AdsUtil.INSTANCE.initializeAdzz(MainActivity.this);
        // Registering with this as the lifecycle owner ties the callback to the activity, so it is
        // removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

        // From Android 13 the notification permission must be granted at runtime; it is requested
        // under code 113, and nothing in this class reads the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 113);
        }
        // The insets controller used here exists only from API 30, so older devices keep their
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        }

        /* ToolBar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // CREATE TABLE IF NOT EXISTS makes these statements harmless on every launch after the
        // first; existing rows and columns are left as they are.
        mydb = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        mydb.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "title VARCHAR," +
                "message VARCHAR," +
                "date VARCHAR," +
                "time VARCHAR," +
                "isclose INT(4)," +
                "isshow INT(4) default 0," +
                "type VARCHAR," +
                "bm VARCHAR," +
                "ntype VARCHAR," +
                "url VARCHAR);");
        mydb.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "id integer);");

        // Favourites store read by onFavourite; a person can appear in several rows, and the
        // grouped query counts them.
        sqlDb = openOrCreateDatabase("LeadersData", Context.MODE_PRIVATE, null);
        sqlDb.execSQL("Create Table If Not Exists LeadersFavourite(id1 Integer Not Null Primary Key AUTOINCREMENT," +
                "isFavourite Varchar," +
                "personName Varchar," +
                "image1 Varchar)");

        // When clr_chace reports the stored date has been reached, a new value is saved under key
        // clr_chace (which clr_chace later parses as a dd/M/yyyy date) and remote config is
        // fetched.
        if (clr_chace(MainActivity.this)) {
            Utililty.date_put(MainActivity.this, "clr_chace", 7);
            remoteConfig();
        }

        // Separate MyPref handle; ratefun writes ratecheckval through this editor and also reads
        // it back from pref when deciding whether to show the rating dialog.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // Helper used by getData to query quotetab and by nothing else in this class.
        dataBaseHelper = new DataBaseHelper(this);

        // Runs before the layout is used so the screen-size values it stores are ready for other
        // screens.
        smallestWidth();


        // Subscribes to the global topic whenever a registrationComplete broadcast arrives while
        // the screen is resumed.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                }
            }
        };

        // With isvalid at 0, a fresh token is posted as a new registration, but only if a token
        // was already stored. Otherwise an update is sent when the stored fcm_update is below the
        // current version code. Both paths save the version code to fcm_update once the server
        // call returns.
        if (sp.getInt(this, "isvalid") == 0) {
            if (sp.getString(this, "token").length() > 0) {
                // The token arrives asynchronously on the task's success listener; send_gcmpost
                // then does the network work on its own thread.
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                    try {
                        System.out.println("=====refreshedToken 2");
                        send_gcmpost(token);
                    } catch (Exception e) {
                        System.out.println("=====refreshedToken 2 Exception: " + e.getMessage());
                    }
                });
            }
        } else {
            // Example: fcm_update 12 and version code 13 sends one update, after which fcm_update
            // becomes 13 and later launches skip this block until the next version.
            if (sp.getInt(this, "fcm_update") < Utililty.versioncode_get(this)) {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                    try {
                        System.out.println("=====refreshedToken 2");
                        send_gcmupdate(token);
                    } catch (Exception e) {
                        System.out.println("=====refreshedToken 2 Exception: " + e.getMessage());
                    }
                });
            }
        }

        bell = findViewById(R.id.bell);
        count1 = findViewById(R.id.count);

        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);
        textView6 = findViewById(R.id.textView6);
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView3 = findViewById(R.id.recyclerView3);
        recyclerView4 = findViewById(R.id.recyclerView4);
        recyclerView5 = findViewById(R.id.recyclerView5);
        recyclerView6 = findViewById(R.id.recyclerView6);
        cardFav = findViewById(R.id.cardFav);
        gridView = findViewById(R.id.grid_main);
        bell.setOnClickListener(this);
        count1.setOnClickListener(this);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        textView6.setOnClickListener(this);

        // Shows the progress dialog, then fills category rows 1 to 5 once the executor's empty
        // background step finishes.
        new getData().execute();

        adds = findViewById(R.id.ads_lay);
        // The ad is loaded only if the device is online at launch. Otherwise interstitialAd stays
        // null, and every exit path goes straight to exit_dia.
        if (isNetworkAvailable(MainActivity.this))
            loadApplovinInterstitial();

        // The order of these three arrays matches, so index 5 pairs the last icon and colour with
        // the last heading, which shares textView6's favourites role.
        imgs = new Integer[]{R.drawable.thalaivaricon, R.drawable.aringaricon, R.drawable.kavingaricon,
                R.drawable.aa, R.drawable.poduicon, R.drawable.viruppamanavaicon};
        clrs = new Integer[]{R.color.medium_purple, R.color.lite_green_dark, R.color.teal, R.color.yellow,
                R.color.orange, R.color.stylish_red};
        heads = new String[]{"தலைவர்கள்", "அறிஞர்கள்", "கவிஞர்கள்", "ஆன்மீகவாதி", "மற்றவை", "விருப்பமானவை"};


        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header is inflated here rather than taken from the layout, so the version text is
        // set on the view that is actually shown.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        TextView navTitle = headerView.findViewById(R.id.ver_Code);
        navTitle.setText("V.Name : " + versionname_get(this) + "     -     V.Code : " + versioncode_get(this));


        // Schedules DailyTestReceiver for the time armTodayOrTomo works out from the arguments 7
        // and 0; a parse failure is only printed, and no alarm is set.
        if (alarmTest != null)
            try {
                alarmTest.SetAlarm(MainActivity.this, DailyTestReceiver.armTodayOrTomo("7", "0"));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

        // Opening or creating ponmozhi here means the file exists before dbmovefirst checks for it
        // below.
        database = openOrCreateDatabase("ponmozhi", Context.MODE_PRIVATE, null);

        // One-time setup on the first launch: copy, create, then open the bundled database and run
        // dbmovefirst. db_move is set to 1 only after all steps finish.
        if (sp.getInt(getApplicationContext(), "db_move") == 0) {
            DataBaseHelper myDbHelper = new DataBaseHelper(MainActivity.this);
            try {
                myDbHelper.copyDataBase();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (SQLException sqle) {
                throw sqle;
            }

            System.out.println("copyDataBase");

            try {
                myDbHelper.createDataBase();
                System.out.println("createDataBase");
            } catch (IOException ioe) {
                System.out.println(ioe + "Unable to create database");
                // A failed createDataBase stops the app with an Error before db_move is set, so
                // the whole setup runs again on the next launch.
                throw new Error("Unable to create database");
            } catch (SQLException sqle) {
                throw sqle;
            }

            System.out.println("createDataBase1");

            myDbHelper.openDataBase();
            System.out.println("openDataBase");
            System.out.println("openDataBase1");
            dbmovefirst();
            // Written last, so an exception earlier in this block leaves the flag at 0 and the
            // copy is retried.
            sp.putInt(getApplicationContext(), "db_move", 1);
        }

        // The referrer is read only when online and not yet recorded. referrerCheck becomes 1 only
        // on an OK response, so any other response retries on the next online launch.
        if (isNetworkAvailable(this)) {
            if (sp.getInt(MainActivity.this, "referrerCheck") == 0) {
                mReferrerClient = InstallReferrerClient.newBuilder(this).build();
                mReferrerClient.startConnection(this);
            } else {
                System.out.println("=== ReferrerDetails Referrer Already Detected");
            }
        }

        // With no such extra, getStringExtra returns null and equals throws; the catch leaves
        // notificationClicked false.
        boolean notificationClicked = false;
        try {
            String valueOfIntent = getIntent().getStringExtra("notificationClicked");
            notificationClicked = valueOfIntent.equals("yes");
        } catch (Exception e) {
        }
        if (notificationClicked) {
            // A tapped notification opens the full quote view with normolType 5 on top of this
            // screen.
            Intent intent = new Intent(this, Quotefullview.class);
            intent.putExtra("normolType", 5);
            startActivity(intent);
        }

        // Stores the first-launch time in milliseconds as text; it is written only when empty, so
        // app_update_manager always counts days from the first launch.
        if (sp.getString(MainActivity.this, "review_time").equals("")) {
            long calld_time = Calendar.getInstance().getTimeInMillis();
            sp.putString(MainActivity.this, "review_time", calld_time + "");
        }

        // Runs last, after the review_time baseline above is guaranteed to exist.
        app_update_manager();

    }

    /**
     * Asks Play for update info. An available immediate update starts the blocking update flow
     * under request code 200; otherwise, if no review was recorded, it counts days since
     * review_time and offers the in-app review from ten days on.
     */
    public void app_update_manager() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 200);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (sp.getString(MainActivity.this, "review_complete").equals("") && !sp.getString(MainActivity.this, "review_time").equals("")) {
                // review_time holds milliseconds written by onCreate as a decimal string, so
                // parseLong reads it back directly.
                long calld_time = Long.parseLong(sp.getString(MainActivity.this, "review_time"));

                long milliSeconds = Calendar.getInstance().getTimeInMillis();
                // Both times are formatted to dd/MM/yyyy and parsed back, which drops the time of
                // day. Stored at 23:00 on day N and checked at 09:00 on day N+10, this gives 10
                // days even though only 226 hours have passed.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String currentDate = sdf.format(milliSeconds);
                String lastDate = sdf.format(calld_time);
                long days = 0;
                try {
                    days = TimeUnit.DAYS.convert(sdf.parse(currentDate).getTime() - sdf.parse(lastDate).getTime(), TimeUnit.MILLISECONDS);
                    System.out.println("new Version " + days);
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }

                // Ten or more whole calendar days qualify; a parse failure leaves days at 0, so no
                // review is offered on this launch.
                if (days >= 10) {
                    System.out.println("new Version 1 " + days);
                    if (Utililty.isNetworkAvailable(this))
                        inapp_review_dialog();
                }
            }
        });
    }

    /**
     * Requests review info and launches the review flow only if the request succeeds.
     * review_complete is written when the flow completes, whatever the user did, so the prompt is
     * not repeated; a failed request leaves the key empty and the next qualifying launch tries
     * again.
     */
    public void inapp_review_dialog() {

        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    sp.putString(MainActivity.this, "review_complete", "review_completed");
                });
            }
        });
    }

    /**
     * Independent id checks, each matching at most one view. The first five headings open
     * Subcategory with their row number, the bell and the badge both open notifications, and the
     * sixth heading opens favourites.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.textView1) {
            startIntent(1);
        }

        if (id == R.id.textView2) {
            startIntent(2);
        }
        if (id == R.id.textView3) {
            startIntent(3);
        }
        if (id == R.id.textView4) {
            startIntent(4);
        }
        if (id == R.id.textView5) {
            startIntent(5);
        }
        if (id == R.id.bell || id == R.id.count) {
            Intent intent = new Intent(MainActivity.this, Noti_Fragment.class);
            startActivity(intent);
        }
        if (id == R.id.textView6) {
            startActivity(new Intent(this, Favorite_Activity.class));
        }

    }

    /**
     * Subcategory receives the row number 1 to 5 as indicator, the same value used as fieldId when
     * filling that row.
     */
    private void startIntent(int val) {
        Intent intent = new Intent(this, Subcategory.class);
        intent.putExtra("indicator", val);
        startActivity(intent);
    }

    /**
     * Handles the result of the referrer connection. On OK the flag is saved and the referrer is
     * split on ampersands, taking the text after the first equals sign of parts 0, 1 and 2 as
     * source, medium and campaign. For "utm_source=a&utm_medium=b&utm_campaign=c" this gives a, b
     * and c. A part with no equals sign is kept whole, because indexOf gives -1 and the substring
     * starts at 0.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        System.out.println("onInstallReferrerSetupFinished");
        System.out.println("InstallReferrerClient responseCode " + responseCode);
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                // Saved before the details are read, so a RemoteException while reading still
                // marks the referrer as handled and it is never requested again.
                sp.putInt(MainActivity.this, "referrerCheck", 1);
                System.out.println("Install Referrer conneceted... Successfully");
                System.out.println("Install Referrer conneceted..." + mReferrerClient.isReady());
                try {
                    ReferrerDetails details = mReferrerClient.getInstallReferrer();
                    if (details != null) {
                        String installReferrer = details.getInstallReferrer();
                        System.out.println("=== ReferrerDetails " + installReferrer);
                        if (installReferrer != null) {
                            if (installReferrer.length() > 0) {
                                String[] re = installReferrer.split("&");
                                for (int i = 0; i < re.length; i++) {
                                    if (i == 0) {
                                        source = re[i].substring(re[i].indexOf("=") + 1);
                                        System.out.println("Referrer===" + source);
                                    } else if (i == 1) {
                                        medium = re[i].substring(re[i].indexOf("=") + 1);
                                        System.out.println("Referrer===" + medium);
                                    } else if (i == 2) {
                                        campaign = re[i].substring(re[i].indexOf("=") + 1);
                                        System.out.println("Referrer===" + campaign);
                                    }
                                }
                            }

                            // Sent whenever the referrer string is non-null, even when it is
                            // empty, in which case all three values are empty strings.
                            ServerUtilities.sendReferrer("" + android_id(this),
                                    "" + source, "" + medium, "" + campaign);
                        } else {
                            System.out.println("=== Referrer URL NULL");
                        }
                    } else {
                        System.out.println("=== Referrer Details NULL");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    System.out.println("=== error " + e.getMessage());
                }
                break;
            case InstallReferrerResponse.SERVICE_DISCONNECTED:
                System.out.println("SERVICE_DISCONNECTED");
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                System.out.println("FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerResponse.DEVELOPER_ERROR:
                System.out.println("DEVELOPER_ERROR");
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                System.out.println("SERVICE_UNAVAILABLE");
                break;
            default:
                System.out.println("RESPONSE CODE NOT FOUND");
        }
        // Closes the connection after every response code, including the failure codes.
        mReferrerClient.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("onInstallReferrerServiceDisconnected");
        mReferrerClient.startConnection(this);
    }

    /**
     * Fills row 6 from the favourites table, grouping by personName so each person appears once
     * with countname equal to the number of their saved rows. When the table is empty the
     * favourites card is hidden. It is called from onResume, so changes made on other screens show
     * on return.
     */
    private void onFavourite() {
        Cursor cursor = sqlDb.rawQuery("select personName,image1,count(personName) as countname from LeadersFavourite group by personName", null);
        try {
            if (cursor.getCount() != 0) {
                cardFav.setVisibility(View.VISIBLE);
                ArrayList<LeadersList> dataList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow("personName"));
                    image = cursor.getString(cursor.getColumnIndexOrThrow("image1"));
                    countname = cursor.getInt(cursor.getColumnIndexOrThrow("countname"));
                    dataList.add(new LeadersList(name, image, countname));
                }
                generateDataList(this, dataList, 6);
            } else {
                cardFav.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the try block, so the cursor is released even when reading a row throws.
        cursor.close();

    }

    public class getData {
        private final ExecutorService executorService = Executors.newSingleThreadExecutor();
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void execute() {
            onPreExecute();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    final String result = doInBackground();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPostExecute(result);
                        }
                    });
                }
            });
            // shutdown still lets the already-submitted task run; it only stops the executor from
            // accepting more, so a second execute on the same object would be rejected.
            executorService.shutdown();
        }

        protected void onPreExecute() {
            mProgress(MainActivity.this, "தரவிறக்கம் செய்கிறது காத்திருக்கவும்..", false).show();
        }

        protected String doInBackground() {
            return null;
        }

        protected void onPostExecute(String result) {
            // Builds rows 1 to 5. Each pass queries one fieldId and hands its list to
            // generateDataList with the same number, so pass 3 fills recyclerView3.
            for (int i = 1; i <= 5; i++) {
                System.out.println("==== fieldId " + i);
                ArrayList<LeadersList> dataList = new ArrayList<>();
                // Groups by per_id, giving one row per person with countname as the number of
                // their quotes in that category. The id comes from the loop counter, so only the
                // digits 1 to 5 reach the SQL text.
                cursor = dataBaseHelper.getQry("SELECT per_id,per_name,image,count(per_name) as countname FROM quotetab WHERE fieldId = '" + i + "' group by per_id");
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndexOrThrow("per_name"));
                    image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
                    countname = cursor.getInt(cursor.getColumnIndexOrThrow("countname"));
                    id = cursor.getString(cursor.getColumnIndexOrThrow("per_id"));
                    dataList.add(new LeadersList(name, image, countname, id));
                }
                cursor.close();
                generateDataList(MainActivity.this, dataList, i);
            }
            // Dismissed only after all five rows are built, so the progress dialog covers the
            // whole fill.
            mProgress.dismiss();
        }
    }

    /**
     * Chooses recyclerView1 to recyclerView6 by fieldId and attaches a new adapter with a new
     * horizontal layout manager, which is created per call because a layout manager can belong to
     * only one RecyclerView. A fieldId outside 1 to 6 attaches nothing, and notifyDataSetChanged
     * then acts on the adapter from an earlier call.
     */
    private void generateDataList(Context context, ArrayList<LeadersList> dataList, int fieldId) {
        System.out.println("==== fieldId " + fieldId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        if (fieldId == 1) {
            recycleViewAdapter = new RecyclerViewAdapter(dataList, context, fieldId);
            recyclerView1.setLayoutManager(linearLayoutManager);
            recyclerView1.setAdapter(recycleViewAdapter);
            System.out.println("==== fieldId== " + fieldId);
        }
        if (fieldId == 2) {
            recycleViewAdapter = new RecyclerViewAdapter(dataList, context, fieldId);
            recyclerView2.setLayoutManager(linearLayoutManager);
            recyclerView2.setAdapter(recycleViewAdapter);
            System.out.println("==== fieldId== " + fieldId);
        }
        if (fieldId == 3) {
            recycleViewAdapter = new RecyclerViewAdapter(dataList, context, fieldId);
            recyclerView3.setLayoutManager(linearLayoutManager);
            recyclerView3.setAdapter(recycleViewAdapter);
            System.out.println("==== fieldId== " + fieldId);
        }
        if (fieldId == 4) {
            recycleViewAdapter = new RecyclerViewAdapter(dataList, context, fieldId);
            recyclerView4.setLayoutManager(linearLayoutManager);
            recyclerView4.setAdapter(recycleViewAdapter);
            System.out.println("==== fieldId== " + fieldId);
        }
        if (fieldId == 5) {
            recycleViewAdapter = new RecyclerViewAdapter(dataList, context, fieldId);
            recyclerView5.setLayoutManager(linearLayoutManager);
            recyclerView5.setAdapter(recycleViewAdapter);
            System.out.println("==== fieldId== " + fieldId);
        }
        if (fieldId == 6) {
            recycleViewAdapter = new RecyclerViewAdapter(dataList, context, fieldId);
            recyclerView6.setLayoutManager(linearLayoutManager);
            recyclerView6.setAdapter(recycleViewAdapter);
            System.out.println("==== fieldId== " + fieldId);
        }


        recycleViewAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the number of noti_cal rows with isclose 0 on the badge: 0 hides it but keeps its
     * space, 1 to 9 show the digit, and anything higher, such as 12, shows 9+.
     */
    public void visible() {
        Cursor c_noti = mydb.rawQuery("select * from noti_cal where isclose=0", null);
        try {
            if (c_noti.getCount() != 0) {
                count1.setVisibility(View.VISIBLE);
                if (c_noti.getCount() <= 9) {
                    count1.setText("" + c_noti.getCount());
                } else {
                    count1.setText("9+");
                }
            } else {
                count1.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        c_noti.close();
    }

    /**
     * Converts the display size to dp by dividing pixels by density and keeps the smaller side.
     * For example, 1080 by 2340 pixels at density 3.0 gives 360 by 780 dp, so the smallest width
     * is 360. All four values are stored as strings in sp.
     */
    public void smallestWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float scaleFactor = metrics.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);
        System.out.println("Width Pixels : " + widthPixels);
        System.out.println("Height Pixels : " + heightPixels);
        System.out.println("Dots per inch : " + metrics.densityDpi);
        System.out.println("Scale Factor : " + scaleFactor);
        System.out.println("Smallest Width : " + smallestWidth);
        sp.putString(getApplicationContext(), "smallestWidth", "" + smallestWidth);
        sp.putString(getApplicationContext(), "widthPixels", "" + widthPixels);
        sp.putString(getApplicationContext(), "heightPixels", "" + heightPixels);
        sp.putString(getApplicationContext(), "density", "" + metrics.densityDpi);
    }

    /**
     * Builds the rating dialog and a rate-or-feedback chooser. button2 records ratecheckval and
     * opens the chooser, button1 records it and opens feedback. Both set feedcheck to 1 first, so
     * the dismiss listeners only send the user out when a dialog is dismissed without a button
     * choice.
     */
    public void ratefun() {
        final Dialog ratedia = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ratedia.setContentView(R.layout.feed);
        TextView sentbut1 = ratedia.findViewById(R.id.button2);
        TextView sentbut = ratedia.findViewById(R.id.button1);

        final Dialog yesratedialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        yesratedialog.setContentView(R.layout.dummy);
        Button rate1 = yesratedialog.findViewById(R.id.rate_btn1);
        Button feedback1 = yesratedialog.findViewById(R.id.feedback_btn1);

        // Opens the store page for this package and closes the chooser. feedcheck is already 1
        // from button2, so the chooser's dismiss listener does not exit and the user stays in the
        // app.
        rate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String PackageName = getPackageName();
                    System.out.println("PackageName :" + PackageName);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName));
                    startActivity(i);
                } catch (Exception e) {
                    System.out.println();
                }
                yesratedialog.dismiss();
            }
        });

        // Sets feedcheck before dismissing so the chooser's listener stays quiet, and feedBack's
        // own dismiss listener then exits because feedcheck is 1.
        feedback1.setOnClickListener(view -> {
            feedcheck = 1;
            yesratedialog.dismiss();
            feedBack();
        });

        sentbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedcheck = 1;
                ratedia.dismiss();
                editor.putInt("ratecheckval", 1);
                editor.commit();
                yesratedialog.show();
            }
        });

        sentbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("ratecheckval", 1);
                editor.commit();
                feedcheck = 1;
                ratedia.dismiss();
                feedBack();
            }
        });

        // Runs on any dismissal. With feedcheck still 0, the chooser was closed without a choice,
        // and it shows the ad, whose hidden callback calls exit_dia, or exits directly.
        yesratedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 0) {
                    sp.putInt(getApplicationContext(), "ratecheckval", 1);

                    if (interstitialAd != null && interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    } else
                        exit_dia();
                }
            }
        });

        ratedia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 0) {
                    sp.putInt(getApplicationContext(), "ratecheckval", 1);
                    if (interstitialAd != null && interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    } else
                        exit_dia();
                }
            }
        });
        // Marks the rating flow as done in the sp store before anything else, so the back handler
        // never calls ratefun again. Whether the dialog appears is then decided by the separate
        // MyPref value, which only the two button handlers set.
        sp.putInt(getApplicationContext(), "ratecheckval", 1);
        if (pref.getInt("ratecheckval", 0) == 0) {
            ratedia.show();
        } else {
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else
                exit_dia();

        }
    }

    /**
     * Final step of every exit path. It opens Exit_Screen and finishes this activity, so back from
     * there does not return here.
     */
    public void exit_dia() {

        Intent intent = new Intent(MainActivity.this, Exit_Screen.class);
        startActivity(intent);
        finish();

    }


    /**
     * Releases the ad and closes the three databases opened in onCreate before the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null)
            interstitialAd.destroy();
        mydb.close();
        sqlDb.close();
        database.close();
        super.onDestroy();
    }

    // OverRide Methods
    @Override
    protected void onResume() {
        onFavourite();
        System.out.println("ANDROID ID : " + android_id(MainActivity.this));
        gridView.setAdapter(new CustomGridMain(this, imgs, clrs, heads));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));

        visible();
        super.onResume();
    }

    /**
     * Exit confirmation, reached only when an ad is ready. button2 dismisses and shows the ad,
     * whose hidden callback opens the exit screen, with exit_dia as a fallback if the ad is no
     * longer ready. button1 only dismisses, so the user stays.
     */
    public void exitAlertfun() {
        final Dialog ratedia = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ratedia.setContentView(R.layout.feed);

        TextView tv = ratedia.findViewById(R.id.content_txt);
        tv.setText("செயலியை விட்டு வெளியேற விரும்புகிறீர்களா ?");

        Button sentbut1 = ratedia.findViewById(R.id.button2);
        Button sentbut = ratedia.findViewById(R.id.button1);

        sentbut1.setOnClickListener(view -> {
            ratedia.dismiss();
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.showAd();
            } else
                exit_dia();
        });


        sentbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratedia.dismiss();

            }
        });
        ratedia.show();
    }

    /**
     * Each branch opens one destination, and the drawer is closed afterwards whatever item was
     * chosen. Returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.viruid) {
            startActivity(new Intent(this, Favorite_Activity.class));
        } else if (id == R.id.arid) {
            startActivity(new Intent(this, Noti_Fragment.class));
        } else if (id == R.id.shrid) {

            // A plain-text share sheet carrying the app's description and store link, so the user
            // can choose any app that accepts text.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/*");

            i.putExtra(Intent.EXTRA_SUBJECT, " பொன்மொழிகள் ");
            i.putExtra(Intent.EXTRA_TEXT,
                    "தலைவர்கள், அறிஞர்கள், கவிஞர்கள், ஆன்மிகவாதிகள் போன்றோரின் " +
                            " பொன்மொழிகளை படித்து சிந்தனையை செழுமையாக்கிட கீழே உள்ள லிங்கை கிளிக் செய்யவும்!!!" + "\n\n" +
                            "https://goo.gl/y8ycQY");
            startActivity(Intent.createChooser(i, "Share using"));
        } else if (id == R.id.policyid) {
            policy();
        } else if (id == R.id.moreapp) {

            // Opens the developer's store listing in whatever app handles the link.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            startActivity(i);

        } else if (id == R.id.rateus) {
            // Any failure to start the store page, such as no app handling the link, is caught so
            // the menu does not crash.
            try {
                String PackageName = getPackageName();
                System.out.println("PackageName :" + PackageName);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PackageName));
                startActivity(i);
            } catch (Exception e) {
                System.out.println();
            }
        } else if (id == R.id.poruppu) {
            Intent int_disclaimer = new Intent(getApplicationContext(), Disclaimer.class);
            startActivity(int_disclaimer);
        } else if (id == R.id.feedback_nav) {
            feedBack();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Builds both paths under the system data directory, /data/data/<package>/databases. When
     * ponmozhi exists, it copies the contents of quotes.db over it through file channels. If
     * quotes.db is missing, opening it throws, the catch prints an error, and the method returns
     * with nothing changed.
     */
    private void dbmovefirst() {
        System.out.println("Database Coppy");
        try {
            File dataDir = Environment.getDataDirectory();
            String sourcePath = "/data/" + getApplicationContext().getPackageName() + "/databases/ponmozhi";
            String targetPath = "/data/" + getApplicationContext().getPackageName() + "/databases/quotes.db";
            File source = new File(dataDir, sourcePath);
            File target = new File(dataDir, targetPath);
            if (source.exists()) {
                FileChannel src = new FileInputStream(target).getChannel();
                FileChannel dst = new FileOutputStream(source).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                System.out.println("Database Restored successfully");
            } else
                System.out.println("Restored error");
        } catch (Exception e) {
            System.out.println("Database Coppy error");
        }
    }

    /**
     * Shows the feedback form. An empty or blank message only shows a toast. Otherwise, when
     * online, it sends the text, optional email, device id, version code and device name on a new
     * thread, then hides the keyboard, confirms and closes the dialog at once without waiting for
     * the server.
     */
    private void feedBack() {
        feedratedialog = new Dialog(MainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        feedratedialog.setContentView(R.layout.feedback);
        feedratedialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        Button sentbut1 = feedratedialog.findViewById(R.id.send);
        final EditText disc_edit = feedratedialog.findViewById(R.id.edtfbk);
        final EditText usr_edit = feedratedialog.findViewById(R.id.email);
        TextView awareTV = feedratedialog.findViewById(R.id.textLink);
        Paint redPaint = new Paint();
        redPaint.setColor(Color.RED);
        awareTV.setText("*தனியுரிமை கொள்கை\n(Privacy Policy)");
        // Only the later setTextColor and UNDERLINE_TEXT_FLAG calls decide how the link looks,
        // because the second setPaintFlags replaces whatever flags the first one set.
        awareTV.setPaintFlags(redPaint.getColor());
        awareTV.setTextColor(redPaint.getColor());
        awareTV.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        awareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                policy();
            }
        });

        // Clears any error shown on the message box as soon as the user types.
        disc_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                disc_edit.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sentbut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disc_edit.getText().toString().trim().length() == 0) {
                    toast_normal(MainActivity.this, "கருத்துக்களை பதிவிடவும்");
                } else {

                    if (isNetworkAvailable(MainActivity.this)) {
                        // Built on the calling thread's looper (the main thread inside this click
                        // handler); the message it receives only posts an empty runnable.
                        @SuppressLint("HandlerLeak") final Handler handler = new Handler(Looper.myLooper()) {
                            public void handleMessage(@NonNull Message msg) {
                                Runnable run = new Runnable() {
                                    public void run() {
                                    }
                                };
                                runOnUiThread(run);
                            }
                        };

                        new Thread() {
                            public void run() {
                                try {
                                    ServerUtilities.sendFeedback("" + disc_edit.getText().toString(),
                                            "" + android_id(MainActivity.this), "" + usr_edit.getText().toString(),
                                            "" + Utililty.versioncode_get(MainActivity.this), "" + Utililty.getDeviceName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                handler.sendEmptyMessage(0);
                            }
                        }.start();

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(sentbut1.getWindowToken(), 0);
                        // The thanks toast appears whether or not the send on the background
                        // thread later succeeds.
                        toast_normal(MainActivity.this, "தங்களின் கருத்துக்கள் ஏற்கப்பட்டது, நன்றி");
                        feedratedialog.dismiss();
                    } else {
                        toast_normal(MainActivity.this, "இணைய சேவையை சரிபார்க்கவும்...");
                    }
                }
            }
        });
        feedratedialog.show();

        // Attached after show, which still applies to any later dismissal. With feedcheck at 1
        // (the rating flow led here), closing the form exits through the ad or exit_dia; from the
        // drawer menu feedcheck is normally 0, so the user stays.
        feedratedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (feedcheck == 1) {
                    if (interstitialAd != null && interstitialAd.isReady()) {
                        interstitialAd.showAd();
                    } else
                        exit_dia();
                }
            }
        });
    }

    /**
     * The policy screen needs the network, so offline users get a toast instead.
     */
    private void policy() {
        if (Utililty.isNetworkAvailable(MainActivity.this)) {
            Intent i = new Intent(MainActivity.this, Privacy_Policy.class);
            startActivity(i);
        } else {
            Toast.makeText(MainActivity.this, "இணையதள இணைப்பு இல்லை!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records that config was fetched and saves a date seven days ahead as dd/MM/yyyy. It sets a
     * one-hour minimum fetch interval and the XML defaults, then reads the sort-order key. The
     * value read must be numeric text, since parseInt turns it into the remoteConfig preference.
     */
    private void remoteConfig() {
        sp.putInt(this, "remote_config_first", 1);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 7);
        Date resultdate = c.getTime();
        sp.putString(this, "remote_config_date", sdf.format(resultdate));
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        String fireVal = "1";
        try {
            fireVal = mFirebaseRemoteConfig.getString(SORT_ORDER_CONFIG_KEY);
        } catch (Exception e) {
        }


        // finalSortOrder is captured before fetchAndActivate(), so it holds the default or
        // previously activated value. The completion stores that captured value on success, or 1
        // on failure. Values fetched now are read on a later call.
        final String finalSortOrder = fireVal;
        // An empty value is skipped here, and any earlier stored value is kept.
        if (!fireVal.equals(""))
            sp.putInt(this, "remoteConfig", Integer.parseInt(fireVal));

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull com.google.android.gms.tasks.Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            if (finalSortOrder != null && !finalSortOrder.equals(""))
                                sp.putInt(getApplicationContext(), "remoteConfig", Integer.parseInt(finalSortOrder));
                        } else {
                            // A failed fetch always stores 1, replacing the value written just
                            // above.
                            sp.putInt(getApplicationContext(), "remoteConfig", 1);
                        }
                    }
                });
    }


    /**
     * Decides whether the weekly refresh is due. Today's date is rebuilt with the month reduced by
     * one, and it is compared with the stored clr_chace date. An empty store means due, a rebuilt
     * date earlier than the stored one means not due, and anything else means due. Example: day 15
     * of month 6 becomes 15/5/<year>, which is not due if the stored date is 20/5 of that year.
     * Month 1 becomes 0, which the default lenient parser rolls back to month 12 of the previous
     * year.
     */
    public static boolean clr_chace(Context con) {
        boolean refresh = false;
        long currenttime = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat sdfeng = new SimpleDateFormat("dd/M/yyyy");
        Date date_eng = new Date(currenttime);
        String Engdate = sdfeng.format(date_eng);

        StringTokenizer tkn = new StringTokenizer(Engdate, "/");
        int tday = Integer.parseInt(tkn.nextToken());
        int tmon = Integer.parseInt(tkn.nextToken());
        int tyear = Integer.parseInt(tkn.nextToken());
        String todate = tday + "/" + (tmon - 1) + "/" + tyear;
        Date dtchk = null;
        Date todt = null;
        try {
            dtchk = new SimpleDateFormat("dd/M/yyyy").parse(todate);
            // With nothing stored, todt is set to today's shifted date; the empty-string branch
            // below decides the result before todt is compared.
            if (!sp.getString(con, "clr_chace").equals(""))
                todt = new SimpleDateFormat("dd/M/yyyy").parse(sp.getString(con, "clr_chace"));
            else
                todt = new SimpleDateFormat("dd/M/yyyy").parse(todate);

        } catch (java.text.ParseException e) {
            e.printStackTrace();
            System.out.println("clr_chace : error");
        }

        if (sp.getString(con, "clr_chace").equals("")) {
            refresh = true;
            System.out.println("clr_chace : " + refresh);
        } else if (dtchk.compareTo(todt) < 0) {
            refresh = false;
        } else {
            refresh = true;
            System.out.println("clr_chace : " + refresh);
        }
        return refresh;
    }

    /**
     * Sends the current token with the device id and version to the server's update endpoint on a
     * new thread. When gcmupdate returns, the handler (on the caller's looper, the main thread
     * from onCreate's token listener) saves the version code as fcm_update, whose result is not
     * inspected.
     */
    public void send_gcmupdate(String refreshedToken) {

        @SuppressLint("HandlerLeak") final Handler handler = new Handler(Looper.myLooper()) {
            public void handleMessage(@NonNull Message msg) {
                Runnable run = new Runnable() {
                    public void run() {
                        sp.putInt(MainActivity.this, "fcm_update", Utililty.versioncode_get(MainActivity.this));
                    }
                };
                runOnUiThread(run);
            }
        };
        new Thread() {
            public void run() {
                ServerUtilities.gcmupdate(MainActivity.this, "" + refreshedToken
                        , "" + android_id(MainActivity.this), "" + versionname_get(MainActivity.this), "" + versioncode_get(MainActivity.this));
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * First registration counterpart of send_gcmupdate. It also saves fcm_update, so a device
     * registered here does not send an update again until the version code rises.
     */
    public void send_gcmpost(String refreshedToken) {
        @SuppressLint("HandlerLeak") final Handler handler = new Handler(Looper.myLooper()) {
            public void handleMessage(@NonNull Message msg) {
                Runnable run = new Runnable() {
                    public void run() {
                        sp.putInt(MainActivity.this, "fcm_update", Utililty.versioncode_get(MainActivity.this));
                    }
                };
                runOnUiThread(run);

            }
        };
        new Thread() {
            public void run() {
                ServerUtilities.gcmpost(MainActivity.this, "" + refreshedToken,
                        "" + android_id(MainActivity.this), "" + versionname_get(MainActivity.this), "" + versioncode_get(MainActivity.this));
                handler.sendEmptyMessage(0);
            }
        }.start();
    }


    /**
     * Pairs with the registration in onResume so the receiver is never left registered while the
     * activity is paused.
     */
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Loads one exit interstitial for the unit id in Utililty.App_Exit. Hiding the ad or failing
     * to display it opens the exit screen on the UI thread, so a shown ad always ends the session.
     * A load failure only clears the field, and the exit paths then skip the ad.
     */
    public void loadApplovinInterstitial() {
        interstitialAd = new MaxInterstitialAd(Utililty.App_Exit, this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                System.out.println("ad show position : loaded ");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                MainActivity.this.runOnUiThread(() -> {
                    try {
                        exit_dia();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                System.out.println("ad show position : faild loaded " + maxError.getWaterfall());
                // Clearing the field makes every later isReady check fall back to exit_dia without
                // a retry.
                interstitialAd = null;
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Cleared before exiting so no other path tries to show the same failed ad.
                interstitialAd = null;
                MainActivity.this.runOnUiThread(() -> {
                    try {
                        exit_dia();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }
        });
        interstitialAd.loadAd();
    }
}
