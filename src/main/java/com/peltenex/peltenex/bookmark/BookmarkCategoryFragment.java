/*
 * Shows App.bookmark's folders through a static adapter. Tapping a non-empty folder opens its
 * hadiths in HadithActivity, and a long press offers rename or delete. Backup sends the folders as
 * a JSON array through DriveBackupManager. Restore comes either from Drive or from a file on
 * external storage, and onRestore replaces App.bookmark's folders, saves them and refreshes the
 * list. Connecting to the Drive API needs both the manager built in onActivityCreated and the
 * fragment to be visible; isOnCreateLoaded and isDataLoaded track these, and whichever event comes
 * second starts the connection.
 */
package com.peltenex.peltenex.bookmark;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import util.ParcelUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BookmarkCategoryFragment extends ListFragment implements DriveBackupManager.GetDataResultCallback {
    /**
     * Static, so onRestore on any instance refreshes the list on screen; it is replaced each time
     * onActivityCreated runs.
     */
    public static BookmarkAdapter mAdapter;
    /**
     * Set in onActivityCreated and read by the adapter's getView to draw folder numbers.
     */
    public Typeface chapterNumberTypeface;
    public int chapterNumberBackground;
    public DriveBackupManager driveBackupManager;
    /**
     * isDataLoaded marks the fragment as visible for the Drive connection; isOnCreateLoaded marks
     * that driveBackupManager exists.
     */
    public boolean isDataLoaded = false;
    public boolean isOnCreateLoaded = false;

    private void showMessage(String message) {
        ParcelUtils.showCustomToast(getActivity(), message);
    }



    public void Backup() {
        Gson gson = new Gson();
        gson.toJson(App.bookmark.getFolders());
    }

    /**
     * Replaces App.bookmark's folders from a JSON array without saving them; onRestore also saves.
     */
    public void Restore(String json) {
        Type type = new TypeToken<ArrayList<Folder>>() {}.getType();
        Gson gson = new Gson();
        ArrayList<Folder> folders
                = gson.fromJson(json, type);
        App.bookmark.setFolders(folders);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Delete (neutral button) and rename (positive button) both call save, which reloads the
     * folders, and then refresh the adapter.
     */
    public void doEditDelFolder(final Folder folder) {

        //setup dialog with editor and buttons
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.bookmark_folder_editor, null);
        final TextView nameField = dialogView.findViewById(R.id.folder_name);
        nameField.setText(folder.getName());

        DialogInterface.OnClickListener listener =
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        switch (id) {
                            case DialogInterface.BUTTON_NEUTRAL:
                                // No delete for default book we use to store last read hadith
                                if (!folder.getName().equals(getActivity().getString(R.string.lastread))) {
                                    App.bookmark.removeFolder(folder);
                                    App.bookmark.save(getActivity());
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                // An empty name leaves the folder unchanged; duplicate names are
                                // not rejected.
                                if (nameField.getText().length() > 0) {
                                    folder.setName(nameField.getText().toString());
                                    App.bookmark.save(getActivity());
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true)
                .setTitle(R.string.edit_folder_title)
                .setView(dialogView)
                .setPositiveButton(R.string.save, listener)
                .setNegativeButton(R.string.cancel, null);

        builder.setNeutralButton(R.string.delete, listener);

        builder.show();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isDataLoaded) {
            isDataLoaded = true;
            // Fragment is being visible and data not loaded yet
            if (isOnCreateLoaded) {
                driveBackupManager.connectGoogleDriveApi();
            }
        } else {
            // otherwise reset the flag
            isDataLoaded = false;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new BookmarkAdapter();
        setListAdapter(mAdapter);
        // Long presses go to onItemLongClick, while normal taps go to onListItemClick.
        getListView().setFastScrollEnabled(true);
        getListView().setOnItemLongClickListener(onItemLongClick);

        // The font asset "Kalpurush.ttf" must exist, or createFromAsset throws.
        this.chapterNumberTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Kalpurush.ttf");
        this.chapterNumberBackground = ContextCompat.getColor(getActivity(), R.color.icon_number_third_color);

        getListView().setDivider(getActivity().getResources().getDrawable(R.drawable.line_divider));
        getListView().setDividerHeight(1);
        setHasOptionsMenu(true);

        // Initialize Drive Backup manager.
        Gson gson = new Gson();
        // The manager is given the folders as they are now; backup refreshes them.
        String json = gson.toJson(App.bookmark.getFolders());
        // "bookmark.json" is the file name handed to the Drive manager.
        driveBackupManager = new DriveBackupManager(getActivity(), "bookmark.json", json);
        if (isDataLoaded) driveBackupManager.connectGoogleDriveApi();
        isOnCreateLoaded = true;

        // Set the DataResultCallback
        driveBackupManager.setDataResultCallback(this);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reconnects only after a successful result for request code 1 while the fragment counts
        // as visible.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && isDataLoaded) {
            driveBackupManager.connectGoogleDriveApi();
        }
    }

    public final AdapterView.OnItemLongClickListener onItemLongClick = new AdapterView.OnItemLongClickListener() { // handle clicks on listview item
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is the Folder returned by BookmarkAdapter.getItem.
            final Object folderObj = parent.getItemAtPosition(position);
            doEditDelFolder((Folder) folderObj);
            return true; //consume the long press event
        }
    };

    @Override
    public void onBackup() {
        showMessage(getString(R.string.data_backedup));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bookmark, menu);

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The adapter returns App.bookmark's folder at this position.
        Folder folder = (Folder) getListAdapter().getItem(position);

        // An empty folder shows a toast instead of opening HadithActivity.
        if (folder.size() != 0){

            Bundle bundle = new Bundle();
            // HadithActivity reads these extras; the folder name goes in as both the search text
            // and the book title.
            bundle.putString("selectedcollections", "");
            bundle.putString("SEARCH_TEXT", folder.getName());

            bundle.putString("book_title", folder.getName());

            bundle.putInt("cursortype", 7);
            bundle.putInt("hadiths_count", folder.getHadiths().size());
            Intent intent = new Intent(getActivity(), HadithActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            String message = "\u0995\u09cb\u09a8 \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u09c7\u0987";
            ParcelUtils.showCustomToast(getActivity(), message);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                getActivity().finish();
                return true;

            case R.id.backup:
                // Backing up Data to GDrive
                driveBackupManager.jsonData = new Gson().toJson(App.bookmark.getFolders());
                driveBackupManager.backupToDrive();
                return true;

            case R.id.restore:
                // The listener picks an action by comparing option text, so a label and its check
                // must change together.
                final String[] options = new String[] {"google \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09a5\u09c7\u0995\u09c7 \u09aa\u09c1\u09a8\u09b0\u09c1\u09a6\u09cd\u09a7\u09be\u09b0 \u0995\u09b0\u09c1\u09a8", "\u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a5\u09c7\u0995\u09c7 \u09aa\u09c1\u09a8\u09b0\u09c1\u09a6\u09cd\u09a7\u09be\u09b0 \u0995\u09b0\u09c1\u09a8"};

                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options[which].equals("google \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09a5\u09c7\u0995\u09c7 \u09aa\u09c1\u09a8\u09b0\u09c1\u09a6\u09cd\u09a7\u09be\u09b0 \u0995\u09b0\u09c1\u09a8")) {
                            driveBackupManager.restoreFromDrive();
                        } else if (options[which].equals("\u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09a5\u09c7\u0995\u09c7 \u09aa\u09c1\u09a8\u09b0\u09c1\u09a6\u09cd\u09a7\u09be\u09b0 \u0995\u09b0\u09c1\u09a8")) {
                            // Using a permitter to avoid permisstrion denial or haandle it
                            if (ParcelUtils.ensureStoragePermission(MainActivity.currentActivity)) {
                                Bookmark.restoreFromStorage(MainActivity.currentActivity);
                            }
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.setbookmark);
                builder.setItems(options, listener);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                    }
                });
                builder.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Decodes a JSON array of Folder into App.bookmark and saves it. A null result (no backup
     * found) changes nothing.
     */
    @Override
    public void onRestore(String jsonData) {
        // Returns before Gson, because decoding null would replace the folders with null.
        if (jsonData == null) return;

        // The TypeToken keeps the generic type, so Gson builds Folder objects rather than untyped
        // maps.
        Type type = new TypeToken<ArrayList<Folder>>() {}.getType();
        Gson gson = new Gson();
        ArrayList<Folder> folders
                = gson.fromJson(jsonData, type);
        App.bookmark.setFolders(folders);
        App.bookmark.save(App.instance);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds a row's views so getView looks them up once per inflated row.
     */
    public static class ViewHolder {
        public ImageView chapterNumber;
        public TextView chapterTitle;
        public TextView chapterHadithRange;
    }

    public class BookmarkAdapter extends BaseAdapter {

        /**
         * The count and items come straight from App.bookmark, so any change there needs
         * notifyDataSetChanged to show.
         */
        @Override
        public int getCount() {
            return App.bookmark.getFolderCount();
        }

        @Override
        public Object getItem(int position) {
            return App.bookmark.getFolder(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; ids shift when folders are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);

            ViewHolder holder=null;
            // Inflates a new row only when no recycled view is passed in; otherwise it reuses the
            // holder saved in the tag.
            if (convertView==null){
                // inflate the layout of the corresponding category to the given chapter kind
                LayoutInflater inflater= getActivity().getLayoutInflater();
                convertView = inflater.inflate(R.layout.row_view_chapter, parent, false);

                // create a view holder to hold all the UI elements of the view (screen actually)
                holder=new ViewHolder();
                // find all TextViews, ImageViews and other UI based stuff
                holder.chapterNumber = convertView.findViewById(R.id.chapter_number);
                holder.chapterTitle = convertView.findViewById(R.id.chapter_title);
                holder.chapterHadithRange = convertView.findViewById(R.id.chapter_hadith_range);

                convertView.setTag(holder);
            }else
                holder= (ViewHolder) convertView.getTag();

            final Folder folder = (Folder)item;
            // Numbers start at 1: position 0 shows 1, converted by App.toBengaliDigits.
            String number=App.toBengaliDigits(String.valueOf(position+1));
            holder.chapterNumber.setImageDrawable(ParcelUtils.buildTextDrawable(number, 100, chapterNumberTypeface, 44, chapterNumberBackground));
            holder.chapterTitle.setText(folder.getName());
            // The second line shows a label followed by the number of hadiths in the folder.
            holder.chapterHadithRange.setText("\u09b9\u09be\u09a6\u09bf\u09b8\u09c7\u09b0 \u09ac\u09cd\u09af\u09be\u09aa\u09cd\u09a4\u09bf: " +App.toBengaliDigits( String.valueOf(folder.size())));
            return convertView;
        }
    }
}
