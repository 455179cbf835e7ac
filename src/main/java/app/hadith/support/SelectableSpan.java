package app.hadith.support;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * ClickableSpan that is aware of selection state. It display differently depending on
 * the selection state.
 */

public abstract class SelectableSpan extends ClickableSpan {
  public int textColor;
  public int selectedBgColor;
  public int normalBgColor;

  public boolean selected;

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // A colour of 0 keeps the paint's default text colour, so fully transparent black cannot be
    // chosen.
    if (textColor!=0){
      ds.setColor(textColor);
    }

    ds.bgColor = selected ? selectedBgColor : normalBgColor;
    // The underline ClickableSpan normally draws is always turned off.
    ds.setUnderlineText(false);
  }
}
