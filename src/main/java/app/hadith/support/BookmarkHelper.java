/*
 * Opens a bookmarked hadith in HadithActivity and drives the bookmark dialogs for choosing a
 * folder, creating one, or removing the hadith. Folders live in the shared App.bookmark. Adding a
 * hadith runs on an AsyncTask that adds and saves off the main thread, then writes every folder as
 * JSON to bookmark.json when storage permission is granted. showBookmarkDialog hands folder
 * creation to CreateFolderClickListener, which calls back into addHadithToFolder.
 */
package app.hadith.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import util.ParcelUtils;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;
import com.peltenex.peltenex.activity.HadithActivity;
import com.peltenex.peltenex.activity.MainActivity;
import com.peltenex.peltenex.bookmark.Bookmark;
import com.peltenex.peltenex.bookmark.Folder;

import app.data.ChapterDao;
import app.data.HadisDatabase;
import app.model.Hadith;
import app.hadith.support.db.AppDatabaseHelper;
import android.support.v7.app.AlertDialog;


public class BookmarkHelper {


  /**
   * Looks up the hadith, reads its chapter title from the chapters table by book id and the
   * hadith's position, and starts HadithActivity with these as extras. The query result goes
   * through the static ChapterDao.cursor, which is closed before the database.
   */
  public static void openHadith (Context context, int hadithId) {
    HadisDatabase db = new HadisDatabase(context);

    Hadith hadith = db.getHadith(""+hadithId);

    Bundle args = new Bundle();
    args.putString("book_title", App.bookTitles.get(hadith.bookId));
    args.putLong("book_id", hadith.bookId);

    AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);

    long bookId = hadith.bookId;
    long chapterId = hadith.position;

    SQLiteDatabase database = dbHelper.getReadableDatabase();
    ChapterDao.cursor = database.rawQuery("SELECT title, number FROM chapters WHERE book_id ="
        +bookId+" and id="+chapterId, null);

    ChapterDao.cursor.moveToFirst();
    String chapterTitle =
        ChapterDao.cursor.getString(ChapterDao.cursor.getColumnIndex("title"));
    ChapterDao.cursor.close();
    database.close();

    args.putString("chapter_title", chapterTitle);

      args.putLong("chapters_id", hadith.position);
      args.putLong("id", hadith.id);
      args.putInt("cursortype", 2);

      final Intent intent = new Intent(context, HadithActivity.class);
      intent.putExtras(args);
      context.startActivity(intent);
  }


  public static void showBookmarkDialog(final Activity activity, final int hadithId) {

    final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int whichButton) {
        // Item indices are one less than folder indices. With three folders, items 0 and 1 map to
        // folders 1 and 2, and item 2, the last, opens the create-folder dialog.
        if (whichButton < App.bookmark.getFolderCount() - 1) {
          addHadithToFolder(activity, hadithId, App.bookmark.getFolder(whichButton + 1));
        } else {
          final LayoutInflater inflater = activity.getLayoutInflater();
          final View folderEditorView = inflater.inflate(R.layout.bookmark_folder_editor, null);
          final TextView nameView = folderEditorView.findViewById(R.id.folder_name);

          DialogInterface.OnClickListener createListener = new CreateFolderClickListener(nameView, activity, hadithId);

          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setCancelable(true);
      builder.setTitle(R.string.create_folder_title);
      builder.setView(folderEditorView);
      builder.setPositiveButton(R.string.create_add, createListener);
      builder.setNegativeButton(R.string.cancel, null);

          Dialog folderDialog = builder.create();
          // show the keyboard together with the dialog
          folderDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
          folderDialog.show();
        }
      }
    };

    // The list holds folders 1 onward followed by one "new bookmark" entry, so folder 0 is never
    // offered and the array length equals the folder count.
    final String[] folderNames = new String[App.bookmark.getFolderCount()];
    for (int i = 0; i < App.bookmark.getFolderCount() - 1; i++) {
      folderNames[i] = App.bookmark.getFolder(i + 1).getName();
    }
    folderNames[folderNames.length - 1] = activity.getString(R.string.newbookmark);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(R.string.setbookmark);
    builder.setItems(folderNames, clickListener);
    // Removes the hadith from whichever folder holds it; the bookmarks are saved even when no
    // folder held it.
    builder.setNegativeButton(R.string.delete_bookmark_item, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        Folder folder = App.bookmark.getFolderFromHadithId(hadithId);
        if(folder != null) {
          folder.deleteHadith(hadithId);
        }
        App.bookmark.save(activity);
      }
    });

    builder.show();
  }

  public static void addHadithToFolder(final Activity activity, final long hadithId, final Folder folder) {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... unused) {
        folder.add(new Hadith(hadithId));
        if (activity != null) {
          App.bookmark.save(activity);
        }
        return null;
      }

      @Override
      protected void onPostExecute(Void result) {
        // Runs on the main thread after the save, and the file is only written when the permission
        // check against MainActivity.currentActivity passes.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String bookmarkItem = gson.toJson(App.bookmark.getFolders());
        if (ParcelUtils.ensureStoragePermission(MainActivity.currentActivity)){
        Bookmark.generateTxtForBookmarkAndNote("bookmark.json", bookmarkItem);}
      }
    }.execute();

    // The toast appears as soon as the task is queued, before the background save finishes. It
    // shows only for folders whose type is non-zero, such as those CreateFolderClickListener makes
    // with type 1.
    if (folder.getType() != 0) {
      ParcelUtils.showCustomToast(activity, folder.getName() + " এ যোগ করা হল ");
    }
  }


}
