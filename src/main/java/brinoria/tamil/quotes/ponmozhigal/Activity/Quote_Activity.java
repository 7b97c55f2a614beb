/*
 * Shows every quote of one person as a numbered list. onCreate reads personid and pername from the
 * launching intent, saves personid in shared preferences, queries quotetab through DataBaseHelper
 * and copies each row into parallel lists held by the activity. QuoteAdapter reads those lists by
 * row position. A tap on any part of a row opens Quotefullview with that position, the row's
 * person name and type 1.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import brinoria.tamil.quotes.ponmozhigal.DataBaseHelper;
import brinoria.tamil.quotes.ponmozhigal.R;
import brinoria.tamil.quotes.ponmozhigal.SharedPreference;

public class Quote_Activity extends AppCompatActivity {
    SQLiteDatabase database;
    Cursor c;
    ListView listView;
    TextView tittleNametxt;
    DataBaseHelper dataBaseHelper;
    /**
     * per_name, subcat_2, per_id, id and quotes are parallel: index i of each holds one column of
     * the i-th quote row.
     */
    ArrayList<String>per_name=new ArrayList<>();
    ArrayList<String>subcat_2=new ArrayList<>();
    LinearLayout adds;
    RelativeLayout ads_layview;
    /**
     * personid and pername are filled from the intent extras in onCreate.
     */
    String personid = "", pername = "",url="";
    ArrayList<String> per_id=new ArrayList<>();
    /**
     * Used in onCreate to store personid under the key personid.
     */
    SharedPreference sp = new SharedPreference();
    ArrayList<Integer> id=new ArrayList<>();
    ArrayList<String> quotes=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote1);
        getOnBackPressedDispatcher().addCallback(this,callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(android.view.WindowInsets.Type.statusBars());
            }}
        database = this.openOrCreateDatabase("ponmozhi", MODE_PRIVATE, null);
        listView = findViewById(R.id.rv);
        tittleNametxt = findViewById(R.id.tittleNametxt);
        adds = findViewById(R.id.ads_lay);
        ads_layview = findViewById(R.id.ads_layview);
        dataBaseHelper = new DataBaseHelper(this);
        Toolbar splashToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(splashToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        splashToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through the back dispatcher, so it reaches callback and
                // finishes the activity just like a hardware back press.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        // getExtras must not be null here, so the caller has to supply personid and pername.
        Bundle extras = getIntent().getExtras();
        personid = extras.getString("personid");
        pername = extras.getString("pername");
        // Concatenating with an empty string turns a missing name into the text null instead of
        // throwing.
        String titleText=""+pername;
        // Titles over 10 characters become a single-line marquee, so a 12-character name scrolls;
        // setSelected is what lets the marquee start moving.
        if(titleText.length()>10)
        {
            tittleNametxt.setSelected(true);
            tittleNametxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tittleNametxt.setSingleLine(true);
        }
        tittleNametxt.setText(titleText);
        sp.putString(getApplicationContext(), "personid", personid);
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so an id
        // of 5 becomes '5' in the where clause.
        c = dataBaseHelper.getQry("select id, per_id, per_name,subcat_2,Quotes from  quotetab where per_id="
                + DatabaseUtils.sqlEscapeString("" + personid));

        // With no matching rows the lists stay empty and the list view shows nothing.
        if (c.getCount() != 0) {
            c.moveToFirst();
            int idi;
            int per_namei,per_idi,quotesi,subcat_2i;
            // Clearing first means the lists hold only this query's rows.
            id.clear();
            per_id.clear();
            per_name.clear();
            subcat_2.clear();
            quotes.clear();
            // Indexes are looked up once. A value of -1 means the cursor has no such column, and
            // that list then gets no entries for any row.
            idi=c.getColumnIndex("id");
            per_idi=c.getColumnIndex("per_id");
            per_namei=c.getColumnIndex("per_name");
            subcat_2i=c.getColumnIndex("Subcat_2");
            quotesi=c.getColumnIndex("Quotes");

            // Each list whose column exists gets exactly one value per row, so the lists stay the
            // same length as long as all five columns are found.
            do {
                if(idi!=-1){
                    id.add(c.getInt(idi));	}
                if(per_idi!=-1){
                    per_id.add(c.getString(per_idi));	}
                if(per_namei!=-1){
                    per_name.add(c.getString(per_namei));	}
                if(subcat_2i!=-1){
                    this.subcat_2.add(c.getString(subcat_2i));	}
                if(quotesi!=-1){
                    quotes.add(c.getString(quotesi));	}
            }while (c.moveToNext());
        }
        // Closed before the adapter is built, since the adapter only reads the copied lists.
        c.close();
        quoteAdapter=new QuoteAdapter(this,id,per_id,per_name,this.subcat_2,quotes);
        listView.setAdapter(quoteAdapter);

    }
    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
    QuoteAdapter quoteAdapter;

    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Handle the back press
            finish();
        }
    };
    /**
     * The item count comes from the person list given to ArrayAdapter (the activity's per_id), so
     * category, QUOTES and the activity's per_name must hold at least that many entries.
     */
    public class QuoteAdapter extends ArrayAdapter {
        Activity context1;
        ArrayList<Integer> idd;
        ArrayList<String> person;
        ArrayList<String> QUOTES;
        ArrayList<String> name;
        ArrayList<String> category;

        public QuoteAdapter(Activity context1, ArrayList<Integer> id, ArrayList<String> person,ArrayList<String> name,ArrayList<String> category,ArrayList<String> quotes) {
            super(context1, R.layout.quoteslayuot, person);
            this.context1 = context1;
            this.idd = id;
            this.person = person;
            this.name = name;
            this.category=category;
            this.QUOTES=quotes;
            System.out.println("11111 : " + idd.size());
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint({"InflateParams", "ViewHolder"}) View rowView = inflater.inflate(R.layout.quoteslayuot, null, false);
            RelativeLayout rel=rowView.findViewById(R.id.rel);
            TextView ttxt=rowView.findViewById(R.id.ttxt);
            TextView qtxt=rowView.findViewById(R.id.qtxt);
            TextView counts=rowView.findViewById(R.id.counts);
            TextView autxt=rowView.findViewById(R.id.autxt);
            // Numbering starts at 1, so position 0 shows 1.
            counts.setText(""+(position+1));
            ttxt.setText(""+category.get(position));
            qtxt.setText(""+QUOTES.get(position));

            // All five listeners start the same Quotefullview request, so a tap anywhere on the
            // row behaves alike; position is final, so each listener keeps its own row.
            rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Quote_Activity.this, Quotefullview.class);
                    intent.putExtra("position", position);
                    // The name is read from the activity's per_name list, which is the same list
                    // the adapter holds as name.
                    intent.putExtra("person", per_name.get(position));
                    // Type 1 marks a launch from a person's quote list; the favourites screen
                    // sends type 2.
                    intent.putExtra("normolType", 1);
                    intent.putExtra("loadadd","");
                    startActivity(intent);
                }
            });
            ttxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Quote_Activity.this, Quotefullview.class);
                    intent.putExtra("position", position);
                    intent.putExtra("person", per_name.get(position));
                    intent.putExtra("normolType", 1);
                    intent.putExtra("loadadd","");
                    startActivity(intent);
                }
            });
            qtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Quote_Activity.this, Quotefullview.class);
                    intent.putExtra("position", position);
                    intent.putExtra("person", per_name.get(position));
                    intent.putExtra("normolType", 1);
                    intent.putExtra("loadadd","");
                    startActivity(intent);
                }
            });
            counts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Quote_Activity.this, Quotefullview.class);
                    intent.putExtra("position", position);
                    intent.putExtra("person", per_name.get(position));
                    intent.putExtra("normolType", 1);
                    intent.putExtra("loadadd","");
                    startActivity(intent);
                }
            });
            // autxt gets no text in this method but still opens the same full view when tapped.
            autxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Quote_Activity.this, Quotefullview.class);
                    intent.putExtra("position", position);
                    intent.putExtra("person", per_name.get(position));
                    intent.putExtra("normolType", 1);
                    intent.putExtra("loadadd","");
                    startActivity(intent);
                }
            });
            return rowView;
        }
    }
}
