/*
 * Shows a swipeable list of quotes, one ViewPager page per quote, and lets the user mark
 * favourites, copy a quote or pick a share route. onQuotes first collects quote ids according to
 * the "normolType" extra, from quotetab or from the LeadersFavourite table, and then fills
 * parallel arrays that the pager adapter and every click handler index by page. position1 is
 * shared state: it starts at the tapped quote, the page listener keeps it updated, and the
 * favourite, share and copy actions read it. An exit interstitial is loaded on every fifth online
 * open, and the back callback shows it before leaving.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import brinoria.tamil.quotes.ponmozhigal.DataBaseHelper;
import brinoria.tamil.quotes.ponmozhigal.R;
import brinoria.tamil.quotes.ponmozhigal.SharedPreference;
import brinoria.tamil.quotes.ponmozhigal.Utililty;
import brinoria.tamil.quotes.ponmozhigal.share_layout;

/**
 * Implements View.OnClickListener so that shareDialog can register the activity itself on every
 * share target. onClick then tells the targets apart by comparing the clicked view with the fields
 * that shareDialog filled.
 */
public class Quotefullview extends AppCompatActivity implements View.OnClickListener {
    Dialog share;
    TextView txtView, tittleNametxt;
    ImageView img1, img2;
    ImageView favicon, imgView1, imgView2;
    ViewPager vPager;
    /**
     * Preference store for the "exit_add" counter, the "personid" selection, the "others" share
     * route and the "per_11" and "permission" flags.
     */
    SharedPreference sp = new SharedPreference();
    ViewPagerAdapter adapter;
    String personid = "";
    /**
     * Parallel arrays filled by onQuotes, where index i describes pager page i. Every array has
     * the length of my_ids.
     */
    int[] id_values;
    String per_id[], Subcat_2[], quote[], per_name[], image[];
    String Per_name = "";
    String notificate = "";
    ImageView img3, img4;
    RelativeLayout r1, r2, r3, r4, headinglayout, RELATIVE;
    TextView txt1, txt2, txt3, txt4;
    Button b;
    String name = "";
    String image1 = "";
    int sdk = Build.VERSION.SDK_INT;
    private static final int REQUEST_APP_SETTINGS = 168;
    int PERMISSION_ALL = 132;
    DataBaseHelper dataBaseHelper;
    Cursor c, c1;
    /**
     * Index of the current page. It starts from the "position" extra and the page-change listener
     * updates it; the favourite toggle, the share handlers and the toolbar favourite icon all read
     * it.
     */
    int position1 = 0;
    /**
     * Value of the "normolType" extra. 1 loads every quote of the stored person, 0 and 2 load the
     * saved favourites for the "name" extra, and 5 loads one random quote. Any other value leaves
     * my_ids empty, so the pager has no pages.
     */
    int type = 0;
    LinearLayout adds;
    RelativeLayout ads_layview;
    /**
     * Quote ids in page order. onQuotes clears this list before each fill.
     */
    ArrayList<Integer> my_ids = new ArrayList<Integer>();
    /**
     * database1 opens "ponmozhi", and sqlDb opens "LeadersData", which holds the favourites table.
     * onDestroy closes both.
     */
    SQLiteDatabase database1, sqlDb;
    /**
     * Stays null until loadApplovinInterstitial runs, and is set back to null when a load or
     * display fails. The back callback checks it for null first.
     */
    MaxInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotefullview);

        // Ad setup runs before the banner and interstitial loads below use it.
        AdsUtil.INSTANCE.initializeAdzz(this);
        // Registered with this activity as lifecycle owner, so hardware back presses, and the
        // toolbar arrow that dispatches back, both reach the callback.
        getOnBackPressedDispatcher().addCallback(this, callback);

        // The status bar is hidden only on API 30 and above; older versions keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Hide the status bar.
            WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        }
        // region initialize
        database1 = openOrCreateDatabase("ponmozhi", Context.MODE_PRIVATE, null);
        adds = findViewById(R.id.ads_lay);
        ads_layview = findViewById(R.id.ads_layview);



        // "exit_add" counts opens made while online. From 0, opens one to four raise it to 4. The
        // fifth open finds 4, loads the interstitial and resets the counter to 0, so an exit ad is
        // loaded on every fifth online open. Offline opens leave the counter unchanged.
        if (Utililty.isNetworkAvailable(Quotefullview.this)) {
            AdsUtil.INSTANCE.load_add_banner_AppLovin(Quotefullview.this, ads_layview, Utililty.Content_Banner);
            if (sp.getInt(Quotefullview.this, "exit_add") == 4) {
                loadApplovinInterstitial();
                sp.putInt(Quotefullview.this, "exit_add", 0);
            } else {
                sp.putInt(Quotefullview.this, "exit_add", sp.getInt(Quotefullview.this, "exit_add") + 1);
            }
        } else {
            // With no network the banner container is hidden. onResume re-checks this on every
            // return.
            ads_layview.setVisibility(View.GONE);
        }

        dataBaseHelper = new DataBaseHelper(this);
        vPager = findViewById(R.id.viewpager);
        imgView1 = findViewById(R.id.bbarw);
        imgView2 = findViewById(R.id.ffarw);
        txtView = findViewById(R.id.counttxt1);
        tittleNametxt = findViewById(R.id.tittleNametxt);
        RELATIVE = findViewById(R.id.RELATIVE);

        // Creates the favourites table when it is absent, so the type 0 and type 2 queries in
        // onQuotes and the favourite listeners always find it. The isFavourite column holds the
        // quote id as text, and personName groups the favourites.
        sqlDb = openOrCreateDatabase("LeadersData", Context.MODE_PRIVATE, null);
        sqlDb.execSQL("Create Table If Not Exists LeadersFavourite(id1 Integer Not Null Primary Key AUTOINCREMENT," +
                "isFavourite Varchar," +
                "personName Varchar," +
                "image1 Varchar)");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        favicon = findViewById(R.id.favicon);
        // Stays hidden until the adapter's instantiateItem shows it with the right heart state.
        favicon.setVisibility(View.GONE);

        // endregion

        personid = sp.getString(Quotefullview.this, "personid");

        //region Navigation back button

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toolbar arrow through the back dispatcher, so the same callback
                // chooses between the exit prompt and navigation.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        //endregion

        //region get and set intent data

        Bundle mBundle = getIntent().getExtras();
        // Without extras the field defaults stay in place: type 0, position1 0 and name "".
        if (mBundle != null) {
            Per_name = mBundle.getString("person");
            position1 = mBundle.getInt("position");
            type = mBundle.getInt("normolType");
            name = mBundle.getString("name");
        }
        // Has to run before the arrow checks below and before setAdapter, because both read my_ids
        // and id_values.
        onQuotes();

        // The pager has no adapter and no current item yet, so getCurrentItem returns 0 here. With
        // two or more quotes the first inner branch hides the back arrow.
        if (my_ids.size() == 1) {
            imgView1.setVisibility(View.INVISIBLE);
            imgView2.setVisibility(View.INVISIBLE);
        } else {
            if (vPager.getCurrentItem() == 0) {
                imgView1.setVisibility(View.INVISIBLE);
            } else if ((my_ids.size() - 1) == position1) {
                imgView2.setVisibility(View.INVISIBLE);
                imgView1.setVisibility(View.VISIBLE);
            } else {
                imgView2.setVisibility(View.VISIBLE);
                imgView1.setVisibility(View.VISIBLE);
            }
        }

        // Back arrow. It moves one page left and reapplies the accordion transformer. With exactly
        // two quotes the move lands on page 0, so only the forward arrow is shown. The middle
        // branch compares against position1, which onPageScrolled keeps current.
        imgView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vPager.setCurrentItem(vPager.getCurrentItem() - 1);
                vPager.setPageTransformer(true, new AccordionTransformer());
                if (my_ids.size() == 2) {
                    imgView2.setVisibility(View.VISIBLE);
                    imgView1.setVisibility(View.INVISIBLE);
                } else if (my_ids.size() == 1) {
                    imgView1.setVisibility(View.INVISIBLE);
                    imgView2.setVisibility(View.INVISIBLE);
                } else {
                    if (vPager.getCurrentItem() == 0) {
                        imgView1.setVisibility(View.INVISIBLE);
                    } else if ((my_ids.size() - 1) == position1) {
                        imgView2.setVisibility(View.INVISIBLE);
                        imgView1.setVisibility(View.VISIBLE);
                    } else {
                        imgView2.setVisibility(View.VISIBLE);
                        imgView1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        imgView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forward arrow. ViewPager clamps setCurrentItem to the last index, so a tap on
                // the last page stays there.
                vPager.setCurrentItem(vPager.getCurrentItem() + 1);
                vPager.setPageTransformer(true, new AccordionTransformer());
                if (my_ids.size() == 2) {
                    imgView2.setVisibility(View.VISIBLE);
                    imgView1.setVisibility(View.INVISIBLE);
                } else if (my_ids.size() == 1) {
                    imgView1.setVisibility(View.INVISIBLE);
                    imgView2.setVisibility(View.INVISIBLE);
                } else {
                    if (vPager.getCurrentItem() == 0) {
                        imgView1.setVisibility(View.INVISIBLE);
                    } else if ((my_ids.size() - 1) == position1) {
                        imgView2.setVisibility(View.INVISIBLE);
                        imgView1.setVisibility(View.VISIBLE);
                    } else {
                        imgView2.setVisibility(View.VISIBLE);
                        imgView1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The adapter's page count comes from id_values, so it is attached only after onQuotes.
        // setCurrentItem(position1) then opens the tapped quote.
        adapter = new ViewPagerAdapter();
        vPager.setAdapter(adapter);
        vPager.setCurrentItem(position1);
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly while a page moves, with the index of the leftmost visible
                // page. For example, position 2 out of 10 quotes shows "3/10", and the title shows
                // that quote's per_name.
                position1 = position;
                txtView.setText((position1 + 1) + "/" + my_ids.size());
                tittleNametxt.setText("" + per_name[position]);
                if (my_ids.size() == 1) {
                    imgView1.setVisibility(View.INVISIBLE);
                    imgView2.setVisibility(View.INVISIBLE);
                } else {
                    if (vPager.getCurrentItem() == 0) {
                        imgView1.setVisibility(View.INVISIBLE);
                    } else if ((my_ids.size() - 1) == position1) {
                        imgView2.setVisibility(View.INVISIBLE);
                        imgView1.setVisibility(View.VISIBLE);
                    } else {
                        imgView2.setVisibility(View.VISIBLE);
                        imgView1.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the toolbar heart for the newly selected quote by looking up its id
                // among the saved favourites.
                position1 = position;
                System.out.println("Point : " + position);
                Cursor cursor1 = sqlDb.rawQuery("select * from LeadersFavourite where isFavourite='" + id_values[position1] + "'", null);
                cursor1.moveToFirst();
                System.out.println("CURSOR_COUNT1 : " + cursor1.getCount());
                // heart_outline marks a quote already stored as a favourite, and heart marks one
                // that is not stored.
                if (cursor1.getCount() != 0) {
                    favicon.setBackgroundResource(R.drawable.heart_outline);
                } else {
                    favicon.setBackgroundResource(R.drawable.heart);
                }
                cursor1.close();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //endregion

        //region Favourite content

        favicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the favourite state of the current quote. An existing row with this id
                // is deleted. Otherwise one row is inserted with the name, the id as text and the
                // image name, and the icon flips to match.
                Cursor cursor1 = sqlDb.rawQuery("select * from LeadersFavourite where isFavourite = '" + id_values[position1] + "'", null);
                cursor1.moveToFirst();
                if (cursor1.getCount() != 0) {
                    sqlDb.execSQL("Delete from LeadersFavourite where isFavourite='" + id_values[position1] + "'");
                    favicon.setBackgroundResource(R.drawable.heart);
                    Toast.makeText(Quotefullview.this, "விருப்பமானவற்றிலிருந்து நீக்கப்பட்டது", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses bound arguments, so the values are stored as given, and the id is
                    // stored as text to match the isFavourite lookups.
                    sqlDb.execSQL("Insert into LeadersFavourite(personName,isFavourite,image1)values(?,?,?)",
                            new Object[]{String.valueOf(per_name[position1]), String.valueOf(id_values[position1]), String.valueOf(image[position1])});
                    favicon.setBackgroundResource(R.drawable.heart_outline);
                    Toast.makeText(Quotefullview.this, "விருப்பமானவற்றில் சேர்க்கப்பட்டது", Toast.LENGTH_SHORT).show();
                }
                cursor1.close();

            }
        });
        //endregion

    }

    /**
     * Exit prompt, reached only when an interstitial is ready. Confirming shows a loading dialog
     * and then shows the ad after 1200 ms. The activity finishes in onAdHidden, not here, and the
     * loading dialog is closed in onAdDisplayed, or in onAdDisplayFailed, which then leaves as back
     * does without an ad.
     */
    public void exitAlertfun() {
        Dialog ratedia = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ratedia.setContentView(R.layout.feed);
        TextView cont = ratedia.findViewById(R.id.content_txt);
        cont.setText("நீங்கள் வெளியேற விரும்புகிறீர்களா ?");
        // bt2 confirms the exit and starts the ad sequence; bt1 only closes the prompt and stays
        // on the page.
        Button bt2 = ratedia.findViewById(R.id.button2);
        Button bt1 = ratedia.findViewById(R.id.button1);


        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratedia.dismiss();
                Utililty.loadingDialog(Quotefullview.this);
                // Runs on the looper of the click thread, which is the main thread, so showAd is
                // called on the UI thread.
                new Handler(Looper.myLooper()).postDelayed(() -> {
                    interstitialAd.showAd();
                }, 1200);
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratedia.dismiss();
            }
        });
        ratedia.show();
    }

    /**
     * Fills my_ids according to type, then runs one quotetab query per id to fill the parallel
     * arrays. If an exception occurs while ids are being read, it is printed and the ids read so
     * far are kept. Types 0 and 2 run the same favourites query.
     */
    private void onQuotes() {
        if (type == 1) {
            c = dataBaseHelper.getQry("select * from quotetab where per_id='" + personid + "'");
            my_ids.clear();
            try {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    my_ids.add(c.getInt(c.getColumnIndex("id")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            c.close();
        } else if (type == 2) {
            // The favourites store the quote id as text in isFavourite; getInt reads it back as a
            // number, and that number is then looked up in quotetab.
            Cursor cursor = sqlDb.rawQuery("select * from LeadersFavourite where personName = ?", new String[]{String.valueOf(name)});
            my_ids.clear();
            try {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    my_ids.add(cursor.getInt(cursor.getColumnIndex("isFavourite")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        } else if (type == 0) {
            Cursor cursor = sqlDb.rawQuery("select * from LeadersFavourite where personName = ?", new String[]{String.valueOf(name)});
            my_ids.clear();
            try {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    my_ids.add(cursor.getInt(cursor.getColumnIndex("isFavourite")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        } else if (type == 5) {
            // Picks one random id. RELATIVE is hidden only when a row comes back, because the call
            // sits inside the loop.
            Cursor cursor = dataBaseHelper.getQry("SELECT id FROM quotetab ORDER BY RANDOM() LIMIT 1");
            my_ids.clear();
            try {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    my_ids.add(cursor.getInt(cursor.getColumnIndex("id")));
                    RELATIVE.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }

        // Sized after my_ids is complete, so index i of each array matches my_ids.get(i).
        id_values = new int[my_ids.size()];
        per_id = new String[my_ids.size()];
        per_name = new String[my_ids.size()];
        Subcat_2 = new String[my_ids.size()];
        quote = new String[my_ids.size()];
        image = new String[my_ids.size()];
        for (int i = 0; i < my_ids.size(); i++) {
            // Each id is expected to have a quotetab row, because the reads below depend on
            // moveToFirst finding one. The cursor is closed on every pass.
            c1 = dataBaseHelper.getQry("select * from quotetab where id = '" + my_ids.get(i) + "'");
            c1.moveToFirst();
            id_values[i] = c1.getInt(c1.getColumnIndex("id"));
            per_id[i] = c1.getString(c1.getColumnIndex("per_id"));
            per_name[i] = c1.getString(c1.getColumnIndex("per_name"));
            Subcat_2[i] = c1.getString(c1.getColumnIndex("Subcat_2"));
            quote[i] = c1.getString(c1.getColumnIndex("Quotes"));
            image[i] = c1.getString(c1.getColumnIndex("image"));
            c1.close();
        }
    }

    //region ViewPager Adapter to quotes Display
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads id_values, so onQuotes must have run before the pager asks for the count.
            return id_values.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Each page is a freshly inflated view filled from the arrays at this position.
            View view = inflater.inflate(R.layout.vcuslayuot1, container, false);
            final TextView tittxt = view.findViewById(R.id.tittxt);
            final TextView mtxt = view.findViewById(R.id.mtxt);
            final ImageView copyicon = view.findViewById(R.id.copyicon);
            final ImageView shareicon = view.findViewById(R.id.shareicon);
            headinglayout = view.findViewById(R.id.headinglayout1);
            CircleImageView profile_image = view.findViewById(R.id.profile_image);
            tittxt.setText("" + Subcat_2[position]);
            mtxt.setText("" + quote[position]);
            System.out.println("Content---- : " + Subcat_2[position]);
            // The drawable name comes from the stored image name with ".webp" removed. replaceAll
            // treats the pattern as a regex, so "abc.webp" becomes "abc". When no such drawable
            // exists, getIdentifier returns 0.
            profile_image.setImageResource(getResources().getIdentifier(image[position].replaceAll(".webp", ""), "drawable", getPackageName()));

            // The heart in the toolbar is shared by all pages, so it is set from position1, the
            // current page, and not from the page being built. This call also makes the heart
            // visible for the first time.
            Cursor cursor1 = sqlDb.rawQuery("select * from LeadersFavourite where isFavourite='" + id_values[position1] + "'", null);
            cursor1.moveToFirst();
            System.out.println("C2 : " + cursor1.getCount());
            if (cursor1.getCount() != 0) {
                favicon.setVisibility(View.VISIBLE);
                favicon.setBackgroundResource(R.drawable.heart_outline);
            } else {
                favicon.setVisibility(View.VISIBLE);
                favicon.setBackgroundResource(R.drawable.heart);
            }
            cursor1.close();

            // region Copy function
            copyicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The copy icon is hidden and then shown again after 100 ms, as brief visual
                    // feedback.
                    copyicon.setVisibility(View.GONE);

                    // Both branches put the title, a blank line, the quote and a fixed promotional
                    // text on the clipboard; only the clip label differs.
                    if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("simple text", Subcat_2[position] + "\n\n" + quote[position] + "\n\nஇதுபோன்ற பொன்மொழிகளை படித்து உங்கள் சிந்தனையை செம்மையாக்கிட கீழ்க்கண்ட லிங்கினை கிளிக் செய்து அருவியின் பொன்மொழிகள் செயலியை இலவசமாக டவுன்லோடு செய்து கொள்ளவும்!!\n\nhttps://quotes-app.example/get"));
                        Toast.makeText(Quotefullview.this, "நகலெடுக்கப்பட்டது ", Toast.LENGTH_SHORT).show();
                    } else {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Clip", Subcat_2[position] + "\n\n" + quote[position] + "\n\nஇதுபோன்ற பொன்மொழிகளை படித்து உங்கள் சிந்தனையை செம்மையாக்கிட கீழ்க்கண்ட லிங்கினை கிளிக் செய்து அருவியின் பொன்மொழிகள் செயலியை இலவசமாக டவுன்லோடு  செய்து கொள்ளவும்!!\n\nhttps://quotes-app.example/get");
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(Quotefullview.this, "நகலெடுக்கப்பட்டது", Toast.LENGTH_SHORT).show();
                    }

                    Handler handler = new Handler(Looper.myLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            copyicon.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            });
            //endregion

            // region Share function
            shareicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share dialog acts on position1, the current page, which is the page
                    // whose icon the user can tap.
                    shareDialog();
                }
            });
            //endregion

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Each page object is its own view, so a view matches its key only by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    //endregion

    //region Share dialog
    private void shareDialog() {
        // A new dialog is built on each call and its views are stored in fields, so onClick can
        // identify the close button and the three share rows by identity.
        share = new Dialog(Quotefullview.this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        share.setContentView(R.layout.share_activity);
        b = share.findViewById(R.id.cls);
        r1 = share.findViewById(R.id.fb_share);
        r2 = share.findViewById(R.id.whatsapp_share);
        r4 = share.findViewById(R.id.more_apps);
        img1 = share.findViewById(R.id.facebook);
        txt1 = share.findViewById(R.id.face);
        img2 = share.findViewById(R.id.whatsapp);
        txt2 = share.findViewById(R.id.whats);
        txt4 = share.findViewById(R.id.more_text);
        img4 = share.findViewById(R.id.more);

        b.setOnClickListener(this);
        r1.setOnClickListener(this);
        r2.setOnClickListener(this);
        r4.setOnClickListener(this);

        img1.setOnClickListener(this);
        txt1.setOnClickListener(this);
        img2.setOnClickListener(this);
        txt2.setOnClickListener(this);
        img4.setOnClickListener(this);
        txt4.setOnClickListener(this);


        share.show();
    }

    /**
     * Hold the current quote's text and person name between the click and the intent extras.
     */
    String que = "";
    String pName = "";

    @Override
    public void onClick(View v) {
        if (v == b) {
            share.dismiss();
        } else if (v == r1 || v == img1 || v == txt1) {
            que = quote[position1];
            pName = per_name[position1];
            image1 = image[position1];
            // Facebook and WhatsApp are checked by package name. When the app is missing, a toast
            // appears and the dialog stays open.
            boolean installed = appInstalledOrNot(Quotefullview.this,
                    "com.facebook.katana");
            sp.putInt(Quotefullview.this, "others", 1);
            if (installed) {
                try {
                    Intent intent = new Intent();
                    // All three routes send the same extras: "cont_pos" carries the quote,
                    // "cont_pos1" its Subcat_2 title, and "image1" and "name" the image and person
                    // name.
                    intent.putExtra("cont_pos", que);
                    intent.putExtra("cont_pos1", Subcat_2[position1]);
                    intent.putExtra("image1", image1);
                    intent.putExtra("name", pName);
                    intent.setClass(Quotefullview.this,
                            share_layout.class);
                    startActivity(intent);
                    share.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else {
                Toast.makeText(Quotefullview.this,
                        "செயலியை தரவிறக்கம் செய்யவும்",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (v == r2 || v == img2 || v == txt2) {
            que = quote[position1];
            pName = per_name[position1];
            image1 = image[position1];
            boolean installed = appInstalledOrNot(Quotefullview.this,
                    "com.whatsapp");
            sp.putInt(Quotefullview.this, "others", 2);
            if (installed) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("cont_pos", que);
                    intent.putExtra("cont_pos1", Subcat_2[position1]);
                    intent.putExtra("image1", image1);
                    intent.putExtra("name", pName);
                    intent.setClass(Quotefullview.this,
                            share_layout.class);
                    startActivity(intent);
                    share.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();

                }

            } else {
                Toast.makeText(Quotefullview.this,
                        "செயலியை தரவிறக்கம் செய்யவும் ",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (v == r4 || v == img4 || v == txt4) {
            // The more-apps route skips the install check and always opens share_layout.
            que = quote[position1];
            pName = per_name[position1];
            image1 = image[position1];
            sp.putInt(Quotefullview.this, "others", 4);
            Intent intent = new Intent();
            intent.putExtra("cont_pos", que);
            intent.putExtra("cont_pos1", Subcat_2[position1]);
            intent.putExtra("image1", image1);
            intent.putExtra("name", pName);
            intent.setClass(Quotefullview.this, share_layout.class);
            startActivity(intent);
            share.dismiss();

        }
    }
    //endregion

    //region Permission Start

    public void permission() {
        String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // While "per_11" is 0, an explanation dialog appears before the request. Once a denial has
        // set it to 1, the permission request runs at once.
        if (sp.getInt(Quotefullview.this, "per_11") == 0) {
            Dialog dialog = new Dialog(Quotefullview.this, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.abovesix);
            Button ok;
            ok = dialog.findViewById(R.id.ok);
            dialog.setCancelable(false);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming sets "permission" to 1. The later check then closes the
                    // explanation dialog immediately after it is shown, so it appears only until
                    // the first confirmation.
                    sp.putInt(Quotefullview.this, "permission", 1);
                    dialog.dismiss();
                    if (!Utililty.hasPermissions(Quotefullview.this, PERMISSIONS)) {
                        ActivityCompat.requestPermissions(Quotefullview.this, PERMISSIONS, PERMISSION_ALL);
                    }
                }
            });
            dialog.show();
            if (sp.getInt(Quotefullview.this, "permission") == 1) {
                dialog.dismiss();
            }
        } else {
            if (!Utililty.hasPermissions(Quotefullview.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(Quotefullview.this, PERMISSIONS, PERMISSION_ALL);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ALL) { // for ActivityCompat.requestPermissions for only Storage permission.
            // A grant resets "per_11" and reopens the share dialog; a denial sets "per_11" to 1.
            // Only the first result is checked.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("", "Permission has been granted by user");
                sp.putInt(Quotefullview.this, "per_11", 0);
                shareDialog();
            } else {
                Log.i("", "Permission has been denied by user");
                sp.putInt(Quotefullview.this, "per_11", 1);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above, a denial that no longer shows a rationale means the system
                // will not ask again, so the settings prompt is offered instead.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        alert();
                    }
                }
            }
        }
    }

    private void goToSettings() {
        // Opens this app's system detail page, where the user can grant the permission manually.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                .parse("package:" + this.getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(myAppSettings, REQUEST_APP_SETTINGS);
    }

    private void alert() {
        // Settings prompt. Cancel only closes it, while ok opens the app settings and then closes
        // it.
        final Dialog dialog = new Dialog(Quotefullview.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.settings);
        TextView text = dialog.findViewById(R.id.set_text);
        Button cancel = dialog.findViewById(R.id.set_cancel);
        Button ok = dialog.findViewById(R.id.set_ok);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSettings();
                dialog.cancel();
            }
        });
    }

    //endregion

    //region Check App Installed or not
    public static boolean appInstalledOrNot(Context context, String value) {
        // getPackageInfo throws NameNotFoundException for an unknown package, so the method
        // returns true only when the lookup succeeds.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(value, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }
    // endregion

    //region view transformer

    public class AccordionTransformer extends BaseTransformer {
        /**
         * Each page is scaled horizontally from the edge that faces the centre. At position -0.25
         * the pivot is x 0 and the scale is 0.75. At position 0.4 the pivot is the page width and
         * the scale is 0.6, so a page shrinks to nothing at offset 1.
         */
        @Override
        protected void onTransform(View view, float position) {
            view.setPivotX(position < 0f ? 0f : view.getWidth());
            view.setScaleX(position < 0f ? 1f + position : 1f - position);
        }
    }

    /**
     * Applies a fixed sequence: reset, subclass transform, post hook. Each subclass therefore
     * begins from a page with no leftover rotation, scale or offset from an earlier frame.
     */
    public abstract class BaseTransformer implements ViewPager.PageTransformer {

        protected abstract void onTransform(View view, float position);

        @Override
        public void transformPage(View page, float position) {

            onPreTransform(page, position);
            onTransform(page, position);
            onPostTransform(page, position);
        }


        protected boolean hideOffscreenPages() {
            return true;

        }


        protected boolean isPagingEnabled() {
            return false;
        }

        protected void onPreTransform(View page, float position) {
            final float width = page.getWidth();

            page.setRotationX(0);
            page.setRotationY(0);
            page.setRotation(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setPivotX(0);
            page.setPivotY(0);
            page.setTranslationY(0);
            // isPagingEnabled returns false, so the translation cancels the pager's own slide. For
            // a page 1000 px wide at position 0.5 the shift is -500, which keeps the page in place
            // so that only the scaling shows.
            page.setTranslationX(isPagingEnabled() ? 0f : -width * position);

            if (hideOffscreenPages()) {
                // Pages at or beyond one full page from the centre are made fully transparent.
                page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
            } else {
                page.setAlpha(1f);
            }
        }

        /**
         * An empty hook that subclasses can override to run after onTransform.
         */
        protected void onPostTransform(View page, float position) { }
    }


    //endregion

    //region loadApplovinInterstitial
    public void loadApplovinInterstitial() {
        // A failed load nulls the ad, so a later back press skips the prompt and navigates
        // normally; a failed display nulls it and navigates that way at once.
        interstitialAd = new MaxInterstitialAd(Utililty.Cat_Exit, this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The loading dialog opened by the exit prompt is closed once the ad is on screen.
                Utililty.loadingDialogdismiss();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The counter restarts after a shown ad, and the activity finishes only after the
                // user closes the ad.
                sp.putInt(Quotefullview.this, "exit_add", 0);
                finish();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                System.out.println("ad show position : faild loaded " + error.getWaterfall());
                interstitialAd = null;
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // The field is cleared before the callback runs, so handleOnBackPressed takes the
                // branch without an ad and does not reopen the exit prompt.
                interstitialAd = null;
                Utililty.loadingDialogdismiss();
                callback.handleOnBackPressed();
            }
        });
        // Loading is asynchronous; until it finishes, isReady stays false and back navigates
        // without the prompt.
        interstitialAd.loadAd();
    }
    //endregion

    //region OnBackPressedCallback

    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // The exit prompt appears only when an ad is loaded and ready. In every other case
            // types 0, 1 and 5 finish, type 2 reopens Favorite_Activity, and any other type opens
            // MainActivity.
            if (interstitialAd != null) {
                if (interstitialAd.isReady()) {
                    exitAlertfun();
                } else if (type == 1 || type == 5 || type == 0) {
                    finish();
                } else if (type == 2) {
                    Intent intent = new Intent(Quotefullview.this, Favorite_Activity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Quotefullview.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (type == 1 || type == 5 || type == 0) {
                finish();
            } else if (type == 2) {
                Intent intent = new Intent(Quotefullview.this, Favorite_Activity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(Quotefullview.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };
    //endregion

    //region Activity Destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interstitial, closes a loading dialog that may still be showing, and closes
        // both databases opened in onCreate.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        Utililty.loadingDialogdismiss();
        database1.close();
        sqlDb.close();
    }
    //endregion

    @Override
    public void onResume() {
        super.onResume();
        // Only switches the banner container's visibility on each resume. The banner itself is
        // loaded once, in onCreate.
        if (Utililty.isNetworkAvailable(Quotefullview.this)) {
            ads_layview.setVisibility(View.VISIBLE);
        } else {
            ads_layview.setVisibility(View.GONE);
        }
    }
}
