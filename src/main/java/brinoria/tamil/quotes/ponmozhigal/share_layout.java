/*
 * Builds a quote card from the starting Intent's extras (quote, heading, author, drawable name),
 * then snapshots the card layout to a JPEG and hands it to a share chooser. onCreate fills the
 * views and, based on a stored integer preference, schedules at most one of three share methods
 * after 50 ms. Each method captures headingLayout's drawing cache, writes it to a fixed file under
 * the app's external files directory, wraps it in a FileProvider content URI, finishes the
 * activity and starts the chooser. Two methods limit the intent to a single target package; the
 * third lets the user pick. Any exception during writing or sharing shows a centered toast and
 * closes the screen.
 */
package brinoria.tamil.quotes.ponmozhigal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;

public class share_layout extends AppCompatActivity {

    /**
     * The view captured as the shared image, so only what is drawn inside it ends up in the
     * picture.
     */
    RelativeLayout headingLayout;
    CircleImageView profileImage;
    /**
     * contPos and contPos1 hold the raw HTML extras; quoteText and headingText hold their
     * plain-text versions after Html.fromHtml.
     */
    String contPos, contPos1, headingText, quoteText, imageName;
    SharedPreference sharedPreference = new SharedPreference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcuslayuot);

        // WindowInsetsController exists only from API 30, so on older devices the status bar stays
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();

            if (insetsController != null) {

                insetsController.hide(WindowInsets.Type.statusBars());

            }
        }

        headingLayout = findViewById(R.id.headinglayout1);

        profileImage = findViewById(R.id.profile_image);
        TextView headingTextView = findViewById(R.id.tittxt);
        TextView quoteTextView = findViewById(R.id.mtxt);
        TextView authorTextView = findViewById(R.id.quoter);

        // This bitmap is shown only until setImageResource below replaces it with the drawable
        // named by the extra.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.image);
        profileImage.setImageBitmap(icon);
        // The starting Intent must carry extras, since getExtras() is dereferenced directly.
        contPos = getIntent().getExtras().getString("cont_pos");
        contPos1 = getIntent().getExtras().getString("cont_pos1");
        imageName = getIntent().getExtras().getString("image1");
        String author = getIntent().getExtras().getString("name");

        // Prefixing "" turns a missing extra into the literal text "null", which is then parsed
        // and displayed rather than throwing.
        quoteText = Html.fromHtml("" + contPos).toString();
        headingText = Html.fromHtml("" + contPos1).toString();

        headingTextView.setText("" + headingText);
        quoteTextView.setText("" + quoteText);
        authorTextView.setText("" + author);
        // replaceAll takes ".webp" as a regex, so the dot matches any character; "sunrise.webp"
        // becomes "sunrise". getIdentifier returns 0 when no drawable has that name, and a null
        // imageName throws here.
        int id = getResources().getIdentifier("" + this.imageName.replaceAll(".webp", ""), "drawable", getPackageName());
        profileImage.setImageResource(id);

        // Share target picked earlier: 1 = Facebook, 2 = WhatsApp, 4 = any app
        if (sharedPreference.getInt(getApplicationContext(), "others") == 1) {
            // Posting defers the capture until after onCreate returns, giving the views a chance
            // to be measured and drawn before the drawing cache is read. A preference value other
            // than 1, 2 or 4 schedules nothing and leaves the screen open.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    facebook();
                }
            }, 50);
        } else if (sharedPreference.getInt(getApplicationContext(), "others") == 2) {
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    share_fun();

                }
            }, 50);
        } else if (sharedPreference.getInt(getApplicationContext(), "others") == 4) {
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    others();
                }
            }, 50);
        }

    }

    /**
     * Writes the card to Quotes/screenshot.jpeg and shares it to the single package set below; the
     * other two methods use screenshot.jpg, so they never overwrite this file.
     */
    public void share_fun() {
        headingLayout.setDrawingCacheEnabled(true);
        headingLayout.buildDrawingCache();
        // A null bitmap here makes compress throw, which the catch below reports.
        Bitmap bitmap = headingLayout.getDrawingCache();

        // Each call reuses and overwrites the same file, so only the latest card is kept on disk.
        File root = new File(getExternalFilesDir(null), "Quotes");

        if (!root.exists()) {
            root.mkdirs();
        }
        System.out.println("=====root share_fun:" + root.getAbsolutePath());
        System.out.println("=====root share_fun:" + root.exists());
        File imagePath = new File(root.getAbsolutePath(), "screenshot.jpeg");
        try {
            FileOutputStream outputStream = new FileOutputStream(imagePath);
            // JPEG quality runs from 0 to 100; 50 trades image detail for a smaller file.
            int quality = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            if (imagePath.exists()) {
                // The authority must match a FileProvider declared for this app with a path
                // covering this directory, otherwise getUriForFile throws
                // IllegalArgumentException, which the catch turns into the retry toast.
                Uri photoURI = FileProvider.getUriForFile(share_layout.this,
                        "brinoria.tamil.quotes.ponmozhigal.provider", new File(root.getPath(), "screenshot.jpeg"));
                // finish() only schedules the close, so the chooser started below still opens. If
                // any step above throws, the catch asks to try again and closes the screen.
                finish();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "இதுபோன்ற பொன்மொழிகளை படித்து உங்கள் சிந்தனையை செம்மையாக்கிட கீழ்க்கண்ட லிங்கினை கிளிக் செய்து தென்றலின் பொன்மொழிகள் செயலியை இலவசமாக டவுன்லோடு  செய்து கொள்ளவும்!!\n\nhttps://quotes-app.example/get");

                // setPackage limits the chooser to activities of that one package.
                shareIntent.setPackage("com.whatsapp");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "பொன்மொழிகள்");

                // Lets the receiving app read the content URI without holding storage permission
                // of its own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Card Using"));
            }
        } catch (Exception exception) {
            // On failure the user sees a retry hint and the activity closes, so there is no
            // in-screen retry path.
            System.out.println("exceptions" + exception.getMessage());
            Utililty.toast_center(share_layout.this, "Try again...");
            finish();
        }
    }

    /**
     * Same flow as share_fun but targets a different package, writes screenshot.jpg and passes
     * imagePath directly to the provider.
     */
    public void facebook() {
        headingLayout.setDrawingCacheEnabled(true);
        headingLayout.buildDrawingCache();
        Bitmap bitmap = headingLayout.getDrawingCache();

        File root = new File(getExternalFilesDir(null), "Quotes");

        if (!root.exists()) {
            root.mkdirs();
        }
        System.out.println("=====root facebook:" + root.getAbsolutePath());
        System.out.println("=====root facebook:" + root.exists());
        File imagePath = new File(root.getAbsolutePath(), "screenshot.jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(imagePath);
            int quality = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            if (imagePath.exists()) {
                Uri photoURI = FileProvider.getUriForFile(share_layout.this,
                        "brinoria.tamil.quotes.ponmozhigal.provider", imagePath);

                // As in share_fun, finish only schedules closing, so the chooser launched below
                // still appears.
                finish();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

                shareIntent.setPackage("com.facebook.katana");

                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "இதுபோன்ற பொன்மொழிகளை படித்து உங்கள் சிந்தனையை செம்மையாக்கிட கீழ்க்கண்ட லிங்கினை கிளிக் செய்து தென்றலின் பொன்மொழிகள் செயலியை இலவசமாக டவுன்லோடு  செய்து கொள்ளவும்!!\n\nhttps://quotes-app.example/get");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "பொன்மொழிகள்");

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Card Using"));
            }
        } catch (Exception exception) {
            System.out.println("exceptions" + exception.getMessage());
            Utililty.toast_center(share_layout.this, "Try again...");
            finish();
        }
    }

    public void others() {
        headingLayout.setDrawingCacheEnabled(true);
        headingLayout.buildDrawingCache();
        Bitmap bitmap = headingLayout.getDrawingCache();

        File root = new File(getExternalFilesDir(null), "Quotes");
        if (!root.exists()) {
            root.mkdirs();
        }
        System.out.println("=====root others:" + root.getAbsolutePath());
        System.out.println("=====root others:" + root.exists());

        File imagePath = new File(root.getAbsolutePath(), "screenshot.jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(imagePath);
            int quality = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            if (imagePath.exists()) {
                // Replaces the process-wide VM policy with a default one that has no detections
                // enabled.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Uri photoURI = FileProvider.getUriForFile(share_layout.this,
                        "brinoria.tamil.quotes.ponmozhigal.provider", imagePath);
                finish();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "இதுபோன்ற பொன்மொழிகளை படித்து உங்கள் சிந்தனையை செம்மையாக்கிட கீழ்கண்ட லிங்கினை கிளிக் செய்து தென்றலின் பொன்மொழிகள் செயலியை இலவசமாக டவுன்லோடு  செய்து கொள்ளவும்!!\n\nhttps://quotes-app.example/get");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "பொன்மொழிகள்");

                // Unlike the other two methods, this intent adds no read-URI grant flag.
                startActivity(Intent.createChooser(shareIntent, "Share Card Using"));
            }
        } catch (Exception exception) {
            System.out.println("exceptions" + exception.getMessage());
            // Reached also when the drawing cache returned null, since compress is then called on
            // a null bitmap.
            Utililty.toast_center(share_layout.this, "Try again...");
            finish();
        }
    }
}
