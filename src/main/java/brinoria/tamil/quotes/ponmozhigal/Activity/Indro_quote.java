package brinoria.tamil.quotes.ponmozhigal.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import brinoria.tamil.quotes.ponmozhigal.DataBaseHelper;
import brinoria.tamil.quotes.ponmozhigal.R;
import brinoria.tamil.quotes.ponmozhigal.SharedPreference;

/**
 * The quote of the day, shown once a day on the way back from a push notification. It records
 * today as "indroScreen" in the dd-MMM-yyyy form ST_Activity compares, and a tap on the card goes
 * on to MainActivity.
 */
public class Indro_quote extends AppCompatActivity {
    SharedPreference sp = new SharedPreference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcuslayuot);
        Calendar today = Calendar.getInstance();
        SQLiteDatabase db = new DataBaseHelper(this).getReadableDatabase();
        long count = android.database.DatabaseUtils.queryNumEntries(db, "quotetab");
        // Each day of the year picks the next quote, in id order.
        Cursor c = db.rawQuery("select Subcat_2,Quotes,per_name,image from quotetab order by id limit 1 offset ?",
                new String[]{String.valueOf(today.get(Calendar.DAY_OF_YEAR) % Math.max(count, 1))});
        if (c.moveToFirst()) {
            ((TextView) findViewById(R.id.tittxt)).setText(c.getString(0));
            ((TextView) findViewById(R.id.mtxt)).setText(c.getString(1));
            ((TextView) findViewById(R.id.quoter)).setText(c.getString(2));
            ((ImageView) findViewById(R.id.profile_image)).setImageResource(
                    getResources().getIdentifier(c.getString(3).replace(".webp", ""), "drawable", getPackageName()));
        }
        c.close();
        sp.putString(this, "indroScreen", new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(today.getTime()));
        findViewById(R.id.headinglayout1).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
