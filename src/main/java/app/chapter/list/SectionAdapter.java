/*
 * Lists SectionHeader entries in a ListView, one row per header. Each row has a single title line
 * built from the header's number and title. Rows are recycled through a holder in the view tag,
 * and item ids are positions.
 */
package app.chapter.list;

import android.app.Activity;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.SectionHeader;

import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<SectionHeader> items;

    /**
     * The Activity is used only to get the layout inflater service.
     */
    public SectionAdapter(Activity activity, ArrayList<SectionHeader> items) {
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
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
        SectionViewHolder holder;

        if (view == null) {
            // This branch runs only when no row is available to reuse. The title view is found
            // once and cached in the tag.
            holder = new SectionViewHolder();
            view = inflater.inflate(R.layout.row_view_section, parent, false);
            holder.title = view.findViewById(R.id.section_title_View);
            view.setTag(holder);
        } else {
            holder = (SectionViewHolder) view.getTag();
        }

        SectionHeader item = items.get(position);
        // When number and title are equal, the text appears once; otherwise they are joined by a
        // space. For example, number "3" with title "Prayer" gives "3 Prayer", while "3" with "3"
        // gives "3". A null number throws NullPointerException here.
        final String title = item.number.equals(item.title) ?
                item.number : (item.number + " " + item.title);
        holder.title.setText(title);
        return view;
    }

    public static class SectionViewHolder {
        public TextView title;
    }
}
