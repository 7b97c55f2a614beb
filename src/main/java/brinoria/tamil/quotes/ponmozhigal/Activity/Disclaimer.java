/*
 * Builds the screen in code rather than from a layout: the disclaimer string goes into a padded
 * TextView, which sits inside a ScrollView so long text can scroll.
 */
package brinoria.tamil.quotes.ponmozhigal.Activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.tamil.quotes.ponmozhigal.R;

/**
 * Shows the app's disclaimer text.
 */
public class Disclaimer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // These values are raw pixels, not dp, so the margin looks smaller on denser screens.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.disclaimer_text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
