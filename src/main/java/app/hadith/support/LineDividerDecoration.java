package app.hadith.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltenex.peltenex.R;

import a.b.d.a.d_2;

/**
 * Draws a line divider below each child of the list.
 */

public class LineDividerDecoration extends RecyclerView.m {
  public final Drawable divider;

  public LineDividerDecoration(Context context) {
    divider = d_2.a(context.getResources(), R.drawable.line_divider, context.getTheme());

  }

  @Override
  public void b(Canvas c, RecyclerView parent, RecyclerView.z state) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.o params = (RecyclerView.o) child.getLayoutParams();

      // Margins are added so the line sits outside the child's own bounds.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
