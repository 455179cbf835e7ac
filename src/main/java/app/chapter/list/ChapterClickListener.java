package app.chapter.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Book;
import com.peltenex.peltenex.activity.ChapterActivity;

public class ChapterClickListener implements View.OnClickListener
{
	public final BookListAdapter owner;

	public final Book chapter;
	public final BookListAdapter.BookViewHolder holder;

	public ChapterClickListener(BookListAdapter owner, Book chapter, BookListAdapter.BookViewHolder holder)
	{
		this.owner = owner;
		this.chapter = chapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		long bookId = chapter.id;
		String title = chapter.title;
		// book_name is built here but never used.
		String book_name = bookId + title;

		Bundle securityBundle = new Bundle();
		// holder.getAdapterPosition() is read at click time, not when the listener is made, so it reflects the
		// holder as bound now.
		securityBundle.putInt("position", holder.getAdapterPosition());
		securityBundle.putString("book_title", title);
		securityBundle.putLong("book_id", bookId);
		// The count is sent as display text with its suffix, not as a number.
		securityBundle.putString("number_of_hadis", chapter.description + " টি হাদিস");
		Intent securityIntent = new Intent(owner.context, ChapterActivity.class);
		securityIntent.putExtras(securityBundle);
		owner.context.startActivity(securityIntent);
	}
}
