/*
 * Opens the chapter screen for one book when its row is clicked, packing the book's id, title,
 * hadith count text and the row's position into the extras. The owning adapter supplies the
 * context used to start the activity.
 */
package app.chapter.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.Book;
import com.peltenex.peltenex.activity.ChapterActivity;

public class ChapterClickListener implements View.OnClickListener
{
	public final BookListAdapter owner;

	public final Book book;
	public final BookListAdapter.BookViewHolder holder;

	public ChapterClickListener(BookListAdapter owner, Book book, BookListAdapter.BookViewHolder holder)
	{
		this.owner = owner;
		this.book = book;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		long bookId = book.id;
		String title = book.title;
		Bundle bundle = new Bundle();
		// holder.getAdapterPosition() is read at click time, not when the listener is made, so it reflects the
		// holder as bound now.
		bundle.putInt("position", holder.getAdapterPosition());
		bundle.putString("book_title", title);
		bundle.putLong("book_id", bookId);
		// The count is sent already formatted as display text with a Bengali suffix, not as a
		// number.
		bundle.putString("number_of_hadis", book.hadithCount + " টি হাদিস");
		Intent intent = new Intent(owner.context, ChapterActivity.class);
		intent.putExtras(bundle);
		owner.context.startActivity(intent);
	}
}
