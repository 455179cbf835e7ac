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
import app.hadith.support.ImageDownloadTask;
import app.model.Badge;
import app.model.Section;

import java.util.ArrayList;

public class ShareItemListener implements AdapterView.OnItemClickListener {

    public final ArrayList items;
    public final Dialog dialog;
    public final MenuClickListener menuListener;

    public ShareItemListener(MenuClickListener menuListener, ArrayList items, Dialog dialog) {
        this.menuListener = menuListener;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Section s = new HadisDatabase(
                menuListener.context).getHadith(
                menuListener.position + "");
        String fnote = "";
        try {
            fnote = s.note + " ";
        } catch (NullPointerException e) {
            e.toString();
            fnote = "null";
        }
        if (fnote.length() > 5)
            fnote = "\n\n" + menuListener.context.getResources().getString(R.string.footNote)
                    + "\n"
                    + fnote;

        String s111 = "fnoe: " + fnote;

        String copyText = s.text + "\n\n" + s.narrator + " "
                + menuListener.context.getResources().getString(R.string.narratedBy) + ":"
                + "\n\n" + s.bn + "\n" + fnote.replace("null", " ")

                + "\n\n" + App.bookTitles.get(s.bookId) + ", হাদিস নং "

                + App.toBengaliDigits(s.numberPrimary) + "\n"
                + "হাদিসের মান: "
                + menuListener.adapter.validities.get(s.validityId).title
                + "\n"
                + "Source: " + menuListener.context.getResources().getString(R.string.hadiths_source);

        String arabicText = s.text + "\n\n" + App.bookTitles.get(s.bookId) + ", হাদিস নং "

                + App.toBengaliDigits(s.numberPrimary) + "\n"
                + "হাদিসের মান: "
                + menuListener.adapter.validities.get(s.validityId).title
                + "\n"
                + "Source: " + menuListener.context.getResources().getString(R.string.hadiths_source);

        String chainedText = s.narrator + " "
                + menuListener.context.getResources().getString(R.string.narratedBy) + "\n\n"
                + s.bn + "\n" + fnote.replace("null", " ")
                + "\n\n" + App.bookTitles.get(s.bookId) + ", হাদিস নং "

                + App.toBengaliDigits(s.numberPrimary) + "\n"
                + "হাদিসের মান: "
                + menuListener.adapter.validities.get(s.validityId).title
                + "\n"
                + "Source: " + menuListener.context.getResources().getString(R.string.hadiths_source);

        if (((Badge) items.get(position)).label.equals("সম্পূর্ণ হাদিস কপি")) {
            ((ClipboardManager) menuListener.context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Intent", copyText));
            util.ParcelUtils.showCustomToast(
                    (Activity) menuListener.context, "হাদিসটি কপি হয়েছে");
        } else if (((Badge) items.get(position)).label.equals("এরাবিক কপি")) {
            ((ClipboardManager) menuListener.context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Intent", arabicText));
            util.ParcelUtils.showCustomToast(
                    (Activity) menuListener.context, "হাদিসটি কপি হয়েছে");
        } else if (((Badge) items.get(position)).label.equals("বাংলা কপি")) {
            ((ClipboardManager) menuListener.context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Intent", chainedText));
            util.ParcelUtils.showCustomToast(
                    (Activity) menuListener.context, "হাদিসটি কপি হয়েছে");
        } else if (((Badge) items.get(position)).label.equals("স্ক্রিন শেয়ার")) {
            String imageFileName = "hadith_" + s.bookId
                    + s.position
                    + s.sectionId
                    + s.id + ".jpg";

            util.ParcelUtils.ensureStoragePermission(menuListener.context);
            new ImageDownloadTask(
                    menuListener.context, menuListener.holder.infoLayout).execute(imageFileName);

        } else if (((Badge) items.get(position)).label.equals("শেয়ার")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, copyText.toString());
            sendIntent.setType("text/plain");
            menuListener.context.startActivity(sendIntent);

        } else if (((Badge) items.get(position)).label.equals("নোট করুন")) {
            (new NoteDialogFragment()).show(
                    ((FragmentActivity) menuListener.context).getSupportFragmentManager(),
                    "Search");

        } else if (((Badge) items.get(position)).label.equals("হাদিসটিতে যান")) {
            BookmarkHelper.openHadith((Context) menuListener.context, menuListener.position);

        } else if (((Badge) items.get(position)).label.equals("রিপোর্ট করুন")) {
            String[] TO = {menuListener.context.getString(R.string.mail_report)};
            String[] CC = {""};
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");


            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_CC, CC);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "রিপোর্ট: "
                    + App.toBengaliDigits(s.numberPrimary));
            emailIntent.putExtra(Intent.EXTRA_TEXT, copyText.toString() +
                    "\n\nযে সমস্যাটি ধরা পড়েছে: ");

            try {
                menuListener.context.startActivity(
                        Intent.createChooser(emailIntent, "Send email..."));
            } catch (ActivityNotFoundException ex) {
                // no app can handle the mail intent
            }
        }

        dialog.dismiss();
    }

}
