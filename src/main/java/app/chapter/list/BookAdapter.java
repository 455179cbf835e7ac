/*
 * Feeds a list of Book objects to an AdapterView, one card per book with only its title set. A
 * card is inflated once, its title view is found and stored in a ViewHolder tag, and later
 * bindings of that reused card only reset the text.
 */
package app.chapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Book;
import com.peltenex.peltenex.R;

import java.util.ArrayList;

/**
 * Works like WriterAdapter, but on Book items and showing the title field in the same card layout.
 */
public class BookAdapter extends BaseAdapter
{
	public final LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, so edits to that list appear once the adapter is told its
	 * data changed.
	 */
	public final ArrayList<Book> items;

	public BookAdapter(Context context, ArrayList<Book> items)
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
		// The book's own id is the row id, so item-click callbacks get it rather than the
		// position.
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
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(items.get(position).title);
		return convertView;
	}

	public static class ViewHolder
	{
		public TextView titleView;
	}
}
