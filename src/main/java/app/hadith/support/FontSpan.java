/*
 * A TypefaceSpan that applies its own typeface for both drawing and measuring, and sets the size
 * to the saved translation font size times a scale. context and scale are static, so every span
 * uses those of the most recently built one.
 */
package app.hadith.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontSpan extends TypefaceSpan {
  public final Typeface typeface;
  public static Context context;
  public static double scale;

  public FontSpan(Context context, String family, Typeface typeface, double scale) {
    super(family);
    this.typeface = typeface;
    FontSpan.context = context;
    FontSpan.scale = scale;
  }

  public static void applyTypeface(Paint paint, Typeface tf) {
    int oldStyle;
    Typeface old = paint.getTypeface();
    if (old == null) {
      oldStyle = 0;
    } else {
      oldStyle = old.getStyle();
    }

    // Styles the old typeface had but the new one lacks are faked. For example, old BOLD_ITALIC
    // with a NORMAL face gives fake = 3, so both fake bold and the skew apply.
    int fake = oldStyle & ~tf.getStyle();
    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }

    if ((fake & Typeface.ITALIC) != 0) {
      paint.setTextSkewX(-0.25f);
    }

    paint.setTypeface(tf);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    int translatedFontSize = prefs.getInt("fontSizeTranslation", 16);
    // The saved value (16 if none) times scale, e.g. 16 × 1.5 gives "24.0", which parses to 24f
    // pixels.
    String sizeText = translatedFontSize * scale  + "";
    paint.setTextSize(Float.parseFloat(sizeText));
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    applyTypeface(ds, typeface);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    applyTypeface(paint, typeface);
  }
}
