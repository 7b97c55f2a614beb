/*
 * Lists the people in one quote category and opens that person's quotes when a row is tapped.
 * onCreate reads the "indicator" extra, sets a matching title, and loads one row per person from
 * the quotes table into three parallel lists. CatAdapter renders those lists, running a count
 * query for each row and showing a promotion card on a few fixed positions. ins_app fills such a
 * card by checking which packages are installed, and its click handlers open the link stored in
 * the button's tag. onCreate must create the database helper before the adapter is attached,
 * because getView and onCreate both query through it and share the cursor field.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import brinoria.tamil.quotes.ponmozhigal.DataBaseHelper;
import brinoria.tamil.quotes.ponmozhigal.R;
import brinoria.tamil.quotes.ponmozhigal.SharedPreference;
import brinoria.tamil.quotes.ponmozhigal.Utililty;

public class Subcategory extends AppCompatActivity {
    LinearLayout adds;
    CatAdapter cAdapter;
    ListView catlist;

    /**
     * Shared by onCreate, which reads the person list, and by getView, which counts quotes per
     * row. Each user closes it before the next query replaces it.
     */
    Cursor cursor;
    /**
     * Created in onCreate; every query in this class goes through its getQry.
     */
    DataBaseHelper db = null;
    /**
     * Reassigned in every getView call. After rendering, it refers to the promotion slot of the
     * most recently built row, not to the slot of any particular position.
     */
    RelativeLayout special_ads;

    /**
     * Opened in onCreate and closed in onDestroy; the queries here run through db instead.
     */
    SQLiteDatabase sqliteDB;
    /**
     * Marquee title showing the category name chosen from indicator.
     */
    TextView tittleNametxt;
    /**
     * Parallel to per_id and image: index i of all three describes the same person, so they are
     * filled and cleared together.
     */
    ArrayList<String> Per_Name = new ArrayList<>();
    SharedPreference sp = new SharedPreference();
    /**
     * Person ids. This is also the list handed to ArrayAdapter, so its size sets how many rows the
     * list shows.
     */
    ArrayList<String> per_id = new ArrayList<>();
    /**
     * Image file names as stored in the table, later turned into drawable names in getView.
     */
    ArrayList<String> image = new ArrayList<>();
    /**
     * Category number from the launching intent. It stays 0 when no extras arrive, which matches
     * none of the titles below.
     */
    int indicator = 0;

    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory1);

        // WindowInsetsController exists only from API 30, so the status bar is hidden only there;
        // older versions keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController
                    insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        }

        // Looked up by id from activity_subcategory1; these views must exist in that layout or the
        // calls on them below fail.
        adds = findViewById(R.id.ads_lay);
        catlist = findViewById(R.id.catlist3);
       tittleNametxt = findViewById(R.id.tittleNametxt);
        // Must be created before the query below and before the adapter, since both use it.
        db = new DataBaseHelper(Subcategory.this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, so a bundle without "indicator" behaves
            // like no bundle.
            indicator=extras.getInt("indicator");
        }
        // Values 1 to 5 each set a fixed title; any other value leaves whatever text the layout
        // gave.
        if (indicator==1){
            tittleNametxt.setText("தலைவர்கள்");
        }else if (indicator==2){
            tittleNametxt.setText("அறிஞர்கள்");
        }else if (indicator==3){
            tittleNametxt.setText("கவிஞர்கள்");
        }else if (indicator==4){
            tittleNametxt.setText("ஆன்மீகவாதி");
        }else if (indicator==5){
            tittleNametxt.setText("பொதுவானவை");
        }

        // A marquee only scrolls while its view is selected, so selection, single line and marquee
        // ellipsize are set together.
        tittleNametxt.setSelected(true);
        tittleNametxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tittleNametxt.setSingleLine(true);

        // Opens or creates a private database file by this name, paired with the close in
        // onDestroy.
        sqliteDB = openOrCreateDatabase("ponmozhi", MODE_PRIVATE, null);


            // indicator is an int, so it is quoted and compared as text with fieldId; indicator 2
            // gives fieldId = '2'. Grouping by per_id yields one row per person. per_name and
            // image are taken from one row of each group, which SQLite picks if they differ inside
            // a group.
            cursor = db.getQry("select per_id,per_name,image from quotetab where fieldId = '" + indicator + "' group by per_id");
            // The do-while reads a row before its first moveToNext, so it needs at least one row.
            // On an empty result the count check skips it, leaving all three lists empty and the
            // list blank.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                // All three lists are cleared together so their indexes stay aligned.
                per_id.clear();
                Per_Name.clear();
                image.clear();
                do {
                    // Columns are found by name, so their order in the select does not matter.
                    per_id.add(cursor.getString(cursor.getColumnIndex("per_id")));
                    Per_Name.add(cursor.getString(cursor.getColumnIndex("per_name")));
                    image.add(cursor.getString(cursor.getColumnIndex("image")));
                } while (cursor.moveToNext());
            }
            // Closed before the adapter is built, because getView reassigns this same field for
            // its own queries.
            cursor.close();
            // The three lists are passed by reference; the adapter reads them directly rather than
            // keeping its own copies.
            cAdapter = new CatAdapter(Subcategory.this, per_id, Per_Name, image);
            catlist.setAdapter(cAdapter);

        Toolbar toolbar = findViewById(R.id.toolbar); /* Action bar Initialisation */
        setSupportActionBar(toolbar);
        // Valid here because setSupportActionBar ran on the line before and installed the toolbar
        // as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow closes this screen and returns to whatever launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the handle opened in onCreate before the superclass tears the activity down.
        sqliteDB.close();
        super.onDestroy();
    }

    /**
     * Builds each row from the outer class's parallel lists: position i reads id, name and images
     * at index i.
     */
    private class CatAdapter extends ArrayAdapter {
        ArrayList<String> id;
        ArrayList<String> name;
        ArrayList<String> images;

        /**
         * Used for the inflater, resources, package name and the promotion card context.
         */
        Activity activity;

        public CatAdapter(Activity activity, ArrayList <String> id, ArrayList <String> name, ArrayList <String> images) {
            // per_id is the list given to ArrayAdapter, so getCount follows its size. name and
            // images must be at least as long, or get(position) throws IndexOutOfBoundsException.
            super(activity, R.layout.catqouteslayout, id);
            this.activity = activity;

            this.id = id;
            this.name = name;
            this.images = images;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is ignored, so settings made for
            // one position, such as a visible promotion slot, never carry into another.
            convertView = inflater.inflate(R.layout.catqouteslayout, null, false);
            TextView tContent = convertView.findViewById(R.id.tntxt);
            CircleImageView timage = convertView.findViewById(R.id.timg);
            RelativeLayout rl=convertView.findViewById(R.id.cv1);
            // This writes to the outer field, so only the local value is relevant to this row.
            special_ads = convertView.findViewById(R.id.special_ads);
            // Hidden by default; only the positions checked below turn it back on.
            special_ads.setVisibility(View.GONE);
            // Counts quotes by name, not by id, so people who share a name get one combined count.
            // Each single quote in the name is doubled so that a name with an apostrophe stays
            // inside the SQL string literal.
            cursor = db.getQry("select * from quotetab where  per_name = '" +name.get(position).replace("'", "''") + "'");
            cursor.moveToFirst();
            // Writes each name and its count to standard output every time a row is built.
            System.out.println("LEADERS COUNT : " + name.get(position) + "  -  (" + cursor.getCount() + ")");
            // The count comes from the cursor size. A person with 12 matching rows shows as their
            // name followed by " (12)".
            tContent.setText(name.get(position) + " (" + cursor.getCount() + ")");
            // Closed right away; the shared field is reused by the next row.
            cursor.close();
            // Depends on how many people are listed, not on this name's length. With 17 or more
            // people, every row scrolls as a marquee; with 16 or fewer, none do.
            if (name.size()>16) {
                tContent.setSelected(true);
                tContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tContent.setSingleLine(true);
            }

            // Finds a drawable by name: the stored file name with ".webp" removed, so "abc.webp"
            // becomes "abc". replaceAll treats the pattern as a regex, so the dot matches any
            // character. getIdentifier returns 0 when no drawable has that name.
            int resID = activity.getResources().getIdentifier(images.get(position).replaceAll(".webp", ""), "drawable", activity.getPackageName());
            timage.setImageResource(resID);


            // position is final, so each listener keeps the row it was built for, even if the list
            // later rebuilds other rows.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // Both id and name go to the next screen under the keys "personid" and
                        // "pername".
                        Intent intent = new Intent(Subcategory.this, Quote_Activity.class);
                        intent.putExtra("personid", id.get(position));
                        intent.putExtra("pername", name.get(position));

                        startActivity(intent);
                }
            });

            // Selected rows also show a cross-promotion card
            if (position == 1 || position == 5 || position == 9 || position == 13 || position == 17) {
                // Positions are zero-based, so these are the 2nd, 6th, 10th, 14th and 18th rows. A
                // list with fewer than two people shows no card, and no row after the 18th gets
                // one.
                special_ads.setVisibility(View.VISIBLE);
                // The stored "remoteConfig" integer is read each time a card is built and picks
                // where ins_app starts its cycle.
                ins_app(activity, special_ads, sp.getInt(activity, "remoteConfig"));
            }
            // The freshly inflated row is returned; no view from an earlier call is reused.
            return convertView;
        }


    }

    /**
     * Returns true when the package manager finds the package name, and false when the lookup
     * throws NameNotFoundException. Any other exception propagates to the caller.
     */
    public static boolean appInstalledOrNot(Context ctx, String uri) {
        PackageManager pm = ctx.getPackageManager();
        try {
            // The returned info is not used; only whether the call throws matters. GET_ACTIVITIES
            // also asks for activity details, which are not read.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Prints a stack trace even in the ordinary case of an app that is not installed.
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Fills one promotion card with the first app in a fixed cycle of seven packages that is not
     * installed. If all seven are installed, it shows the developer store page. The sortOrder
     * argument only rotates where the cycle starts. Values 2 to 7 start at the 2nd to 7th entry of
     * the order used for 0 and 1, then wrap around. For example, 3 starts at the third package,
     * continues to the seventh, and then checks the first and second. Each card can cost up to
     * seven package lookups.
     */
    public void ins_app(final Context con, View v, int sortOrder) {

        // Looked up inside v, so v must hold these ids, as the promotion slot from the row layout
        // does.
        TextView ap_title = v.findViewById(R.id.app_name);
        CircleImageView ap_icon = v.findViewById(R.id.app_logo);
        final Button btn_cont = v.findViewById(R.id.btn_cont);

        // 0 and 1 share the base order. Values below 0 or above 7 match no branch and leave the
        // title, icon and tag as the layout set them.
        if (sortOrder == 1||sortOrder == 0) {
            if (!appInstalledOrNot(con, "brinoria.tamilcalender")) {
                ap_title.setText("நித்ரா தமிழ் நாட்காட்டி");
                // The tag holds the store URL that both click handlers open; each app link carries
                // a referrer query parameter.
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamil_calendar);
            } else if (!appInstalledOrNot(con, "com.bharathdictionary")) {
                ap_title.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_dictionary);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.vivasayam.agriculture.market")) {
                ap_title.setText("நித்ரா விவசாயம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_vivasayam);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.word.game.solliadi")) {
                ap_title.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_solli_adi);
            } else if (!appInstalledOrNot(con, "brinoria.samayalkurippu")) {
                ap_title.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_samaiyal);
            } else if (!appInstalledOrNot(con, "brinoria.jobs.career.placement")) {
                ap_title.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_jobs);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcrosswordpuzzle")) {
                ap_title.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamilcrosswordpuzzle);
            } else {
                // Reached only after all seven checks report the package as installed.
                ap_title.setText("நித்ரா செயலிகள்");
                btn_cont.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                ap_icon.setImageResource(R.drawable.nithralogo);
            }

        } else if (sortOrder == 2) {
            // Same seven checks as the base order, started one entry later; the first entry moves
            // to the end.
            if (!appInstalledOrNot(con, "com.bharathdictionary")) {
                ap_title.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_dictionary);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.vivasayam.agriculture.market")) {
                ap_title.setText("நித்ரா விவசாயம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_vivasayam);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.word.game.solliadi")) {
                ap_title.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_solli_adi);
            } else if (!appInstalledOrNot(con, "brinoria.samayalkurippu")) {
                ap_title.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_samaiyal);
            } else if (!appInstalledOrNot(con, "brinoria.jobs.career.placement")) {
                ap_title.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_jobs);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcrosswordpuzzle")) {
                ap_title.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamilcrosswordpuzzle);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcalender")) {
                ap_title.setText("நித்ரா தமிழ் நாட்காட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamil_calendar);
            } else {
                ap_title.setText("நித்ரா செயலிகள்");
                btn_cont.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                ap_icon.setImageResource(R.drawable.nithralogo);
            }

        } else if (sortOrder == 3) {
            // Starts at the third entry; the first two come last.
            if (!appInstalledOrNot(con, "brinoria.tamil.vivasayam.agriculture.market")) {
                ap_title.setText("நித்ரா விவசாயம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_vivasayam);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.word.game.solliadi")) {
                ap_title.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_solli_adi);
            } else if (!appInstalledOrNot(con, "brinoria.samayalkurippu")) {
                ap_title.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_samaiyal);
            } else if (!appInstalledOrNot(con, "brinoria.jobs.career.placement")) {
                ap_title.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_jobs);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcrosswordpuzzle")) {
                ap_title.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamilcrosswordpuzzle);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcalender")) {
                ap_title.setText("நித்ரா தமிழ் நாட்காட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamil_calendar);
            } else if (!appInstalledOrNot(con, "com.bharathdictionary")) {
                ap_title.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_dictionary);
            } else {
                ap_title.setText("நித்ரா செயலிகள்");
                btn_cont.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                ap_icon.setImageResource(R.drawable.nithralogo);
            }

        } else if (sortOrder == 4) {
            // Starts at the fourth entry and wraps.
            if (!appInstalledOrNot(con, "brinoria.tamil.word.game.solliadi")) {
                ap_title.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_solli_adi);
            } else if (!appInstalledOrNot(con, "brinoria.samayalkurippu")) {
                ap_title.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_samaiyal);
            } else if (!appInstalledOrNot(con, "brinoria.jobs.career.placement")) {
                ap_title.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_jobs);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcrosswordpuzzle")) {
                ap_title.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamilcrosswordpuzzle);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcalender")) {
                ap_title.setText("நித்ரா தமிழ் நாட்காட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamil_calendar);
            } else if (!appInstalledOrNot(con, "com.bharathdictionary")) {
                ap_title.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_dictionary);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.vivasayam.agriculture.market")) {
                ap_title.setText("நித்ரா விவசாயம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_vivasayam);
            } else {
                ap_title.setText("நித்ரா செயலிகள்");
                btn_cont.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                ap_icon.setImageResource(R.drawable.nithralogo);
            }

        } else if (sortOrder == 5) {
            // Starts at the fifth entry and wraps.
            if (!appInstalledOrNot(con, "brinoria.samayalkurippu")) {
                ap_title.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_samaiyal);
            } else if (!appInstalledOrNot(con, "brinoria.jobs.career.placement")) {
                ap_title.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_jobs);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcrosswordpuzzle")) {
                ap_title.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamilcrosswordpuzzle);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcalender")) {
                ap_title.setText("நித்ரா தமிழ் நாட்காட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamil_calendar);
            } else if (!appInstalledOrNot(con, "com.bharathdictionary")) {
                ap_title.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_dictionary);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.vivasayam.agriculture.market")) {
                ap_title.setText("நித்ரா விவசாயம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_vivasayam);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.word.game.solliadi")) {
                ap_title.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_solli_adi);
            } else {
                ap_title.setText("நித்ரா செயலிகள்");
                btn_cont.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                ap_icon.setImageResource(R.drawable.nithralogo);
            }

        } else if (sortOrder == 6) {
            // Starts at the sixth entry and wraps.
            if (!appInstalledOrNot(con, "brinoria.jobs.career.placement")) {
                ap_title.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_jobs);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcrosswordpuzzle")) {
                ap_title.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamilcrosswordpuzzle);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcalender")) {
                ap_title.setText("நித்ரா தமிழ் நாட்காட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamil_calendar);
            } else if (!appInstalledOrNot(con, "com.bharathdictionary")) {
                ap_title.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_dictionary);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.vivasayam.agriculture.market")) {
                ap_title.setText("நித்ரா விவசாயம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_vivasayam);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.word.game.solliadi")) {
                ap_title.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_solli_adi);
            } else if (!appInstalledOrNot(con, "brinoria.samayalkurippu")) {
                ap_title.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_samaiyal);
            } else {
                ap_title.setText("நித்ரா செயலிகள்");
                btn_cont.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                ap_icon.setImageResource(R.drawable.nithralogo);
            }

        } else if (sortOrder == 7) {
            // Starts at the seventh entry, so the base order follows from its first entry.
            if (!appInstalledOrNot(con, "brinoria.tamilcrosswordpuzzle")) {
                ap_title.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamilcrosswordpuzzle);
            } else if (!appInstalledOrNot(con, "brinoria.tamilcalender")) {
                ap_title.setText("நித்ரா தமிழ் நாட்காட்டி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_tamil_calendar);
            } else if (!appInstalledOrNot(con, "com.bharathdictionary")) {
                ap_title.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_dictionary);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.vivasayam.agriculture.market")) {
                ap_title.setText("நித்ரா விவசாயம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_vivasayam);
            } else if (!appInstalledOrNot(con, "brinoria.tamil.word.game.solliadi")) {
                ap_title.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_solli_adi);
            } else if (!appInstalledOrNot(con, "brinoria.samayalkurippu")) {
                ap_title.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_samaiyal);
            } else if (!appInstalledOrNot(con, "brinoria.jobs.career.placement")) {
                ap_title.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                btn_cont.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3DTAMILQUOTES_CROSS");
                ap_icon.setImageResource(R.drawable.cross_app_jobs);
            } else {
                ap_title.setText("நித்ரா செயலிகள்");
                btn_cont.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                ap_icon.setImageResource(R.drawable.nithralogo);
            }

        }
        // Both listeners are attached after the branches and read the tag when clicked, so the
        // card and its button open the same link. They are set again on every call, replacing
        // earlier ones.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at click time, not when the card is built, so a card
                // built offline works once the network returns.
                if (Utililty.isNetworkAvailable(con)) {
                    // Here view is the card, so the link is read from btn_cont, captured as final
                    // above.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn_cont.getTag().toString()));
                    con.startActivity(intent);
                } else {
                    // When offline, a centered toast is shown instead of opening the link.
                    Utililty.toast_center(con, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        btn_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utililty.isNetworkAvailable(con)) {
                    // Here view is the button itself, so its own tag gives the same link the card
                    // uses.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(view.getTag().toString()));
                    con.startActivity(intent);
                } else {
                    Utililty.toast_center(con, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
    }



}
