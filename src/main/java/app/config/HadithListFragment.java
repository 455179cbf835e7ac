/*
 * Shows a list of hadith rows from a cursor loader, restores and stores the reader's place, and
 * reports scroll direction to the rest of the app. onCreateView reads the fragment arguments into
 * fields, builds the adapter with section and validity maps, and schedules a jump to a saved or
 * given position. onActivityCreated then starts loader 1, and its cursor arrives in
 * onLoadFinished, which sets a result title for some cursor types, swaps the cursor in and scrolls
 * to the requested section or hadith. onPause writes the first visible position to the last-read
 * preferences and bookmarks that hadith. The static flags and lastReadPosition are shared by every
 * instance of the fragment.
 */
package app.config;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.utilities.widget.ScrollDetectableListView;

import app.chapter.list.HadithAdapter;
import app.data.HadithCursorLoader;
import app.data.SectionDao;
import app.data.ValidityDao;
import app.hadith.support.BookmarkHelper;
import app.hadith.support.scroll.ScrollDetectListener;
import app.hadith.support.scroll.ScrollEvent;
import app.model.SectionHeader;
import app.model.Hadith;
import app.model.Validity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HadithListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks, HadithActivity.HadithPageListener{
	public HadithAdapter adapter;
	public ScrollDetectableListView listView;
    public long chaptersId;
	public long highlightId;
    public String searchText;
	public long sectionId;
	public String selectedCollections;
    public long bookId;
	public SharedPreferences prefs;
	/**
	 * onCreateView restores only when pendingRestore is true and pendingSave is false; onPause
	 * clears both after writing.
	 */
	public static boolean pendingSave;
	public static boolean pendingRestore;
	/**
	 * A list position rather than a row id, even though it is stored under the "hadithId" key; it
	 * is read in onCreateView and overwritten in every onPause.
	 */
	public static int lastReadPosition;
	/**
	 * Passed to the loader and defaults to 2 when absent; types 4 to 6 and 9 get titles in
	 * onLoadFinished, and type 7 skips bookmarking in onPause.
	 */
	public int cursorType;
    public ProgressBar progressBar;
	public String bookTitle;
	public  static boolean useSavedPosition ;

	@Override
	public void onArabicToggled() {
		// The hadiths are reloaded through the fragment's loader manager under id 1. Without an
		// attached activity, the static activity is recreated instead.
		if (getActivity() != null) {
			getLoaderManager().restartLoader(1, null, this);
		} else {
			HadithActivity.instance.recreate();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // listView is already set here because onCreateView runs before onActivityCreated.
        registerForContextMenu(listView);

        getLoaderManager().restartLoader(1, null, this);
    }
	
	
	
	
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		
		// The query is rebuilt from the current field values each time loader 1 is restarted. The
		// static activity is passed as context rather than getActivity().
		return new HadithCursorLoader(HadithActivity.instance, bookId,
                selectedCollections, chaptersId, 0L, searchText, cursorType
		);
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		 View v = inflater.inflate(R.layout.fragment_hadith_list, container, false);
		 
		
		 
		
		    final TextView tvCount = v.findViewById(R.id.tvHadithsCount);
		    
		    // This is the same preferences file that onPause writes the last-read position into.
		    prefs = getActivity().getSharedPreferences(getResources().getString(R.string.sp_last_read), Context.MODE_PRIVATE);
			
			lastReadPosition = prefs.getInt("hadithId", 0);
		    
		    final int count = getArguments().getInt("hadiths_count");
		    tvCount.setVisibility(View.GONE);
		    
		    
		    listView = v.findViewById(R.id.listview_hadith);
		    
		    // A missing hadiths_count argument reads as 0, which leaves fast scroll as the layout
		    // sets it.
		    if(count > 0)listView.setFastScrollEnabled(false);
		    
		    progressBar = v.findViewById(R.id.progressBar);
		    
		     searchText = getArguments()
	                .getString("SEARCH_TEXT");
		     selectedCollections = getArguments()
	                .getString("selectedcollections");
		    
		    
			 bookTitle = getArguments()
	                .getString("book_title");
		    
		    
		    bookId=getArguments().
		    		getLong("book_id");
		    cursorType = getArguments()
	                .getInt("cursortype", 2);
		    
		    

		    highlightId = getArguments().getLong("id", 0L);
		    
			// In search mode chaptersId and sectionId keep their default of 0, so onLoadFinished
			// does no section scrolling.
			if(searchText==null){
                chaptersId = getArguments().getLong("chapters_id");

                sectionId = getArguments().getLong("section_id");
            }

		    adapter = new HadithAdapter(getActivity(), null, bookTitle, searchText);
		    
		    listView.setAdapter(adapter);


		    // Opening from the adapter jumps either to the stored last-read position or to the
		    // HADIS_POSITION argument. useSavedPosition decides which one is used.
		    if(getArguments().getString("FROM")!=null && getArguments().getString("FROM").equals("adapter")){
		            // The jump runs 40 ms later on the list's message queue, after this method has
		            // returned the view.
		            listView.postDelayed(new Runnable() {
		            	@Override
		            	public void run() {
		            		
                            if(useSavedPosition) {

                                listView.setSelection(lastReadPosition);
                            }
                            else {

                                listView.setSelection(getArguments().getInt("HADIS_POSITION"));
                            }

		            	}
		            }, 40L);
	    }else if(lastReadPosition>0 && !pendingSave && pendingRestore ){
        	
            listView.postDelayed(new Runnable() {
            	@Override
            	public void run() {
            		listView.setSelection(lastReadPosition);
            	}
            }, 40L);
        }
		   
		    
		    SectionDao dao = new SectionDao(getActivity());
		    // In search mode this lookup runs with chaptersId 0.
		    HashMap<Long, SectionHeader> sectionMap = dao.getSectionMap(
                    bookId, chaptersId);
		    
		    adapter.sections=sectionMap;
		    
		    ValidityDao validityDao = new ValidityDao(getActivity());
		    HashMap<Long, Validity> validityMap = validityDao.getValidityMap() ;
		   adapter.validities= validityMap;
		   
	        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            });

            // Only direction changes leave the fragment, as the strings "slide_down" and
            // "slide_up" on the default EventBus; stop and offset events are ignored.
            listView.setOnDetectScrollListener(new ScrollDetectListener() {

                public void onScrollDown() {
                    EventBus.getDefault().post("slide_down");
                }

                public void onScrollUp() {
                    EventBus.getDefault().post("slide_up");
                }

                public void onScrollStopped() {
                }


                public void onScrollOffsetChanged(int offset) {

                }

            });

        return v;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		final Cursor cursor = (Cursor) data;
        // Type 9 sets a fixed title only when there is no cursor. Types 4 to 6 start from a fixed
        // message and, when a cursor exists, replace it with the row count in Bengali digits plus
        // a fixed suffix. All other types leave the title alone.
        switch (cursorType) {
            case 9:
                if(cursor==null) {
                    ((HadithActivity)getActivity()).setTitleDelayed("\u0995\u09cb\u09a8 \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u09c7\u0987");
                    ((HadithActivity)getActivity()).setTitle("");
                }
                break;
            case 4:
            case 5:
            case 6:
                String title = "\u0995\u09cb\u09a8\u09cb \u09ab\u09b2\u09be\u09ab\u09b2 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf";
                if (cursor != null) {
                    int count = cursor.getCount();

                    title = App.toBengaliDigits(String.valueOf(count))
                            + " \u099f\u09bf \u09ab\u09b2\u09be\u09ab\u09b2 \u09aa\u09be\u0993\u09df\u09be \u0997\u09c7\u099b\u09c7";

                }

                ((HadithActivity)getActivity()).setTitleDelayed(title);
                break;


            default:
                break;
        }


		// The cursor is swapped in before scrolling so that cursor positions match list positions.
		adapter.swapCursor(cursor);
		
		
		progressBar.setVisibility(View.GONE);
		
		if(cursor!=null && cursor.getCount()>0){
			
			// Scroll to the requested section first, then to the requested hadith.
			if(sectionId>0){
				
				// This is a linear scan that selects the first row whose section_id matches. If
				// nothing matches, the loop ends at the last row without selecting anything.
				cursor.moveToFirst();
				do {
					long rowSectionId = cursor.getLong(cursor
							.getColumnIndex("section_id"));
					if(rowSectionId==sectionId)
					{
						listView.setSelection(cursor.getPosition() );
						break;
					}
				} while (cursor.moveToNext());
				
			}
			
			// The hadith scan runs after the section scan, so its selection wins. For example, a
			// section at row 3 and a hadith at row 10 leave the list at row 10.
			if(highlightId>0){
				cursor.moveToFirst();
				do {
					long rowId = cursor.getLong(cursor
							.getColumnIndex("id"));
					if(rowId==highlightId)
					{
						listView.setSelection(cursor.getPosition());
						return;
					}
				} while (cursor.moveToNext());
				
			}
		}

	}
		

	@Override
	public void onLoaderReset(Loader loader) {
		// The adapter releases the old cursor so it no longer shows rows the loader is dropping.
		adapter.swapCursor(null);
		
		
	}
	
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessageEvent(String message){
		
    	// Any other string is ignored, including the slide events this fragment posts itself.
    	if(message.equals("recreate_f")){
    		
    		adapter.notifyDataSetChanged() ;
    		
    		getLoaderManager().restartLoader(1, null, this);

    	}
    }
    

	public void handleScrollEvent(ScrollEvent event) {





	}
    
    
    @Override
    public void onPause() {

        // The position is kept in the static field even when the write below is skipped.
        lastReadPosition=listView.getFirstVisiblePosition() ;

		// Remember the last read hadith.
		if(pendingSave || pendingRestore){

			SharedPreferences.Editor edit = prefs.edit();

			// The same position is saved under both "hadithId" and "HADIS_POSITION", and the row's
			// number and id are saved as strings.
			edit.putInt("hadithId", lastReadPosition);
			Cursor adapterCursor = adapter.getCursor();
			Hadith hadith;
			// moveToPosition returns false when the position lies past the last row.
			if (adapterCursor != null && adapterCursor.moveToPosition(lastReadPosition)) {
				hadith = new Hadith(adapterCursor, adapter.context);
			} else {
				hadith = null;
			}
			// With no row there (nothing loaded yet, or no results), only the position is kept.
			if (hadith != null) {
				edit.putString("HADIS_NO", ""+hadith.numberPrimary);
				edit.putString("id", ""+hadith.id);
			}
			edit.putInt("HADIS_POSITION", lastReadPosition);
			// commit writes synchronously, so the values are on disk before the fragment pauses.
			edit.commit();
			
			// Both flags are cleared so that later pauses write nothing until another caller sets
			// them again.
			pendingSave = false;
			pendingRestore = false;
		}


	        // When this page is visible and the cursor type is not 7, the first visible hadith is
	        // added to bookmark folder 0 and handed to the activity.
	        if (getUserVisibleHint() && cursorType != 7) {

                int firstPos = listView.getFirstVisiblePosition();

                Cursor cursor = (Cursor) adapter.getItem(firstPos);


                if (adapter.getCount() != 0) {

                    long hadithId = cursor.getLong(cursor.getColumnIndex("id"));

                    BookmarkHelper.addHadithToFolder(getActivity(), hadithId, App.bookmark.getFolder(0));

                    ((HadithActivity) getActivity())
                            .setHadithId(hadithId);
                }

            }

		super.onPause();
    }
    
    

	@Override
	public void onResume() {
		super.onResume();
		
		if(adapter!=null)
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// The Arabic setting is re-read on every resume with a default of true; the null check
			// covers a resume before onCreateView has built the adapter.
			adapter.showArabic = preferences.getBoolean("showarabic", true);
		}
	}

    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }

}
