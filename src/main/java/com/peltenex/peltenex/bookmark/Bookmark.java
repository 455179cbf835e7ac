/*
 * Holds the bookmark folders in one list, where index 0 is the last-read folder and later entries
 * are bookmark folders, and keeps it as Gson JSON in private preferences under the "bookmark" key.
 * load decodes that JSON. If that yields no folders, it rebuilds them from an old comma-separated
 * id list kept in the default preferences. save writes the whole object and then calls load, so
 * after each save the folders are freshly decoded objects. Static helpers write text files to an
 * external-storage directory and copy a JSON file from it back into the preferences on the main
 * thread.
 */
package com.peltenex.peltenex.bookmark;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.model.Hadith;
import util.ParcelUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Bookmark {

    /**
     * Folder types: load creates the last-read folder as TYPE_SINGLEBOOK and the default bookmark
     * folder as TYPE_MULTIPLE.
     */
    public static final int TYPE_SINGLEBOOK = 0;
    public static final int TYPE_MULTIPLE = 1;
    public static final int FOLDERCOLOR_COUNT = 7;
    /**
     * BOOKMARK names both the preferences file and its key, while BOOKMARK_NAME forms the file
     * name "bookmark.json" that restoreFromStorage reads.
     */
    public static final String BOOKMARK = "bookmark";
    public static final String BOOKMARK_NAME = "bookmark";
    
    /**
     * Gson serializes this field, so save stores an object of the form {"folders":[...]}; the
     * static constants are not written.
     */
    public ArrayList<Folder> folders = new ArrayList<>();

    /**
     * Creates the directory if it is missing and replaces any existing file of that name, because
     * FileWriter is opened without append. Empty data is written as "{}", and null data throws at
     * equals.
     */
    public static void generateTxtForBookmarkAndNote(String filename, String data) {
        if (data.equals(""))
            data = "{}";

        try {
            File root = new File(Environment.getExternalStorageDirectory(), "iHadithsNote");
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new File(root, filename);
            FileWriter writer = new FileWriter(file);
            writer.append(data);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: with [last-read, default], size - 1 is 1, so the new folder lands at index 1, ahead
     * of default.
     */
    public void addFolder(Folder folder) {
        // Inserts before the last folder, so the last folder stays at the end, but never before
        // folder 0, the last-read folder. This throws IndexOutOfBoundsException when the list is
        // empty.
        folders.add(Math.max(1, folders.size() - 1), folder);
    }

    /**
     * Relies on Hadith.equals through contains(). Returns the first folder holding hadith, or null
     * when no folder holds it.
     */
    public Folder findContainingFolder(Hadith hadith) {
        // Unlike getFolderFromHadithId, this scan includes folder 0.
        for (Folder folder : folders) {
            ArrayList<Hadith> hadiths = folder.getHadiths();
            if (hadiths.contains(hadith)) {
                return folder;
            }
        }

        return null;
    }

    /**
     * Joins the names of every folder, folder 0 included, that holds an equal hadith. The break
     * counts a folder once even if it holds duplicates. Example: folders A and B match, which
     * gives "A, B, ", and the regex trims it to "A, B"; with no match the result is "".
     */
    public String getBookmarks(Hadith hadith) {
        String bookmarksText = "";
        for (Folder folder : folders) {
            for (int i = 0; i < folder.size(); i++) {
                if (folder.get(i).equals(hadith)) {
                    bookmarksText += folder.getName() + ", ";
                    break;
                }
            }
        }
        bookmarksText = bookmarksText.replaceAll(", $", "");
        return bookmarksText;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Folder getFolder(int position) {
        return folders.get(position);
    }

    /**
     * Exact, case-sensitive match; with duplicate names the earliest folder wins.
     */
    public Folder getFolder(String name) {
        for (Folder folder : folders) {
            if (folder.getName().equals(name)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * folders can be null while load is running or after setFolders(null).
     */
    public int getFolderCount() {
        if (folders == null) {
            return 0;
        } else {
            return folders.size();
        }
    }

    /**
     * Matches by Hadith.id, not by equals(). Returns the first bookmark folder that holds the id,
     * or null; folder 0, the last-read folder, is not a bookmark folder.
     */
    public Folder getFolderFromHadithId(int hadithId) {
        // With an empty list, subList(1, 0) throws IllegalArgumentException.
        for (Folder folder : folders.subList(1, folders.size())) {
            for (int i = 0; i < folder.size(); i++) {
                if (folder.get(i).id == hadithId) {
                    return folder;
                }
            }
        }
        return null;
    }

    public ArrayList<Folder> getFolders() {
        return folders;
    }

    /**
     * True only when folder 0 exists and holds at least one entry.
     */
    public boolean hasLastRead() {
        return getFolderCount() != 0 && getFolder(0).size() != 0;
    }

    /**
     * Compares ids rather than equals. A folder is skipped only by its name matching the fixed
     * string, not by its index.
     */
    public Boolean isBookmarked(Hadith hadith) {
        if (folders == null) return false;
        for (Folder folder : folders) {
            // the last-read folder does not count as a bookmark
            if (folder.getName().equals("\u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u09af\u09be \u09aa\u09dc\u09c7\u099b\u09c7\u09a8")) {
            }else {
                for (int i = 0; i < folder.size(); i++) {
                    Hadith entry = folder.get(i);
                    if (entry.id == hadith.id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void load(final Context context) {
        // loading bookmark
        SharedPreferences settings = context.getSharedPreferences(BOOKMARK, Context.MODE_PRIVATE);
        try {
            // Cleared first so that a JsonSyntaxException leaves folders null, which sends load
            // into the fallback below; with no JSON stored, the default decodes to null folders too.
            folders = null;
            Gson gson = new Gson();
            String json = settings.getString("bookmark", "{\"folders\":null}");
            Bookmark saved = gson.fromJson(json, Bookmark.class);
            folders = saved.folders;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // Fallback path: old data is a list string in the default preferences.
        if (folders == null) {
            ArrayList<String> bookmarkedIds = new ArrayList<>();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // loading default bookmark
            try {
                // Example: "[12, 34]" loses its brackets, becoming "12, 34", then "12,34", then
                // ["12", "34"]. A missing key gives "", which splits to [""], and that is cleared
                // below.
                bookmarkedIds = new ArrayList<>(Arrays.asList(prefs.getString("bookmark", "")
                        .replaceAll("(\\[|\\])", "")
                        .replace(", ", ",")
                        .split(",")));
                try {
                    if (bookmarkedIds.get(0).equals("")) {
                        bookmarkedIds.clear();
                    }
            }catch (Exception e){
            }

            } catch (Exception e) {
            }
            // The new list gets last-read at index 0 and the default bookmark folder at index 1,
            // which the loop then fills.
            folders = new ArrayList<>();
            if (folders.isEmpty()) {
                folders.add(new Folder(context.getString(R.string.lastread), TYPE_SINGLEBOOK));
                folders.add(new Folder(context.getString(R.string.defaultbookmark), TYPE_MULTIPLE));
            }

            for (String s : bookmarkedIds) {
                // A non-numeric id throws NumberFormatException here, outside both try blocks.
                folders.get(1).add(new Hadith(Long.parseLong(s)));
            }


        }
        // Reached when the stored JSON held an empty folders array.
        if (folders.isEmpty()) {
            folders.add(new Folder(context.getString(R.string.lastread), TYPE_SINGLEBOOK));
            folders.add(new Folder(context.getString(R.string.defaultbookmark), TYPE_MULTIPLE));
        }
    }

    /**
     * Removes the first folder equal to the argument; if none matches, nothing changes.
     */
    public void removeFolder(Folder folder) {
        folders.remove(folder);
    }

    public void removeFolder(int position) {
        folders.remove(position);
    }

    /**
     * commit writes synchronously before load runs. Because load replaces folders, Folder
     * references held from before the save are no longer in the list.
     */
    public void save(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(BOOKMARK, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        for (int i = 0; i < getFolders().size(); i++) {
            String folderText = "folderName: " + getFolders().get(i).getName();
            for (int j = 0; j < getFolders().get(i).getHadiths().size(); j++) {
                String hadithText = "Hadiths: : " + getFolders().get(i).getHadiths().get(j).id;
            }
        }

        Gson gson = new Gson();
        // The whole object is serialized, so its shape is what load decodes back.
        String json = gson.toJson(this);

        editor.putString("bookmark", json);
        editor.commit();

        load(context);
    }

    public void setFolders(ArrayList<Folder> folders) {
        this.folders = folders;
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static void notFoundMsg(Context context) {
        String value = context.getResources().getString(R.string.dataNotFoundMessage);
        ParcelUtils.showCustomToast((Activity) context, value);

    }

    /**
     * Runs on the main thread via a Handler. The file is read line by line with '\n' re-added, and
     * whatever was read is stored even if an IOException cut the read short.
     */
    public static void restoreFromStorage(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences settings = context.getSharedPreferences(BOOKMARK, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                File root = new File(Environment.getExternalStorageDirectory(), "iHadithsNote");

                if (root.exists())
                    {
                        File file = new File(root, BOOKMARK_NAME+".json");
                    if (file.exists()) {
                          StringBuilder text = new StringBuilder();

                            try {
                                BufferedReader br = new BufferedReader(new FileReader(file));
                                String line;
                                while ((line = br.readLine()) != null) {
                                    text.append(line);
                                    text.append('\n');
                                }
                                br.close();
                            }
                            catch (IOException e) {
                            }
                            editor.putString(BOOKMARK,text.toString());
                            editor.commit();
                            new Bookmark().load(context);
                            // The fresh fragment's onRestore works through App.bookmark and the
                            // static adapter, so it updates the shared list and saves it.
                            new BookmarkCategoryFragment().onRestore(text.toString());
                    }else {
                        notFoundMsg(context);
                    }
                }else {
                    notFoundMsg(context);
                }
            }
        });
    }
}
