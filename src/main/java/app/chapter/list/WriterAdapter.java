/*
 * Feeds a list of Writer objects to an AdapterView as cards showing each writer's name. A card is
 * inflated only when no recycled view is given; its title view is then cached in a ViewHolder tag
 * so reused cards skip the lookup.
 */
package app.chapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Writer;
import com.peltenex.peltenex.R;

import java.util.ArrayList;

public class WriterAdapter extends BaseAdapter
{
	public final LayoutInflater inflater;
	public final ArrayList<Writer> items;

	public WriterAdapter(Context context, ArrayList<Writer> items)
	{
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Returns the writer's id, not the position, as the row id.
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_item_card, parent, false);

			holder = new ViewHolder();
			holder.titleView = convertView.findViewById(R.id.text_title);

			convertView.setTag(holder);
		}
		else
		{
			// Assumes any recycled view came from this adapter, since its tag is cast to
			// ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(items.get(position).name);
		return convertView;
	}

	public static class ViewHolder
	{
		public TextView titleView;
	}
}
