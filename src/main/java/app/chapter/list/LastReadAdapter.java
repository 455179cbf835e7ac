/*
 * Shows last-read positions in a RecyclerView. Each row shows the book title from its LastReadItem
 * and a hadith number looked up in a HadisDatabase that the adapter opens once. The number follows
 * a label string and is converted with App.toBengaliDigits. Tapping a row goes through
 * ItemClickListener, which reads this adapter's context and items.
 */
package app.chapter.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.HadisDatabase;
import app.model.LastReadItem;
import app.model.Hadith;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class LastReadAdapter extends RecyclerView.Adapter<LastReadAdapter.LastReadViewHolder> {
    public final Context context;
    /**
     * This field is not final. ItemClickListener reads it at click time, so a tap resolves against
     * whatever list is stored here then.
     */
    public ArrayList<LastReadItem> items;
    public final HadisDatabase database;

    public LastReadAdapter(Context context, ArrayList<LastReadItem> items) {
        this.context = context;
        this.items = items;
        database = new HadisDatabase(this.context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LastReadViewHolder holder, int position) {
        holder.bookName.setText(items.get(position).bookTitle);
        // Each bind does one database lookup, keyed by the hadith id as a string. The result is
        // used without a null check, so every id in items must resolve to a Hadith.
        Hadith hadith = database.getHadith(String.valueOf(items.get(position).getHadithId()));
        holder.hadithNumber.setText(context.getString(R.string.last_hadis_sample_text) + App.toBengaliDigits(hadith.numberPrimary));
        // A new listener is attached on every bind, so it carries the position this row was last
        // bound to.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public LastReadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_last_read_position, parent, false);
        return new LastReadViewHolder(view);
    }

    public class LastReadViewHolder extends RecyclerView.ViewHolder {

        public final TextView bookName;
        public final TextView hadithNumber;

        public LastReadViewHolder(View view) {
            super(view);

            bookName = view.findViewById(R.id.subject_name_textView);
            hadithNumber = view.findViewById(R.id.total_hadis_textView);
        }
    }
}
