/*
 * Lists the people saved as favourites in the private LeadersData database, one row per distinct
 * personName, each with a count of that person's saved entries and a drawable picture. onCreate
 * builds the views, makes sure the LeadersFavourite table exists and wires navigation. onResume
 * then calls onFavourite, which reads names and image names into the shared names and images
 * arrays and hands them to FavouriteAdapter. Each row's getView queries the same open database
 * again for its count, so sqlDb has to stay open until onDestroy. Tapping a row opens
 * Quotefullview for that name and closes this screen.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.hdodenhof.circleimageview.CircleImageView;

import brinoria.tamil.quotes.ponmozhigal.R;

public class Favorite_Activity extends AppCompatActivity {

    ListView listView;
    Cursor cursor;
    SQLiteDatabase sqlDb;
    TextView record,title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);
        // Back presses go to callback below, which only finishes the activity.
        getOnBackPressedDispatcher().addCallback(this,callback);
        // On API 30 and later the status bar is hidden through the window's insets controller;
        // older versions keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(android.view.WindowInsets.Type.statusBars());
            }}
        listView=findViewById(R.id.qflist);
        record=findViewById(R.id.no_record);
        title=findViewById(R.id.tittleNametxt);
        title.setText("விருப்பமானவை");
        // The table is created here, before any onResume, so onFavourite's query finds it even
        // when nothing has been saved yet.
        sqlDb=this.openOrCreateDatabase("LeadersData", MODE_PRIVATE,null);
        sqlDb.execSQL("Create Table If Not Exists LeadersFavourite(id1 Integer Not Null Primary Key AUTOINCREMENT," +
                "isFavourite Varchar,personName Varchar,image1 Varchar)");
        Toolbar splashToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(splashToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        splashToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position indexes the names array filled by onFavourite; type 2 plus the name extra tell
        // Quotefullview which favourites to open, and this screen is finished right after.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(), Quotefullview.class);
                intent.putExtra("normolType",2);
                intent.putExtra("loadadd","");
                intent.putExtra("name",names[position]);
                startActivity(intent);
                finish();
            }
        });

    }
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Handle the back press
            finish();
        }
    };
    private void onFavourite() {
        // group by personName folds several saved entries of one person into a single list row,
        // and image1 is taken from one row of that group.
        cursor = sqlDb.rawQuery("select personName,image1 from LeadersFavourite group by personName", null);
        try {
            // With no rows the adapter is not set and the no-record message is shown instead.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                listView.setVisibility(View.VISIBLE);
                names = new String[cursor.getCount()];
                images = new String[cursor.getCount()];
                // names and images stay parallel, because index i of both is read from the same
                // cursor row.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    names[i] = cursor.getString(cursor.getColumnIndex("personName"));
                    images[i] = cursor.getString(cursor.getColumnIndex("image1"));
                    System.out.println("Name : "+names[i]);
                    System.out.println("Name : "+images[i]);
                }
                favAdapter = new FavouriteAdapter(Favorite_Activity.this, names, images);
                listView.setAdapter(favAdapter);
            }
            else {
                record.setVisibility(View.VISIBLE);
                record.setText("விருப்பமானவை இல்லை");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the try, so the cursor is released even when filling the arrays throws.
        cursor.close();
    }
    @Override
    protected void onResume() {
        super.onResume();
        onFavourite();
    }
    @Override
    protected void onDestroy() {
        // sqlDb is closed only here because adapter rows query it for as long as the list is
        // shown.
        sqlDb.close();
        super.onDestroy();
    }

    FavouriteAdapter favAdapter;
    String []names;
    String []images;

    /**
     * Shows one row per entry of names, using the parallel arrays onFavourite just built.
     */
    public class FavouriteAdapter extends BaseAdapter {
        Context context1;
        String[] images;
        String[] names;

        public FavouriteAdapter(Activity context1, String[] names, String[] images) {
            this.context1 = context1;
            this.images = images;
            this.names = names;
        }
        @Override
        public int getCount() {
            return names.length;
        }
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint({"InflateParams", "ViewHolder"}) View rowView = inflater.inflate(R.layout.favlistlayout, null, true);
            CircleImageView fcimg = rowView.findViewById(R.id.fcimg);
            TextView autxt = rowView.findViewById(R.id.autxt1);
            // Reuses the activity's cursor field to count every saved row for this name, so a
            // person saved twice reads as the name followed by (2).
            cursor = sqlDb.rawQuery("select * from LeadersFavourite where personName = ?",
                    new String[]{String.valueOf(names[position])});
            cursor.moveToFirst();
            try {
                autxt.setText(names[position]+" ("+cursor.getCount()+")");
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
            // The stored image name has .webp removed and is looked up as a drawable of this
            // package: abc.webp becomes abc, and getIdentifier returns 0 when no drawable has that
            // name.
            String icon = images[position];
            icon = icon.replaceAll(".webp", "");
            int id = context1.getResources().getIdentifier(icon, "drawable", context1.getPackageName());
            fcimg.setImageResource(id);
            return rowView;
        }
    }

}
