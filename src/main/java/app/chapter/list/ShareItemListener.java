/*
 * Handles a tap on one item of a hadith's popup menu. It reloads the hadith by id from
 * HadisDatabase and builds three plain-text versions: full, Arabic only and Bengali only. Each
 * version ends with the book, number, validity and source lines. It then picks an action by
 * comparing the tapped item's label with fixed strings, carries it out, and dismisses the dialog.
 * context, hadithId, adapter and holder all come from the MenuClickListener that created it.
 */
package app.chapter.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.peltenex.peltenex.App;
import com.peltenex.peltenex.R;

import app.config.NoteDialogFragment;
import app.data.HadisDatabase;
import app.hadith.support.BookmarkHelper;
import app.hadith.support.ShareImageTask;
import app.model.PopupMenuItem;
import app.model.Hadith;

import java.util.ArrayList;

public class ShareItemListener implements AdapterView.OnItemClickListener {

    /**
     * The click position is used as an index into this list, so its order must match the order
     * shown in the dialog.
     */
    public final ArrayList<PopupMenuItem> items;
    public final Dialog dialog;
    public final MenuClickListener menuListener;

    public ShareItemListener(MenuClickListener menuListener, ArrayList<PopupMenuItem> items, Dialog dialog) {
        this.menuListener = menuListener;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The hadith is read again from the database, looked up by its id as a string.
        Hadith hadith = new HadisDatabase(
                menuListener.context).getHadith(
                menuListener.hadithId + "");
        // A null note becomes "null " through string concatenation. That is five characters, so
        // the length test below skips the label for it. A note of five or more characters gets two
        // newlines, the foot-note label and a newline in front. Later, replace turns the literal
        // "null" into a space.
        String footNote = "";
        try {
            footNote = hadith.note + " ";
        } catch (NullPointerException e) {
            footNote = "null";
        }
        if (footNote.length() > 5)
            footNote = "\n\n" + menuListener.context.getResources().getString(R.string.footNote)
                    + "\n"
                    + footNote;

        // Order: Arabic text, then the narrator with the narratedBy string and a colon, the
        // Bengali body, the foot note, the book title, the number in Bengali digits, the validity
        // title and the source string.
        String fullText = hadith.text + "\n\n" + hadith.narrator + " "
                + menuListener.context.getResources().getString(R.string.narratedBy) + ":"
                + "\n\n" + hadith.bn + "\n" + footNote.replace("null", " ")

                + "\n\n" + App.bookTitles.get(hadith.bookId) + ", হাদিস নং "

                + App.toBengaliDigits(hadith.numberPrimary) + "\n"
                + "হাদিসের মান: "
                + menuListener.adapter.validities.get(hadith.validityId).title
                + "\n"
                + "Source: " + menuListener.context.getResources().getString(R.string.hadiths_source);

        // The Arabic text with the same closing lines, without the narrator or the Bengali body.
        String arabicText = hadith.text + "\n\n" + App.bookTitles.get(hadith.bookId) + ", হাদিস নং "

                + App.toBengaliDigits(hadith.numberPrimary) + "\n"
                + "হাদিসের মান: "
                + menuListener.adapter.validities.get(hadith.validityId).title
                + "\n"
                + "Source: " + menuListener.context.getResources().getString(R.string.hadiths_source);

        // The narrator and the Bengali body with the foot note and the closing lines, without the
        // Arabic text.
        String bengaliText = hadith.narrator + " "
                + menuListener.context.getResources().getString(R.string.narratedBy) + "\n\n"
                + hadith.bn + "\n" + footNote.replace("null", " ")
                + "\n\n" + App.bookTitles.get(hadith.bookId) + ", হাদিস নং "

                + App.toBengaliDigits(hadith.numberPrimary) + "\n"
                + "হাদিসের মান: "
                + menuListener.adapter.validities.get(hadith.validityId).title
                + "\n"
                + "Source: " + menuListener.context.getResources().getString(R.string.hadiths_source);

        // Actions match on exact label text, so renaming a menu label needs the same change here.
        // An unmatched label only dismisses the dialog.
        if (items.get(position).label.equals("সম্পূর্ণ হাদিস কপি")) {
            ((ClipboardManager) menuListener.context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Intent", fullText));
            util.ParcelUtils.showCustomToast(
                    (Activity) menuListener.context, "হাদিসটি কপি হয়েছে");
        } else if (items.get(position).label.equals("এরাবিক কপি")) {
            ((ClipboardManager) menuListener.context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Intent", arabicText));
            util.ParcelUtils.showCustomToast(
                    (Activity) menuListener.context, "হাদিসটি কপি হয়েছে");
        } else if (items.get(position).label.equals("বাংলা কপি")) {
            ((ClipboardManager) menuListener.context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Intent", bengaliText));
            util.ParcelUtils.showCustomToast(
                    (Activity) menuListener.context, "হাদিসটি কপি হয়েছে");
        } else if (items.get(position).label.equals("স্ক্রিন শেয়ার")) {
            // bookId, position, sectionId and id are joined without separators. Example: 1, 23, 4
            // and 5 give "hadith_12345.jpg".
            String imageFileName = "hadith_" + hadith.bookId
                    + hadith.position
                    + hadith.sectionId
                    + hadith.id + ".jpg";

            // Storage permission is requested before ShareImageTask renders the row's infoLayout
            // into the named image.
            util.ParcelUtils.ensureStoragePermission(menuListener.context);
            new ShareImageTask(
                    menuListener.context, menuListener.holder.infoLayout).execute(imageFileName);

        } else if (items.get(position).label.equals("শেয়ার")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, fullText);
            sendIntent.setType("text/plain");
            menuListener.context.startActivity(sendIntent);

        } else if (items.get(position).label.equals("নোট করুন")) {
            (new NoteDialogFragment()).show(
                    ((FragmentActivity) menuListener.context).getSupportFragmentManager(),
                    "Search");

        } else if (items.get(position).label.equals("হাদিসটিতে যান")) {
            BookmarkHelper.openHadith(menuListener.context, menuListener.hadithId);

        } else if (items.get(position).label.equals("রিপোর্ট করুন")) {
            // The recipient comes from a string resource and CC is a one-element array holding an
            // empty string. The subject carries the hadith number, and the body is fullText
            // followed by a prompt line.
            String[] email = {menuListener.context.getString(R.string.mail_report)};
            String[] cc = {""};
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");


            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            emailIntent.putExtra(Intent.EXTRA_CC, cc);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "রিপোর্ট: "
                    + App.toBengaliDigits(hadith.numberPrimary));
            emailIntent.putExtra(Intent.EXTRA_TEXT, fullText +
                    "\n\nযে সমস্যাটি ধরা পড়েছে: ");

            // If no app can handle the chooser, the ActivityNotFoundException is swallowed and the
            // dialog still closes.
            try {
                menuListener.context.startActivity(
                        Intent.createChooser(emailIntent, "Send email..."));
            } catch (ActivityNotFoundException ex) {
                // no app can handle the mail intent
            }
        }

        // Reached after every branch, so any item tap closes the menu.
        dialog.dismiss();
    }

}
