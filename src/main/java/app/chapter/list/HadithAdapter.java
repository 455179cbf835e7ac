/*
 * Shows one list row per hadith from a cursor. newView inflates the row and caches its child views
 * in a ViewHolder, and bindView fills those views from the cursor's current row. When query is
 * null the adapter is in browse mode: swapCursor records the first cursor position of each
 * section, so bindView draws the section header only above that row. When query is set the adapter
 * is in search mode: headers are hidden and highlightQuery colours the matched terms. validities
 * and sections are never filled here, so they must be populated before rows are bound.
 */
package app.chapter.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import app.hadith.support.BookmarkHelper;
import app.hadith.support.QuranLinker;
import app.hadith.support.Settings;
import app.model.SectionHeader;
import app.model.Hadith;
import app.model.Validity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import textdrawable.TextDrawable;

public class HadithAdapter extends CursorAdapter implements View.OnTouchListener {
	public final SharedPreferences prefs;
	public boolean showArabic;
	/**
	 * Overwritten on every bindView call, so it holds the most recently bound row, not any
	 * particular visible one.
	 */
	public Hadith currentHadith;
	public HashMap<Long, Validity> validities;
	public HashMap<Long, SectionHeader> sections;
	public final Context context;
	public String bookName;
	/**
	 * Maps a section id to the cursor position of the first hadith in that section. swapCursor
	 * rebuilds it, but only while query is null.
	 */
	public HashMap<Long, Integer> sectionFirstPosition;
	/**
	 * The query split on single spaces, plus any pending Settings.queryWithMarks. It stays null
	 * when there is no query, which turns highlighting off.
	 */
	public String[] queryTerms;
	/**
	 * A null query selects browse mode and a non-null one selects search mode, in both bindView
	 * and swapCursor.
	 */
	public final String query;
	/**
	 * Keyed by book id, and read in bindView with currentHadith.bookId.
	 */
	public final Map<Integer, TextDrawable> bookIcons;

	public HadithAdapter(Context context, Cursor cursor, String bookName, String query) {
		super(context, cursor, 0);
		this.context = context;
		this.bookName = bookName;
		this.query = query;
		// Settings.queryWithMarks is used once: it is appended to this adapter's terms and then
		// cleared, so a later adapter does not pick it up again. The field query was already
		// stored, so only queryTerms sees the appended text. Example: query "salat" with pending
		// marks "x" gives the terms ["salat", "x"].
		if (query != null) {
			if (Settings.queryWithMarks != null && Settings.queryWithMarks.length() > 0) {
				query = query + " " + Settings.queryWithMarks;
				Settings.queryWithMarks = "";
			}
			queryTerms = query.split(" ");
		}

		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.showArabic = prefs.getBoolean("showarabic", true);
		this.bookIcons = util.ParcelUtils.getBookIcons(context, 120);
	}

