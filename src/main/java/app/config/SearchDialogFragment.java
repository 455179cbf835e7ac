/*
 * Full-screen search dialog that collects a query, an optional set of books and a match mode, then
 * opens HadithActivity with them as extras. onCreateDialog inflates the layout and wires the
 * search field, the stored-suggestion lookup, the two match checkboxes, the book chooser and the
 * search button. showBookPicker writes selectedCollections and the chooser label, and startSearch
 * reads the query, selectedCollections and the checkboxes to build the launch intent. The backdrop
 * fades in 400 ms after creation, tapping it clears the tint and dismisses the dialog, and
 * onResume stretches the window to fill the screen each time.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.ParcelUtils;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.searchs.SearchSuggestionProvider;

import java.util.ArrayList;

public class SearchDialogFragment extends DialogFragment {
    public TextView selectBookView;
    /**
     * Indexes into App.books of the books checked in the current picker, in the order they were
     * checked; it is recreated empty each time showBookPicker opens.
     */
    public ArrayList<Integer> selectedBooks;
    /**
     * Comma-separated ids of the chosen books, sent as the "selectedcollections" extra; it is left
     * empty whenever the label reads "all books", by the neutral button or by OK with nothing
     * checked.
     */
    public String selectedCollections = "";
    public Typeface bengaliTypeface;
    /**
     * From the UI only one of these can be checked at a time: checking either one disables the
     * other until it is unchecked.
     */
    public CheckBox exactMatchBox, partialMatchBox;
    public SearchView searchView;

    /**
     * Opens a multi-choice list of every App.books title; titleArray positions equal App.books
     * indexes, so a checked position maps straight to a book. Cancel leaves the earlier
     * selectedCollections and label as they were, though selectedBooks has already been cleared.
     */
    public void showBookPicker() {
        selectedBooks = new ArrayList<Integer>();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView titleView = new TextView(getActivity());
        titleView.setText(getActivity().getResources().getString(R.string.chooseBook));
        titleView.setTypeface(bengaliTypeface);
        titleView.setTextSize(20);
        titleView.setTextColor(getActivity().getResources().getColor(R.color.searchTextColor));
        titleView.setPadding(20,20,20,0);
        // Built once per picker and captured by the OK listener, which rebuilds the label from the
        // same indexes.
        final String[] titleArray = new String[App.books.size()];
        for (int i=0; i < App.books.size(); i++) {
            titleArray[i] = App.books.get(i).title;
        }
        // custom title view
        builder.setCustomTitle(titleView);
        // multi-choice list of book titles, nothing checked initially
        builder.setMultiChoiceItems(titleArray, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Removal boxes which so that List.remove(Object) drops that book index by value;
                // remove(int) would instead drop whatever sits at that list position.
                if (isChecked) {
                    // If the user checked the item, add it to the selected items
                    selectedBooks.add(which);
                } else if (selectedBooks.contains(which)) {
                    // Else, if the item is already in the array, remove it
                    selectedBooks.remove(Integer.valueOf(which));
                }
            }
        });
        builder.setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebuilt from scratch on OK. Example: checking index 2 then index 0, with ids 7
                // and 3, gives "7,3," trimmed to "7,3", and a label of "<search>: <title 2>,
                // <title 0>, " trimmed after its last ", ".
                selectedCollections = "";
                String label = getActivity().getResources().getString(R.string.search)  + ": ";
                if (!selectedBooks.isEmpty()) {
                    for (Integer index : selectedBooks) {
                        selectedCollections += App.books.get(index).id + ",";
                        label += titleArray[index] + ", ";
                    }
                    // Strips the trailing separator, e.g. "3,7," becomes "3,7". Only reached
                    // when at least one book was added, so lastIndexOf never returns -1 here.
                    selectedCollections = selectedCollections.substring(0, selectedCollections.lastIndexOf(","));

                    label = label.substring(0, label.lastIndexOf(", "));
                    selectBookView.setText(label);

                } else {
                    // OK with nothing checked means all books; selectedCollections stays empty
                    // from the reset above.
                    selectBookView.setText(getActivity().getResources().getString(R.string.allBook));
                }
            }
        });

        // chose all
        String allBooksText = getActivity().getResources().getString(R.string.allBook);
        DialogInterface.OnClickListener allBooksListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the book filter no matter what is checked in the list.
                selectedCollections = "";
                selectBookView.setText(getActivity().getResources().getString(R.string.allBook));

            }
        };
        builder.setNeutralButton(allBooksText, allBooksListener);
        builder.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    /**
     * Called after the search button dismisses the dialog. The query goes through
     * App.removeDiacritics and is saved as a recent query under SearchSuggestionProvider's
     * authority, the same authority onQueryTextChange reads suggestions from. It is then sent as
     * "SEARCH_TEXT".
     */
    public void startSearch () {
        String query = String.valueOf(searchView.getQuery());
        query = App.removeDiacritics(query);
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(getContext(), SearchSuggestionProvider.AUTHORITY, SearchSuggestionProvider.DATABASE_MODE_QUERIES);
        suggestions.saveRecentQuery(query, null);

        Bundle args = new Bundle();
        args.putString("selectedcollections", selectedCollections);
        args.putString("SEARCH_TEXT", query);

        // cursortype is chosen in this order: partial match gives 5; otherwise exact match, or a
        // query that is wholly one to six digits, gives 6; anything else gives 4. Example: "1234"
        // with neither box checked gives 6, "1234567" gives 4, and "1234" with partial checked
        // gives 5.
        if (partialMatchBox.isChecked()) {
            args.putInt("cursortype", 5);
        } else if (exactMatchBox.isChecked() || query.matches("([0-9]{1,6})")) {
            args.putInt("cursortype", 6);
        } else {
            args.putInt("cursortype", 4);
        }

        Intent intent = new Intent(getActivity(), HadithActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the soft keyboard with the dialog and applies the DialogAnimation style to its
        // window.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().getWindow().getAttributes().windowAnimations =
                R.style.DialogAnimation;    }

    @Override
    public void onResume() {
        // Forces the dialog window to fill the screen in both directions; this runs on every
        // resume, before super.onResume.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Runs after super.onStart, which shows the dialog; AlertDialog only hands out its button
        // views once it has been shown.
        Button positiveButton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // Change some attributes of the button
        positiveButton.setTextSize(16.0f);
        positiveButton.setPadding(0, 0, 0, 0);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        final Activity activity = getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because dialogBuilder.setView attaches it below.
        View dialogLayout = inflater.inflate(R.layout.search_dialog, null);
        final TextView btnSearch = dialogLayout.findViewById(R.id.tvBtnSearch);
        final RelativeLayout main = dialogLayout.findViewById(R.id.rlMain);
        final LinearLayout mainContent = dialogLayout.findViewById(R.id.llMain);

        // Loaded from the app assets here and used for the book picker's title.
        bengaliTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Kalpurush.ttf");

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(),R.style.DialogTheme);
        selectBookView = dialogLayout.findViewById(R.id.selectbooktext);
        selectBookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBookPicker();
            }
        });
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        searchView = dialogLayout.findViewById(R.id.searchview);
        // Uses the searchable configuration of the hosting activity's component for this
        // SearchView.
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(activity.getComponentName());
        searchView.setSearchableInfo(searchableInfo);
        searchView.setSubmitButtonEnabled(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        final ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        final Uri suggestUri = Uri.parse("content://" + SearchSuggestionProvider.AUTHORITY + '/' + SearchManager.SUGGEST_URI_PATH_QUERY);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Queried on every text change; each non-empty result gets a new
                // SimpleCursorAdapter that replaces the previous one on the SearchView.
                Cursor cursor = resolver.query(suggestUri, null, null, new String[]{query}, null);
                // Returning false leaves the text change to SearchView when there are no stored
                // suggestions.
                if (cursor.getCount() == 0) {
                    cursor.close();
                    return false;
                }
                // Shows only SUGGEST_COLUMN_TEXT_1 of each row, in the platform's one-line list
                // item.
                String[] columns = new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1};
                int[] to = new int[]{android.R.id.text1};
                SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(activity, android.R.layout.simple_list_item_1, cursor, columns, to, 0);
                searchView.setSuggestionsAdapter(simpleCursorAdapter);
                return true;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            public boolean onSuggestionSelect(int position) {
                // False keeps the default behaviour for a suggestion selected with the keys.
                return false;
            }

            public boolean onSuggestionClick(int position) {
                // Fills the query from the tapped suggestion.
                Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                // Moves the adapter's cursor to the tapped row. setQuery with false fills the
                // field without submitting, and returning true stops SearchView's own suggestion
                // handling.
                cursor.moveToPosition(position);
                searchView.setQuery(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)), false);
                return true;
            }
        });


        partialMatchBox = dialogLayout.findViewById(R.id.partialmatch);
        partialMatchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Refers to exactMatchBox, which is only looked up below; this works because the
                // listener runs only when the box is toggled, after onCreateDialog has finished.
                if (isChecked) {
                    exactMatchBox.setEnabled(false);
                }else{
                    exactMatchBox.setEnabled(true);
                }
            }
        });
        exactMatchBox = dialogLayout.findViewById(R.id.exactmatch);
        exactMatchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    partialMatchBox.setEnabled(false);
                }else{
                    partialMatchBox.setEnabled(true);
                }
            }
        });

        // dialog content view
        dialogBuilder.setView(dialogLayout);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = String.valueOf(searchView.getQuery());
                // An empty query keeps the dialog open and shows a toast; otherwise the dialog is
                // dismissed and startSearch builds the intent.
                if (!TextUtils.isEmpty(query)) {
                    dismiss();
                    startSearch();
                }else{
                    ParcelUtils.showCustomToast(activity, activity.getString(R.string.noWordTyped));
                }
            }
        });

        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the backdrop clears its tint first and dismisses 50 ms later, so the
                // backdrop is already clear when the dialog closes.
                main.setBackgroundColor(getResources().getColor(R.color.transparent));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 50 );
            }
        });


        // Fades the backdrop from transparent to the transparent_80 colour over 150 ms, starting
        // 400 ms after the dialog is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;   // dismissed or rotated away within the 400 ms
                ColorDrawable[] layers = {new ColorDrawable(getResources().getColor(R.color.transparent)), new ColorDrawable(getResources().getColor(R.color.transparent_80))};

                TransitionDrawable transition = new TransitionDrawable(layers);
                main.setBackground(transition);
                transition.startTransition(150);
            }
        }, 400);
        // The empty listener makes the content area clickable, so taps on it are consumed there
        // and never reach the backdrop's dismiss listener.
        mainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Create the AlertDialog object and return it
        final Dialog searchDialog = dialogBuilder.create();

        // Both the back button and touches outside the window cancel the dialog.
        setCancelable(true);
        searchDialog.setCanceledOnTouchOutside(true);
        return searchDialog;
    }


}
