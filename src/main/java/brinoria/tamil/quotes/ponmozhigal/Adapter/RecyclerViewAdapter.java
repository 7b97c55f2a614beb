/*
 * Binds a list of LeadersList entries into fixed-width cards in a RecyclerView, each showing a
 * name with its count and an image found among the app's drawables. Each holder sets its card
 * width to a third of the screen when it is created. onBindViewHolder fills the text, loads the
 * picture through GlideApp and installs a click handler. The type given to the constructor picks
 * where every card leads: 6 opens Quotefullview by name, and any other value opens Quote_Activity
 * by id and name.
 */
package brinoria.tamil.quotes.ponmozhigal.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

import brinoria.tamil.quotes.ponmozhigal.Activity.Quote_Activity;
import brinoria.tamil.quotes.ponmozhigal.Activity.Quotefullview;
import brinoria.tamil.quotes.ponmozhigal.GlideApp;
import brinoria.tamil.quotes.ponmozhigal.Model.LeadersList;
import brinoria.tamil.quotes.ponmozhigal.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemViewHolder> {
    ArrayList<LeadersList> itemList;
    Context context;
    /**
     * This value is fixed for the life of the adapter and is compared only with 6, in the click
     * handler.
     */
    int  type;

    public RecyclerViewAdapter(ArrayList<LeadersList> itemList, Context context, int type) {
        this.itemList = itemList;
        this.context = context;
        this.type = type;
    }

    /**
     * The class is inner rather than static so that its constructor can call the adapter's
     * getScreenWidth.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder  {
        public ImageView image;
        public TextView text;
        public CardView cardView;
        final Context context;

        public ItemViewHolder(View view, Context ctx) {
            super(view);
            context = ctx;
            image = view.findViewById(R.id.image);
            text = view.findViewById(R.id.text);
            cardView = view.findViewById(R.id.full_layout);

            // This needs the view to already have layout params, which onCreateViewHolder supplies
            // by inflating against the parent. On a display 1080 pixels wide, integer division
            // makes each card 360 pixels wide.
            view.getLayoutParams().width = getScreenWidth() / 3;
        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.leaders_new_list, viewGroup, false);
        return new ItemViewHolder(layoutView, context);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // item is final so that the click listener below stays bound to this entry.
        final LeadersList item = itemList.get(holder.getAdapterPosition());

        // For a count of 12, this shows the name followed by " (12)".
        holder.text.setText(item.getName() + " (" + item.getCount() + ")");

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (type != 6) {
                    Intent intent = new Intent(context, Quote_Activity.class);
                    intent.putExtra("personid", item.getId());
                    intent.putExtra("pername", item.getName());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, Quotefullview.class);
                    // Opens the full view keyed by name, with normolType 0 and an empty loadadd.
                    intent.putExtra("normolType", 0);
                    intent.putExtra("loadadd", "");
                    intent.putExtra("name", item.getName());
                    context.startActivity(intent);
                }
            }
        });

        // The stored file name loses its .webp suffix and is resolved as a drawable name in this
        // package, so "sample.webp" would look up R.drawable.sample. getIdentifier returns 0 for
        // an unknown name. logoload shows while loading and on error, and results are cached both
        // in memory and on disk.
        GlideApp.with(context)
                .load(context.getResources().getIdentifier(item.getImage().replaceAll(".webp", ""), "drawable", context.getPackageName()))
                .placeholder(R.drawable.logoload)
                .error(R.drawable.logoload)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Reads the default display's width in pixels through WindowManager. It is queried again for
     * each holder that is created.
     */
    public int getScreenWidth() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize.x;
    }

}
