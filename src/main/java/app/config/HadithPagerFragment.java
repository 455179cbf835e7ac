/*
 * Shows hadith rows from a cursor in a swipeable pager, with a slider whose seek bar and label
 * track the current hadith number against the last one. The fragment's arguments choose the query
 * (book, collections, chapter, search text, cursor type) that the loader runs. onLoadFinished
 * hands the cursor to the adapter and jumps to a requested section or hadith. Page changes, seek
 * bar moves and an auto-hide timer keep the pager, seek bar and labels in step, and a pinch
 * rescales the stored text sizes. onPause records the shown hadith in bookmark folder 0 and, when
 * flagged, in the last-read preferences; the flags are static, so every instance shares them.
 */
package app.config;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.chapter.list.HadithPagerAdapter;
import app.data.HadithCursorLoader;
import app.data.HadisDatabase;
import app.data.SectionDao;
import app.data.ValidityDao;
import app.hadith.support.BookmarkHelper;
import app.hadith.support.Settings;
import util.text.TextBuilder;
import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.utilities.widget.SmartViewPager;


import org.greenrobot.eventbus.EventBus;

public class HadithPagerFragment extends Fragment implements LoaderManager.LoaderCallbacks,
		SeekBar.OnSeekBarChangeListener,ViewPager.OnPageChangeListener,View.OnTouchListener,HadithActivity.HadithPageListener {


	/**
	 * Created in onActivityCreated and fed by onTouch for both the pager and the slider, so
	 * pinches on either rescale text.
	 */
	public ScaleGestureDetector scaleDetector;
	public ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener;

	public SmartViewPager hadithPager;
	public ViewGroup sliderParent;
	public SeekBar seekBar;
	public TextView numberView;
	public TextView previewNumberView;
	public HadithPagerAdapter pagerAdapter;
	public Cursor cursor;
	public ProgressBar progressBar;
	/**
	 * Number of the last row that has one, built by numberAt(resultCount - 1, true); it is the
	 * right-hand side of every "n/total" label.
	 */
	public String totalLabel;
	public String searchText;
	public long sectionId;
	public String selectedCollections;
	/**
	 * Row count of the latest loaded cursor; the seek bar's max is one less, so progress values
	 * equal pager indexes.
	 */
	public int resultCount;
	/**
	 * Defaults to 2 when the argument is absent; values 4, 5 and 6 make onLoadFinished put a
	 * "results found" title on the activity.
	 */
	public int cursorType;
	public long bookId;
	public long chapterId;
	public String bookTitle;
	public long selectedHadithId;

	public SharedPreferences lastReadPrefs;
	public final Handler hideHandler = new Handler();
	/**
	 * Posted 2000 ms after each load and 2500 ms after page selections; removed when a page is
	 * selected or the seek bar is grabbed, so only the latest schedule fires.
	 */
	public final Runnable hideSliderTask = new Runnable() {
		@Override
		public void run() {
			hideSlider(sliderParent);
		}
	};

	/**
	 * Read only inside the delayed jump used when the fragment is opened from the adapter.
	 */
	public static boolean useSavedPosition;
	public static int pagerStartIndex;
	/**
	 * Loaded from the "hadithId" preference when the view is built, updated on each page selection
	 * and written back in onPause.
	 */
	public static int currentHadithIndex;
	/**
	 * onPause writes the last-read preferences only when this or pendingSave is true, then clears
	 * both.
	 */
	public static boolean pendingRestore;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch; while set, onPageSelected skips
	 * the slide-in animation and its hide timer.
	 */
	public static boolean seekBarTracking;
	public static boolean pendingSave;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Every loader id gets the same loader; this code only uses id 1.
		return new HadithCursorLoader(getActivity(), bookId,selectedCollections,chapterId,0L, searchText,cursorType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_hadith_pager, container,
				false);
		// A private preferences file whose name comes from a string resource, holding the
		// last-read position.
		lastReadPrefs = getActivity().getSharedPreferences(getResources().getString(R.string.sp_last_read), Context.MODE_PRIVATE);
		currentHadithIndex = lastReadPrefs.getInt("hadithId",0);
		hadithPager = v.findViewById(R.id.pager_hadith);
		progressBar = v.findViewById(R.id.progressBar);
		sliderParent = v.findViewById(R.id.slider_parent);
		seekBar = v.findViewById(R.id.seek_hadith);
		numberView = v.findViewById(R.id.txt_hadith_number);
		previewNumberView = v.findViewById(R.id.preview_hadith_number);
		searchText = getArguments().getString("SEARCH_TEXT");
		// The argument is 1-based; subtracting 1 gives the pager index, so HADIS_POSITION 5 opens
		// page 4.
		pagerStartIndex = getArguments().getInt("HADIS_POSITION") - 1;
		selectedCollections = getArguments().getString("selectedcollections");
		bookTitle = getArguments().getString("book_title");
		bookId = getArguments().getLong("book_id");
		hadithPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.padding));
		hadithPager.addOnPageChangeListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		sliderParent.setOnTouchListener(this);

		cursorType = getArguments().getInt("cursortype",2);

		selectedHadithId = getArguments().getLong("id");

		// With search text present, chapterId and sectionId stay 0, so onLoadFinished skips the
		// section jump and the section map is built for chapter 0.
		if(searchText==null){
			chapterId = getArguments().getLong("chapters_id");
			sectionId = getArguments().getLong("section_id");
		}

		pagerAdapter = new HadithPagerAdapter(getActivity(), bookTitle,
				searchText);

		// Keeps one page on each side attached; the pinch handler updates exactly the current page
		// and those two neighbours.
		hadithPager.setOffscreenPageLimit(1);
		hadithPager.setAdapter(pagerAdapter);


		// The 40 ms delay lets the adapter attach before the current item is set. When opened from
		// the adapter, useSavedPosition chooses between the saved last-read index and the
		// requested start index.
		if(getArguments().getString("FROM")!=null && getArguments().getString("FROM").equals("adapter")) {
			hadithPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(useSavedPosition) {
						hadithPager.setCurrentItem(currentHadithIndex);
					}else{
						hadithPager.setCurrentItem(pagerStartIndex);
					}
				}
			}, 40);
		}
		else {
			hadithPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The saved index is restored only when it is above 0, pendingSave is false
					// and pendingRestore is true. Index 0 never needs restoring.
					if(currentHadithIndex > 0 && !pendingSave && pendingRestore) {
						hadithPager.setCurrentItem(currentHadithIndex);
					}
				}
			}, 40);
		}

		// Both lookup maps are handed to the adapter once per created view, before any cursor
		// arrives.
		pagerAdapter.sections = new SectionDao(getActivity()).getSectionMap(bookId,chapterId);
		pagerAdapter.validities = new ValidityDao(getActivity()).getValidityMap();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Steps under 3% in either direction return false, so the detector keeps
				// accumulating until a step is big enough; a factor of 1.02 does nothing yet.
				if(Math.abs(detector.getScaleFactor() - 1) >= 0.03) {
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					int previousSize = preferences.getInt("text_font_size", Settings.defaultTextSize);
					// The stored size is scaled, rounded and clamped to the integer resources; for
					// example 18 × 1.1 = 19.8 rounds to 20.
					double scale = previousSize * detector.getScaleFactor();
					scale = Math.round(scale);

					scale = Math.max(getResources().getInteger(R.integer.min_text_size), Math.min(scale, getResources().getInteger(R.integer.max_text_size)));

					// modifiedSize is the offset from Settings.defaultTextSize. Preferences are
					// rewritten only when this offset differs from the current Settings.fontSize.
					double modifiedSize = scale - Settings.defaultTextSize;

					// Arabic size defaults to 26, is scaled and rounded, then clamped to 10..60;
					// 26 × 1.1 = 28.6 becomes 29.
					float arabicSize = preferences.getInt("defaultArabicFontSize", 26);
					double tempSize = Math.min((Math.round(arabicSize*detector.getScaleFactor())), 60);
					double finalSize = Math.max(10, tempSize);

					// When the new offset equals the current Settings.fontSize nothing is saved
					// and false is returned.
					if(Settings.fontSize != modifiedSize) {

						// Each commit writes synchronously; loadTextFontSize is called only after
						// both sizes are stored.
						preferences.edit().putInt("text_font_size", (int) scale).commit();
						preferences.edit().putInt("defaultArabicFontSize", (int) finalSize).commit();
						((App) getActivity().getApplication()).loadTextFontSize(preferences);

						final Context ctx = getActivity();

						// change fontsize of the current page and its neighbours
						int currentIndex = hadithPager.getCurrentItem()-1;
						// Bounds the loop so indexes past the last page are skipped.
						int count = pagerAdapter.getCount();

						// The loop covers the current page and one neighbour on each side: with
						// current item 5, i runs 4, 5, 6.
						int endIndex = currentIndex + 3;
						int startIndex = currentIndex;
						for (int i = startIndex; i < endIndex; i++) {
							if(i >= 0 && i < count) {
								// Pages are found by the tag "content" plus their index.
								String key = "content" + i;
								View page = hadithPager.findViewWithTag(key);
								TextView chapterTextView = page.findViewById(R.id.hadith_header_chapter_titleView);
								TextView sectionTextView = page.findViewById(R.id.hadith_header_section_titleView);
								TextView prefaceTextView = page.findViewById(R.id.hadith_header_preface_view);
								TextView narratorTextView = page.findViewById(R.id.hadith_narrator_View);
								TextView bodyTextView = page.findViewById(R.id.bodyText);
								TextView hadithNoteView = page.findViewById(R.id.hadith_note_View);
								TextView arabicTextView = page.findViewById(R.id.arabicText);

								// calculate default size from density
								chapterTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(ctx, ctx.getResources().getDimensionPixelSize(R.dimen.titleTextSize)) + Settings.fontSize);
								// Each non-Arabic view gets its dimension resource converted to sp
								// plus the Settings.fontSize offset.
								sectionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(ctx, ctx.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
								prefaceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(ctx, ctx.getResources().getDimensionPixelSize(R.dimen.prefaceTextSize)) + Settings.fontSize);
								narratorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(ctx, ctx.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
								bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(ctx, ctx.getResources().getDimensionPixelSize(R.dimen.bodyTextSize)) + Settings.fontSize);
								hadithNoteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, App.pxToSp(ctx, ctx.getResources().getDimensionPixelSize(R.dimen.prefaceTextSize)) + Settings.fontSize);

								// Arabic text takes the scaled size just saved.
								arabicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) finalSize);
							}
						}

						// Returning true marks the step handled, so the next scale factor is
						// measured from this event.
						return true;
					}
				}
				return false;
			}
		};
		scaleDetector = new ScaleGestureDetector(getActivity(), scaleListener);
		// Set here rather than in onCreateView because onTouch uses scaleDetector, which exists
		// only from this point.
		hadithPager.setOnTouchListener(this);


		// Fetch all the hadis in a new thread
		getLoaderManager().initLoader(1, null, this);

	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The loader's result is taken as a Cursor and kept for numberAt and onPause.
		cursor = (Cursor) data;
		resultCount = cursor.getCount();

		if(cursorType == 4 || cursorType == 6 || cursorType == 5){
			String msg = resultCount+" results found for "+ searchText;
			getActivity().setTitle(msg);
		}

		if (resultCount > 0) {

			// The adapter is refreshed only when a different cursor object arrives.
			if (pagerAdapter.cursor != cursor) {
				pagerAdapter.cursor = cursor;
				pagerAdapter.notifyDataSetChanged();
			}
			progressBar.setVisibility(View.GONE);
			totalLabel = numberAt(resultCount - 1, true);
			// Max is the last index, so seek bar progress and pager item match one to one.
			seekBar.setMax(resultCount - 1);
			// Scans from the first row for a matching section_id; with no match the pager, seek
			// bar and label keep their state.
			if(sectionId > 0) {
				cursor.moveToFirst();
				do{
					long id = cursor.getLong(cursor.getColumnIndex("section_id"));
					if(id == sectionId) {
						int index = cursor.getPosition();
						hadithPager.setCurrentItem(index, false);
						seekBar.setProgress(index);
						String num = numberAt(index, false);
						numberView.setText(App.toBengaliDigits(TextBuilder.concat(num, "/").append(totalLabel).toString()));
						break;
					}
				}while(cursor.moveToNext());
			}else{
				seekBar.setProgress(0);
				String num = numberAt(0, false);
				numberView.setText(App.toBengaliDigits(TextBuilder.concat(num, "/").append(totalLabel).toString()));
			}

			// The selected hadith id is applied after the section jump, so it wins when both are
			// set. When it is 0, the section jump stays.
			if(selectedHadithId > 0){
				cursor.moveToFirst();
				do{
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					if(id == selectedHadithId){
						int index = cursor.getPosition();
						hadithPager.setCurrentItem(index, false);
						seekBar.setProgress(index);
						String num = numberAt(index, false);
						numberView.setText(App.toBengaliDigits(TextBuilder.concat(num, "/").append(totalLabel).toString()));
						break;
					}
				}while(cursor.moveToNext());
			}else if(sectionId <= 0){
				seekBar.setProgress(0);
				String num = numberAt(0, false);
				numberView.setText(App.toBengaliDigits(TextBuilder.concat(num, "/").append(totalLabel).toString()));
			}
		}
		// Runs after every load, including an empty one, so the slider hides 2 s later.
		hideHandler.postDelayed(hideSliderTask, 2000);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the adapter's reference so it no longer reads a cursor the loader has released.
		if (pagerAdapter.cursor != null) {
			pagerAdapter.cursor = null;
			pagerAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Moves the shared cursor to the row and returns its numberPrimary. A null number gives "."
	 * unless isLast, which walks back one row at a time: with rows 8 and 9 null, numberAt(9, true)
	 * returns row 7's number. Without a cursor it returns "".
	 */
	public final String numberAt(int position, boolean isLast) {
		if (cursor != null) {
			cursor.moveToPosition(position);
			String number = cursor.getString(cursor.getColumnIndex(
					"numberPrimary"));
			if(number == null){
				if(isLast){
					return numberAt(position - 1, isLast);
				}else {
					return ".";
				}
			}
			return number;
		}
		return "";
	}

	@Override
	public void onPause() {
		// Only the fragment marked visible to the user records its position.
		if(getUserVisibleHint()){
			if(cursor != null) {
				// Moves the cursor to the shown page so the id and number read below belong to it.
				cursor.moveToPosition(hadithPager.getCurrentItem());
				if (hadithPager.getChildCount() > 0) {
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					long numberPrimary = cursor.getLong(cursor.getColumnIndex("numberPrimary"));
					// Every pause adds the shown hadith to bookmark folder 0, the folder
					// LastReadFragment lists.
					BookmarkHelper.addHadithToFolder(getActivity(), id, App.bookmark.getFolder(0));
					// "hadithId" and "HADIS_POSITION" both store the 0-based index; "hadithId" is
					// what onCreateView reads back.
					if(pendingSave || pendingRestore){
						SharedPreferences.Editor editor = lastReadPrefs.edit();
						editor.putInt("hadithId",currentHadithIndex);
						editor.putString("id","" + id);
						editor.putString("HADIS_NO","" + numberPrimary);
						editor.putInt("HADIS_POSITION",currentHadithIndex);
						editor.commit();
						pendingSave = false;
						pendingRestore = false;
					}
					((HadithActivity)getActivity()).setHadithId(id);

				}
			}
		}
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs for user drags and for programmatic setProgress calls alike, so both labels always
		// follow the progress.
		String number = numberAt(progress, false);
		numberView.setText(App.toBengaliDigits(TextBuilder.concat(number, "/")
				.append(totalLabel).toString()));
		previewNumberView.setText(App.toBengaliDigits(number));
	}

	@Override
	public void onResume() {
		super.onResume();


		if(pagerAdapter != null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// Arabic text is shown unless the "showarabic" preference is false; the adapter
			// refresh lets it rebuild pages with the new flag.
			pagerAdapter.showArabic = preferences.getBoolean("showarabic", true);
			pagerAdapter.notifyDataSetChanged();
			// The adapter's single viewHolder is updated directly with the Arabic column of the
			// cursor's current row.
			if (pagerAdapter.viewHolder != null && pagerAdapter.viewHolder.arabicView != null) {
				// check whether user has enabled preferences
				if ((pagerAdapter.showArabic & pagerAdapter.cursor.getString(pagerAdapter.cursor.getColumnIndex(HadisDatabase.arabicColumn)) != null))
				{
					pagerAdapter.viewHolder.arabicView.setText(pagerAdapter.cursor.getString(pagerAdapter.cursor.getColumnIndex(HadisDatabase.arabicColumn)));
					pagerAdapter.viewHolder.arabicView.setVisibility(View.VISIBLE);
				}
				else {
					pagerAdapter.viewHolder.arabicView
							.setVisibility(View.GONE);
				}
			}

			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Cancels any pending hide so the slider stays up while dragging.
		hideHandler.removeCallbacks(hideSliderTask);
		seekBarTracking = true;
		// Fades the preview label from 0.3 to full opacity over 200 ms, making it visible as the
		// fade starts.
		ObjectAnimator fadein = ObjectAnimator.ofFloat(previewNumberView,"alpha",0.3f,1);
		fadein.setDuration(200);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(fadein);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				previewNumberView.setVisibility(View.VISIBLE);
			}
		});
		animatorSet.start();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The pager jumps only on release, not on every progress change during the drag.
		hadithPager.setCurrentItem(seekBar.getProgress());
		seekBarTracking = false;
		// Fades the preview label back to 0.3 over 200 ms, then hides it.
		ObjectAnimator fadeout = ObjectAnimator.ofFloat(previewNumberView,"alpha",1,0.3f);
		fadeout.setDuration(200);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(fadeout);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				previewNumberView.setVisibility(View.GONE);
			}
		});
		animatorSet.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true only while a pinch is in progress, so single-finger swipes and taps pass on
		// to the views.
		scaleDetector.onTouchEvent(event);

		return scaleDetector.isInProgress();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Posted on every scroll callback, which fires many times per swipe.
		EventBus.getDefault().post("slide_down");
	}

	@Override
	public void onPageSelected(int position) {
		seekBar.setProgress(position);
		String number = numberAt(position, false);
		numberView.setText(App.toBengaliDigits(TextBuilder.concat(number, "/")
				.append(totalLabel).toString()));

		currentHadithIndex = position;

		// A new selection restarts the hide countdown from 2.5 s.
		hideHandler.removeCallbacks(hideSliderTask);
		if(sliderParent.getVisibility() != View.VISIBLE){
			sliderParent.setVisibility(View.VISIBLE);

			if(!seekBarTracking) {

				// show the slider when page change
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
						sliderParent.getHeight(),0);


				translateAnimation.setDuration(500);
				translateAnimation.setFillAfter(true);
				sliderParent.startAnimation(translateAnimation);

				hideHandler.postDelayed(hideSliderTask, 2500);
			}
		}else{
			hideHandler.postDelayed(hideSliderTask, 2500);
		}



	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void hideSlider(View v) {
		// The view is set to GONE first, then animated 500 ms downward by its own height.
		v.setVisibility(View.GONE);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				0, v.getHeight());
		translateAnimation.setDuration(500);
		translateAnimation.setFillAfter(true);
		v.startAnimation(translateAnimation);
	}

	@Override
	public void onArabicToggled(){
		if(getActivity() != null) {
			// Loader id 1, the one onActivityCreated initialised, is restarted here. With no
			// activity attached, the shared HadithActivity instance is recreated instead.
			getLoaderManager().restartLoader(1, null, this);
		}else{
			HadithActivity.instance.recreate();
		}
	}
}
