/*
 * Shows the exit_lay layout briefly and then closes itself: a Handler on the creating thread's
 * looper posts finish after 1200 milliseconds, so no user input is needed.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.tamil.quotes.ponmozhigal.R;

public class Exit_Screen extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_lay);
        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1200);

    }

}