	/**
	 * Colours every case-insensitive literal match of each term. A span ends at the match end if
	 * the match reaches the end of the text or is followed by a space; otherwise it runs one
	 * character further. Example: the term "ab" in "abc d" matches 0..2, but charAt(2) is 'c', so
	 * the span covers 0..3. If a StringIndexOutOfBoundsException occurs, it is logged and the
	 * spans set so far are kept.
	 */
	public final Spannable highlightQuery(String text) {
		Spannable spanText = new SpannableString(text);
		if (queryTerms != null)
			try {
				for (String term : queryTerms) {
					// Pattern.quote makes regex metacharacters in a term match literally.
					Pattern pattern = Pattern.compile(Pattern.quote(term), Pattern.CASE_INSENSITIVE);
					Matcher matcher = pattern.matcher(text);

					while (matcher.find()) {
						spanText.setSpan(
								new ForegroundColorSpan(Color
										.parseColor("#FF6D09")), matcher.start(),
								(matcher.end() == text.length() || text.charAt(matcher.end()) == ' ') ? matcher.end() : matcher.end() + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		return spanText;
	}

	@Override
	public void bindView(View view, final Context context, Cursor cursor)
	{
		ViewHolder holder = (ViewHolder) view.getTag();

		// Each size is the dimension resource converted to sp plus the user's Settings.fontSize
		// offset. Sizes are reapplied on every bind, so a recycled row picks up changed settings.
		holder.chapterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.titleTextSize)) + Settings.fontSize);
		holder.sectionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
        holder.prefaceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.prefaceTextSize)) + Settings.fontSize);
		holder.narratorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
		holder.bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
        holder.footNoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(context, context.getResources().getDimensionPixelSize(R.dimen.prefaceTextSize)) + Settings.fontSize);
		// Arabic uses a fixed base of 26 sp plus Settings.arabicFontSize, with no dimension
		// resource involved.
		holder.arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Settings.arabicFontSize + 26);

		// One LinearLayout.LayoutParams instance with weight 1 is shared by all seven views.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		holder.arabicView.setLayoutParams(layoutParams);
		holder.chapterTitleView.setLayoutParams(layoutParams);
		holder.sectionTitleView.setLayoutParams(layoutParams);
        holder.prefaceView.setLayoutParams(layoutParams);
		holder.narratorView.setLayoutParams(layoutParams);
		holder.bodyView.setLayoutParams(layoutParams);
        holder.footNoteView.setLayoutParams(layoutParams);

		// CursorAdapter has already moved the cursor to this row, so the Hadith is read from the
		// current position.
		currentHadith = new Hadith(cursor, context);

		holder.bookImageView.setImageDrawable(bookIcons.get(currentHadith.bookId));

		// In search mode sectionFirstPosition is never built, so section headers are always
		// hidden.
		if (query != null) {
			holder.sectionLayout.setVisibility(View.GONE);
		} else {
			long sectionId = currentHadith.sectionId;

			// The header appears only on the section's first row. Example: if section 7 starts at
			// position 12, row 12 shows the header and rows 13 and 14 of the same section hide it.
			int firstPosition = sectionFirstPosition.get(sectionId); // Hadith that starts the section
			if (firstPosition == cursor.getPosition()) {
				holder.sectionLayout.setVisibility(View.VISIBLE);

				// Show section title
				SectionHeader section = sections.get(sectionId);
				// When the number and title are the same string, it is shown once; otherwise the
				// header reads "number title".
				String header = section.number.equals(section.title)
						? section.number : (section.number + " " + section.title);
				holder.sectionTitleView.setText(
						QuranLinker.linkifyText(header, context));
				holder.sectionTitleView.setTypeface(
						holder.hadithTitleView.getTypeface(), Typeface.BOLD);

				// The divider and preface are shown together, and only when a preface exists.
				if (section.preface != null) {
					holder.divider.setVisibility(View.VISIBLE);
					holder.prefaceView.setText(
							QuranLinker.linkifyText(section.preface, context));
					holder.prefaceView.setVisibility(View.VISIBLE);
				} else {
					holder.divider.setVisibility(View.GONE);
					holder.prefaceView.setVisibility(View.GONE);
				}
			} else
				holder.sectionLayout.setVisibility(View.GONE);
		}

		// Rows without a primary number hide the whole info block and skip all of the binding
		// below, including the button listeners.
		if (currentHadith.numberPrimary == null) {
			holder.infoLayout.setVisibility(View.GONE);
		} else {
			holder.infoLayout.setVisibility(View.VISIBLE);
			// Final so that the click listeners below can capture it.
			final int hadithId = (int) currentHadith.id;
			if (query != null)
				bookName = App.bookTitles.get(currentHadith.bookId);

			holder.hadithTitleView
					.setText(context.getResources().getString(
							R.string.hadithNumber)
							+ " ");
			final String numberText = App
					.toBengaliDigits(currentHadith.numberPrimary);

			int bookId = currentHadith.bookId;
			// Refreshed from the row's own book id, so the shared field reflects the last bound
			// row and feeds the overflow menu label.
			bookName = App.bookTitles.get(bookId);

			// The hadith number, in Bengali digits, is tinted with the accent colour and then
			// appended after the "hadith number" string and before a newline and the book name.
			Spannable number = new SpannableString(numberText);
			number.setSpan(new ForegroundColorSpan(ContextCompat
							.getColor(context, R.color.accentColor)), 0, numberText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


			holder.hadithTitleView.append(number);
			holder.hadithTitleView.append("\n" + bookName);

			holder.hadithTitleView.setTypeface(
					holder.hadithTitleView.getTypeface(), Typeface.BOLD);

			String narratorName = currentHadith.narrator;

			holder.narratorView.setText(narratorName + " "
					+ context.getResources().getString(R.string.narratedBy));

			String arabicText = currentHadith.text;
			if (showArabic & arabicText != null) {
				holder.arabicView.setText(highlightQuery(arabicText));
				holder.arabicView.setVisibility(View.VISIBLE);
			} else {
				holder.arabicView.setVisibility(View.GONE);
				holder.arabicView.setText("");
			}

			// Visibility is decided again from the text actually set: anything shorter than 2
			// characters hides the Arabic view, even when showArabic is on.
			if (holder.arabicView.getText() == null
					|| holder.arabicView.getText().length() < 2
					)
				holder.arabicView.setVisibility(View.GONE);
			else
				holder.arabicView.setVisibility(View.VISIBLE);

			String bnBodyText = currentHadith.bn;
			// In search mode the highlight spans are applied first, and Quran references are
			// linked onto the same Spannable, so both kinds of span coexist. Otherwise linkifyText
			// builds the text directly.
			if (queryTerms != null) {
				Spannable linkifiedBody = highlightQuery(bnBodyText);
				QuranLinker.linkifyQuranRefs(linkifiedBody, context);
				holder.bodyView.setText(linkifiedBody);
			} else
				holder.bodyView.setText(
						QuranLinker.linkifyText(bnBodyText, context));

			String footNote = currentHadith.note;
			if (footNote != null) {
				// The foot-note label is part of the highlighted text, so a term can match inside
				// the label as well.
				if (queryTerms != null) {
					Spannable linkifiedFootNote = highlightQuery(
							context.getResources().getString(R.string.footNote)
									+ "\n" + footNote);
					QuranLinker.linkifyQuranRefs(linkifiedFootNote, context);
					holder.footNoteView.setText(linkifiedFootNote);
				} else
					holder.footNoteView.setText(
							QuranLinker.linkifyText(context.getResources().getString(
											R.string.footNote)
											+ "\n" + footNote,
									context));
				holder.footNoteHeader.setVisibility(View.VISIBLE);
				holder.footNoteView.setVisibility(View.VISIBLE);
			} else {
				holder.footNoteHeader.setVisibility(View.GONE);
				holder.footNoteView.setVisibility(View.GONE);
				// The text is also cleared, so a reused row keeps no note from a previously bound
				// hadith.
				holder.footNoteView.setText("");
			}

			// Without LinkMovementMethod, the clickable spans added by QuranLinker would not
			// respond to taps.
			holder.sectionTitleView.setMovementMethod(LinkMovementMethod
					.getInstance());
            holder.prefaceView.setMovementMethod(LinkMovementMethod
                    .getInstance());
			holder.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.footNoteView.setMovementMethod(LinkMovementMethod.getInstance());

			// validities must contain this row's validityId; the result is read without a null
			// check.
			Validity validity = validities.get(currentHadith.validityId);

			holder.sahihView.setText(validity.title);
			holder.sahihView.setTypeface(holder.hadithTitleView.getTypeface(),
					Typeface.BOLD);
			// The round_tv background is set first, then cast to GradientDrawable and filled with
			// the validity's colour string through Color.parseColor.
			holder.sahihView.setBackgroundResource(R.drawable.round_tv);

			GradientDrawable bgShape = (GradientDrawable) holder.sahihView
					.getBackground();
			bgShape.setColor(Color.parseColor(validity.background));

			if (App.bookmark.isBookmarked(
					new Hadith(hadithId))) {
				holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_new);
			} else {
				holder.bookmarkButton.setImageResource(R.drawable.ic_bookmark_new_white);
			}

			holder.bookmarkButton.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BookmarkHelper.showBookmarkDialog(
									(Activity) context, hadithId);
							// The list is re-bound 2000 ms after the dialog opens, so the bookmark
							// icon reflects any change made in it. The no-argument Handler posts
							// to the click's thread, which is the UI thread.
							new Handler().postDelayed(
									new Runnable() {
										@Override
										public void run() {
											notifyDataSetChanged();
										}
									},
									2000L);
						}
					});

			// The menu label is "bookName: number", using the values bound just above.
			holder.overflowButton.setOnClickListener(
					new MenuClickListener(this, context, bookName + ": " + numberText, hadithId, holder));
		}
	}

	@Override
	public View newView(final Context context, Cursor cursor,
						ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// The row is inflated with attach false, because the list attaches adapter rows itself.
		View view = inflater.inflate(R.layout.row_view_hadith, parent, false);

		ViewHolder holder = new ViewHolder();
		holder.sectionLayout = view
				.findViewById(R.id.hadith_section);
		holder.chapterTitleView = view
				.findViewById(R.id.hadith_header_chapter_titleView);
		holder.sectionTitleView = view
				.findViewById(R.id.hadith_header_section_titleView);
		holder.divider = view
				.findViewById(R.id.hadith_header_divider);
        holder.prefaceView = view
                .findViewById(R.id.hadith_header_preface_view);
        holder.infoLayout = view.findViewById(R.id.info_title);
		holder.bookImageView = view
				.findViewById(R.id.book_imageView);
		holder.hadithTitleView = view
				.findViewById(R.id.hadithtitle);
		holder.narratorView = view
				.findViewById(R.id.hadith_narrator_View);
		holder.bodyView = view.findViewById(R.id.bodyText);
		holder.arabicView = view.findViewById(R.id.arabicText);
		holder.footNoteView = view
				.findViewById(R.id.hadith_note_View);
		holder.sahihView = view.findViewById(R.id.sahihText);
		holder.footNoteHeader = view.findViewById(R.id.hadith_header_footnote);
		holder.bookmarkButton = view
				.findViewById(R.id.action_bookmark);
		holder.overflowButton = view
				.findViewById(R.id.action_overflow);
		// SRC_IN replaces the icon's colour with a flat grey while keeping its shape.
		holder.overflowButton.setColorFilter(Color.parseColor("#626262"),
				PorterDuff.Mode.SRC_IN);

		// The row and most of its children share this listener. onTouch returns false, so taps
		// still reach links and buttons.
		view.setOnTouchListener(this);
		holder.arabicView.setOnTouchListener(this);
		holder.bodyView.setOnTouchListener(this);
		holder.sectionLayout.setOnTouchListener(this);
		holder.chapterTitleView.setOnTouchListener(this);
		holder.sectionTitleView.setOnTouchListener(this);
		holder.infoLayout.setOnTouchListener(this);
		holder.bookImageView.setOnTouchListener(this);
		holder.hadithTitleView.setOnTouchListener(this);
		holder.bodyView.setOnTouchListener(this);
		holder.footNoteView.setOnTouchListener(this);
        holder.prefaceView.setOnTouchListener(this);

		view.setTag(holder);

		return view;
	}

	/**
	 * Posts the string event "touch_on" to the default EventBus for every touch event, including
	 * moves, and never consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		org.greenrobot.eventbus.EventBus.getDefault().post("touch_on");
		return false;
	}

	/**
	 * In browse mode, scans the whole new cursor and records the first position of each section_id
	 * before handing the cursor to super. Example: section ids [3, 3, 5, 3] give {3:0, 5:2}. A
	 * null or empty cursor leaves the map empty. The scan moves the cursor, but CursorAdapter
	 * repositions it for each row it binds.
	 */
	@Override
	public Cursor swapCursor(Cursor newCursor) {
		if (query == null) {
			this.sectionFirstPosition = new HashMap<>();
			if (newCursor != null && newCursor.getCount() != 0) {
				newCursor.moveToFirst();
				do {
					long sectionId = newCursor.getLong(
							newCursor.getColumnIndex("section_id"));
					if (!sectionFirstPosition.containsKey(sectionId))
						sectionFirstPosition.put(sectionId, newCursor.getPosition());
				} while (newCursor.moveToNext());
			}
		}
		return super.swapCursor(newCursor);
	}

	/**
	 * Holds the child views of one row. newView stores it as the row's tag, and bindView reads it
	 * back.
	 */
	public static class ViewHolder {
		public ViewGroup infoLayout, sectionLayout;
        public TextView chapterTitleView, sectionTitleView, hadithTitleView,
                narratorView, arabicView, bodyView, footNoteView, sahihView, prefaceView;
		public View divider, footNoteHeader;
		public ImageView bookImageView, bookmarkButton, overflowButton;
    }
}
