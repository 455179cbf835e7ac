package app.chapter.list;

import android.app.Activity;
import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Narrator;

import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<Narrator> items;

    public SectionAdapter(Activity activity, ArrayList<Narrator> items) {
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
            holder = new SectionViewHolder();
            view = inflater.inflate(R.layout.row_view_section, parent, false);
            holder.title = (TextView) view.findViewById(R.id.section_title_View);
            view.setTag(holder);
        } else {
            holder = (SectionViewHolder) view.getTag();
        }

        Narrator item = items.get(position);
        final String title = item.name.equals(item.bio) ?
                item.name : (item.name + " " + item.bio);
        holder.title.setText(title);
        return view;
    }

    public static class SectionViewHolder {
        public TextView title;
    }
}
