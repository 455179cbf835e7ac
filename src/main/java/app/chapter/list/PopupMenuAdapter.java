/*
 * Adapts a list of PopupMenuItem entries into ListView rows that show each entry's icon and label.
 * Rows are recycled through a holder kept in the view tag. Item ids are just positions, so they
 * identify entries only while the list is unchanged.
 */
package app.chapter.list;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.PopupMenuItem;

import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class PopupMenuAdapter extends BaseAdapter {
    /**
     * This field is public and not final. getCount and getView read whatever list it holds when
     * they are called.
     */
    public ArrayList<PopupMenuItem> items;
    public LayoutInflater inflater;

    public PopupMenuAdapter(Context context, ArrayList<PopupMenuItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PopupMenuViewHolder holder;

        // Only a newly inflated row has its icon and title views looked up. Recycled rows reuse
        // the cached holder.
        if (view == null) {
            view = inflater.inflate(R.layout.pw_item_model, parent, false);
            holder = new PopupMenuViewHolder();
            holder.icon = view.findViewById(R.id.ivIc);
            holder.title = view.findViewById(R.id.tvTitle);
            view.setTag(holder);
        } else {
            holder = (PopupMenuViewHolder) view.getTag();
        }

        PopupMenuItem item = items.get(position);
        // Both icon and label are set on every call, because a recycled row still shows the
        // previous entry's values.
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.label);

        return view;
    }

    public static class PopupMenuViewHolder {
        public ImageView icon;
        public TextView title;
    }
}
