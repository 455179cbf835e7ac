/*
 * Finds Quran references written as a space followed by sura/aya numbers, such as " 2/255", and
 * covers each one with a ClickableSpan. The span sends a quran.intent.action.QURAN intent carrying
 * SURA and AYA. Both linkify methods share the static referenceMatcher and reset it on their
 * input; linkifyQuranRefs adds spans to the given Spannable in place, while linkifyText first
 * wraps a plain String. openInQuranApp starts the intent, and if no app handles it, offers the
 * store listing instead.
 */
package app.hadith.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Links Quran references inside hadis to the com.greentech.quran app.
 */
public class QuranLinker {

  /**
   * Matches a space, then one to three digits with the first limited to 0 or 1, a slash, and one
   * to three digits; the space is part of the match.
   */
  public static final Matcher referenceMatcher =
      Pattern.compile(" [01]?\\d?\\d/\\d?\\d?\\d").matcher("");

  public static Spannable linkifyQuranRefs(Spannable sp, final Context context) {

    // match all for the pattern
    referenceMatcher.reset(sp);
    while (referenceMatcher.find()) {

      // For " 2/255" the trimmed group splits into ["2", "255"], and the numbers are parsed only
      // when the span is clicked.
      final String[] parts = referenceMatcher.group().trim()
          .replace("(", "")
          .replace(")", "")
          .replace("-", "")
          .split("/");

      ClickableSpan clickable = new ClickableSpan() {
        public void onClick(View view) {
          final Intent intent = new Intent("quran.intent.action.QURAN");
          intent.putExtra("SURA", parseBengaliDigits(parts[0]));
          intent.putExtra("AYA", parseBengaliDigits(parts[1]));
          openInQuranApp(intent, context);
        }
      };
      // Starting one past the match keeps the leading space outside the link.
      sp.setSpan(clickable, referenceMatcher.start() + 1, referenceMatcher.end(), 0);
    }
    return sp;
  }

  /**
   * Each Bengali digit is shifted down by 2486 to its ASCII digit and all others are kept, then the
   * result is parsed.
   */
  public static int parseBengaliDigits (final String input) {
    final StringBuilder digits = new StringBuilder();

    for (int i = 0; i < input.length(); i++) {
      int c = input.charAt(i);
      // For example U+09E7 (2535) becomes 2535 - 2486 = 49, the character '1'. Other characters
      // pass through unchanged, so a letter or an empty input makes Integer.parseInt throw
      // NumberFormatException.
      if (Character.isDigit(c) && c > '9') {
        // Bengali digit to ASCII digit
        c -= 2486;
        digits.append((char) c);
      } else {
        digits.append((char) c);
      }
    }
    return Integer.parseInt(digits.toString());
  }
  
  
  public static Spannable linkifyText(String text, final Context context) {
    SpannableString sp = new SpannableString(text);


    referenceMatcher.reset(sp);
    while (referenceMatcher.find()) {

      final String[] parts = referenceMatcher.group().trim()
          .replace("(", "")
          .replace(")", "")
          .replace("-", "")
          .split("/");

      final ClickableSpan clickable = new ClickableSpan() {
        public void onClick(View view) {
          final Intent intent = new Intent("quran.intent.action.QURAN");
          intent.putExtra("SURA", parseBengaliDigits(parts[0]));
          intent.putExtra("AYA", parseBengaliDigits(parts[1]));
          openInQuranApp(intent, context);
        }
      };
      sp.setSpan(clickable, referenceMatcher.start() + 1, referenceMatcher.end(), 0);
    }
    return sp;
  }

  public static void openInQuranApp(Intent quranIntent, Context context) {

    try {
      // The new-task flag lets the intent start from a Context that is not an Activity.
      quranIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(quranIntent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
      alertBuilder.setTitle("Need to Download Al Quran (Tafsir & by Word)");
      alertBuilder.setMessage("Want to download?");
      alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
           // The market URI opens the handling app's store page so it can be installed.
           Uri uri = Uri.parse("market://details?id=com.greentech.quran");
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          context.startActivity(intent);
        }
      });
      alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
          dialog.dismiss();
        }
      });
      alertBuilder.show();
    }
  }
}
