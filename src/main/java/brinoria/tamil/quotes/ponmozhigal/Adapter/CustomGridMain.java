/*
 * Supplies the cells of a grid from three parallel arrays, holding a title, an icon resource and a
 * background resource for each position, and sends taps on a cell to the next screen. getView
 * builds each cell and attaches the same routing rule to the card, the title, the icon and the
 * inner layout, so a tap anywhere on a cell does the same thing. Positions 0 to 4 open Subcategory
 * with the extra "indicator" set to the position plus one, and position 5 opens Favorite_Activity
 * with indicator 6.
 */
package brinoria.tamil.quotes.ponmozhigal.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.tamil.quotes.ponmozhigal.Activity.Favorite_Activity;
import brinoria.tamil.quotes.ponmozhigal.Activity.Subcategory;
import brinoria.tamil.quotes.ponmozhigal.R;

public class CustomGridMain extends BaseAdapter {

    /**
     * These are parallel arrays read at the same index. getCount uses images.length, so headline
     * and colors must be at least as long as images, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] headline;
    Integer[] images;
    Integer[] colors;
    /**
     * Held as an Activity because getView needs both its layout inflater and startActivity.
     */
    Activity context1;

    /**
     * Because of the cast, the context must be an Activity; any other Context fails here with
     * ClassCastException.
     */
    public CustomGridMain(Context context, Integer[] images, Integer[] colors, String[] headline) {this.context1 = (Activity) context;
        this.images = images;
        this.colors = colors;
        this.headline = headline;
    }

    public int getCount() {
        return images.length;
    }

    /**
     * Returns the icon's boxed drawable resource id, not a view or a title.
     */
    public Object getItem(int i) {
        return images[i];
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call, and the recycled view argument is not used. With a
        // null parent the attachToRoot flag has no effect, and the layout's root view is returned.
        View view2 = context1.getLayoutInflater().inflate(R.layout.maincardlayout, null, true);

        TextView textView = view2.findViewById(R.id.tittletxt);
        ImageView imageView = view2.findViewById(R.id.ticonview);
        RelativeLayout relativeLayout= view2.findViewById(R.id.trlayout);
        CardView cardView = view2.findViewById(R.id.cv);

        // Appending the empty string turns the entry into text, so a null entry shows as "null".
        textView.setText(headline[i]+"");

        imageView.setImageResource(images[i]);
        // colors holds resource ids, so this sets a resource as the card background, not a raw
        // ARGB value.
        cardView.setBackgroundResource(colors[i]);

        // Each listener captures i from this call and so remembers its own cell. For example, a
        // tap on position 2 starts Subcategory with indicator 3.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Intent intent = new Intent(context1, Subcategory.class);
                        // The indicator is one-based: position 0 sends 1 and position 4 sends 5.
                        intent.putExtra("indicator", i + 1);
                        context1.startActivity(intent);
                        break;

                    // A position above 5 matches no case, so a tap on it does nothing.
                    case 5:
                        Intent intent1 = new Intent(context1, Favorite_Activity.class);
                        intent1.putExtra("indicator", 6);
                        context1.startActivity(intent1);
                        break;

                }
            }
        });
        // This is the same routing as the card listener, placed on the title. All four switch
        // blocks must be changed together, or taps on different parts of one cell will lead to
        // different screens.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Intent intent = new Intent(context1, Subcategory.class);
                        intent.putExtra("indicator", i + 1);
                        context1.startActivity(intent);
                        break;

                    case 5:
                        Intent intent1 = new Intent(context1, Favorite_Activity.class);
                        intent1.putExtra("indicator", 6);
                        context1.startActivity(intent1);
                        break;
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Intent intent = new Intent(context1, Subcategory.class);
                        intent.putExtra("indicator", i + 1);
                        context1.startActivity(intent);
                        break;

                    case 5:
                        Intent intent1 = new Intent(context1, Favorite_Activity.class);
                        intent1.putExtra("indicator", 6);
                        context1.startActivity(intent1);
                        break;
                }
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        Intent intent = new Intent(context1, Subcategory.class);
                        intent.putExtra("indicator", i + 1);
                        context1.startActivity(intent);
                        break;

                    case 5:
                        Intent intent1 = new Intent(context1, Favorite_Activity.class);
                        intent1.putExtra("indicator", 6);
                        context1.startActivity(intent1);

                        break;
                }
            }
        });
        // The returned cell is never cached, so every scroll back to a position inflates and wires
        // it again.
        return view2;
    }
}
