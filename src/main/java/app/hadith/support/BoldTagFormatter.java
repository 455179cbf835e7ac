/*
 * Strips <b> and </b> tags from a string, records where each bold run lands in the stripped text,
 * and returns a Spannable with those runs in bold. Ten-digit runs also get a FontSpan that uses
 * the DroidSans.ttf asset. All offsets refer to the final text, so both span passes run only after
 * tag removal ends.
 */
package app.hadith.support;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoldTagFormatter {

  /**
   * Matches ten ASCII digits in a row; each call rebinds this shared matcher to new input with
   * reset.
   */
  public static final Matcher digitsMatcher =
      Pattern.compile("\\d{10}").matcher("");

  // Extract <b> </b> tags from text and make the portions in between bold
  public static Spannable formatBoldTags(String text, Context context) {
    final List<int[]> boldSpanList = new LinkedList<>();
    final String BOLD_START = "<b>";
    final String BOLD_END = "</b>";

    int startId = 0;
    int endId = 1;
    while (true) {
      startId = text.indexOf(BOLD_START, startId); // not BOLD_END
      if (startId == -1) {
        break;
      }
      // Subtracting the length of "<b>" gives the closing tag's position as it will be once the
      // opening tag is removed; for "a<b>bc</b>d" this is 6 - 3 = 3, so after stripping to "abcd"
      // the pair [1, 3) covers "bc".
      endId = text.indexOf(BOLD_END, endId) - BOLD_START.length();
      if (endId == -1) {
        break;
      }

      text = text.replaceFirst(BOLD_START, "");
      text = text.replaceFirst(BOLD_END, "");
      boldSpanList.add(new int[]{ startId, endId });
      startId = endId;
    }

    // Empty text, including text that held nothing but tags, yields a single space instead.
    if(!text.isEmpty()) {
      Spannable spannable = new SpannableString(text);

      // apply the DroidSans font span to ten-digit numbers
      digitsMatcher.reset(text);
      while (digitsMatcher.find()) {
        Typeface typeface = null;
        try {
          typeface = Typeface.createFromAsset(context.getResources()
              .getAssets(), "DroidSans.ttf");
        } catch (RuntimeException runtimeException) {
          typeface = Typeface.createFromAsset(context.getResources()
              .getAssets(), "DroidSans.ttf");
          System.out.print(runtimeException.toString());
        }
        // The span runs two characters past the digits, or to the end of the text.
        spannable.setSpan(new FontSpan(context, "", typeface, 2.8), digitsMatcher.start(),
            Math.min(digitsMatcher.end() + 2, text.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

      }

      for (int[] startEnd : boldSpanList) {
        try {
          spannable.setSpan(new StyleSpan(Typeface.BOLD), startEnd[0], startEnd[1],
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
        }
      }

      return spannable;
    }else
      return new SpannableString(" ");
  }



}
