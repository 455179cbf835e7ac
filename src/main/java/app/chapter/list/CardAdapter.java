/*
 * Feeds a list of Validity records into a ListView, showing each record's title in one card row.
 * Recycled rows keep their title view in a holder stored as the view tag.
 */
package app.chapter.list;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Validity;

import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class CardAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final ArrayList<Validity> items;

    public CardAdapter(Context context, ArrayList<Validity> items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's own id field rather than its position.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CardViewHolder holder;

        // A null view means there is no row to reuse. Inflate one, look up its title view once and
        // store it in the tag so reuse can skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_card, parent, false);
            holder = new CardViewHolder();
            holder.titleView = view.findViewById(R.id.text_title);
            view.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (CardViewHolder) view.getTag();
        }

        // The title is set on every call, because a recycled row still shows the previous record's
        // text.
        holder.titleView.setText(items.get(position).title);
        return view;
    }

    public static class CardViewHolder {
        public TextView titleView;
    }
}
