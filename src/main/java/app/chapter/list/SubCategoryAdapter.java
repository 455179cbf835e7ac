/*
 * Binds SubCategory entries to RecyclerView rows that show a numbered icon and the entry's title.
 * The icon is a text drawable of the 1-based row position in Bengali digits, drawn with a font and
 * color loaded once in the constructor. A tap on a row's whole layout goes through
 * SubCategoryClickListener. That listener reads the entry stored in the holder and reports it to
 * this adapter's listener.
 */
package app.chapter.list;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.contract.SubCategoryListener;
import app.model.SubCategory;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {

    public final Context context;
    public final SubCategoryListener listener;
    public final ArrayList<SubCategory> items;
    /**
     * Resolved once from R.color.icon_number_color and reused for every icon drawable.
     */
    public final int iconColor;
    public final Typeface typeface;

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field is not final. Each onBindViewHolder sets it, so a recycled holder points at
         * its current entry, and the click listener reads it at click time.
         */
        public SubCategory subCategory;
        public final ImageView iconView;
        public final TextView titleView;
        public final RelativeLayout wholeLayout;

        public SubCategoryViewHolder(View view) {
            super(view);
            wholeLayout = view.findViewById(R.id.wholeRelative);
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.subject_imageView);
        }
    }

    public SubCategoryAdapter(Context context, ArrayList<SubCategory> items, SubCategoryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

        // The typeface is loaded once here, not on every bind, and shared by all row icons.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Kalpurush.ttf");
        this.iconColor = ContextCompat.getColor(context, R.color.icon_number_color);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, int position) {
        SubCategory item = items.get(position);

        holder.subCategory = item;

        // Numbering follows the position, not the entry. Position 0 shows 1 and position 9 shows
        // 10, both in Bengali digits, so the numbers shift when entries are inserted or removed.
        String numberText = App.toBengaliDigits(String.valueOf(position + 1));
        Drawable drawable = util.ParcelUtils.buildTextDrawable(numberText, 100, typeface, 44, iconColor);
        holder.iconView.setImageDrawable(drawable);

        holder.titleView.setText(item.title);

        // A new listener is attached on each bind. It holds the holder, not the item, so a tap
        // reports whatever entry the holder currently has.
        holder.wholeLayout.setOnClickListener(new SubCategoryClickListener(this, holder));
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_category, parent, false);
        return new SubCategoryViewHolder(view);
    }
}
