/*
 * Lists categories as rows, each with a round number icon and the category name, and forwards row
 * clicks through CategoryClickListener to the callback given at construction. The typeface and
 * icon colour are loaded once in the constructor and shared by every row. Binding stores the
 * category on its holder so that the click listener reads it at click time.
 */
package app.chapter.list;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import app.model.Category;
import android.support.v4.content.ContextCompat;
import util.ParcelUtils;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    public final ArrayList<Category> categories;
    public final Context context;
    public final int iconColor;
    public final Typeface typeface;
    /**
     * May be null; CategoryClickListener then ignores clicks.
     */
    public final app.contract.CategoryClickListener listener;

    public CategoryAdapter(final Context context, ArrayList<Category> categories, app.contract.CategoryClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.categories = categories;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "Kalpurush.ttf");
        this.iconColor = ContextCompat.getColor(context, R.color.icon_number_color);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        // Reassigned on every bind because holders are recycled; the click listener reads this
        // field rather than a captured copy.
        holder.category = this.categories.get(position);
        // The icon shows the 1-based position formatted through App.toBengaliDigits, e.g. position 0
        // shows 1. It follows list order, not any category id.
        holder.subjectImage.setImageDrawable(ParcelUtils.buildTextDrawable(App.toBengaliDigits(String.valueOf(position + 1)), 100, typeface, 44, iconColor));
        holder.subjectName.setText(this.categories.get(position).getName());

        // A new listener per bind keeps a reference to this adapter and holder only, not to the
        // category itself.
        holder.root.setOnClickListener(new CategoryClickListener(this, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        return new CategoryViewHolder(v);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView subjectName;
        public final ImageView subjectImage;
        public final View root;
        public Category category;

        public CategoryViewHolder(View root) {
            super(root);
            this.root = root;
            this.subjectImage = root.findViewById(R.id.subject_imageView);
            this.subjectName = root.findViewById(R.id.subject_name_textView);
        }
    }
}
