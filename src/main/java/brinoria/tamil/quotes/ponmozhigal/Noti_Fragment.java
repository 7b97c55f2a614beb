/*
 * Lists the notification history. onResume fills five parallel lists, one entry per noti_cal row,
 * and both the click listener and the adapter index them by list position, so all five must be
 * cleared and filled together to keep the same length and order. onCreate wires the views and the
 * click handler only once, while the data is reloaded each time the screen returns.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Lists the received notifications from noti_cal, newest first, unread ones in bold. A tap opens
 * the notification in ST_Activity, which marks it read.
 */
public class Noti_Fragment extends AppCompatActivity {
    SQLiteDatabase myDB;
    ListView listView;
    TextView record;
    /**
     * These lists run in parallel: entry i of each belongs to the same noti_cal row, which is
     * shown at list position i.
     */
    final ArrayList<Integer> ids = new ArrayList<>();
    final ArrayList<String> titles = new ArrayList<>();
    final ArrayList<String> messages = new ArrayList<>();
    final ArrayList<String> dates = new ArrayList<>();
    final ArrayList<Boolean> unread = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        listView = findViewById(R.id.qflist);
        record = findViewById(R.id.no_record);
        ((TextView) findViewById(R.id.tittleNametxt)).setText("அறிவிப்புகள்");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        // This opens the same private database file that MyFirebaseMessagingService writes its
        // noti_cal rows into.
        myDB = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ST_Activity.class);
            // The row id is passed along so ST_Activity knows which stored row it is showing.
            intent.putExtra("idd", ids.get(position));
            intent.putExtra("title", titles.get(position));
            intent.putExtra("message", messages.get(position));
            // A 0 tells ST_Activity the intent came from this list; the notification path sends 1.
            intent.putExtra("Noti_add", 0);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a notification read in ST_Activity shows as read here.
        ids.clear();
        titles.clear();
        messages.clear();
        dates.clear();
        unread.clear();
        // Sorting uses the autoincrement id, because the dd/MM/yyyy date strings would not sort in
        // time order.
        Cursor c = myDB.rawQuery("select id,title,message,date,time,isclose from noti_cal order by id desc", null);
        while (c.moveToNext()) {
            ids.add(c.getInt(0));
            titles.add(c.getString(1));
            messages.add(c.getString(2));
            dates.add(c.getString(3) + "  " + c.getString(4));
            // An isclose value of 0 counts as unread; any other value shows the row in a normal
            // weight.
            unread.add(c.getInt(5) == 0);
        }
        c.close();
        // The empty message shows only when the query returned no rows, and the list stays visible
        // in both cases.
        record.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
        record.setText("அறிவிப்புகள் இல்லை");
        // simple_list_item_2 supplies two text lines. ArrayAdapter binds titles into text1 by
        // itself, and getView below fills the second line and sets the weight.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView title = row.findViewById(android.R.id.text1);
                // The typeface is set in both directions because rows are recycled through
                // convertView: setting only bold would leave a reused row bold for a read item.
                title.setTypeface(null, unread.get(position) ? Typeface.BOLD : Typeface.NORMAL);
                ((TextView) row.findViewById(android.R.id.text2)).setText(dates.get(position));
                return row;
            }
        });
    }
}
