/*
 * RecyclerView decoration that draws the line_divider drawable under each visible child, spanning
 * the list's width inside its horizontal padding. Drawing in onDrawOver puts the lines on top of
 * the children, and no offsets are reserved for them.
 */
package app.hadith.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peltenex.peltenex.R;

import android.support.v4.content.res.ResourcesCompat;

/**
 * Draws a line divider below each child of the list.
 */

public class LineDividerDecoration extends RecyclerView.ItemDecoration {
  public final Drawable divider;

  public LineDividerDecoration(Context context) {
    divider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.line_divider, context.getTheme());

  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // Each line starts just past the child's bottom margin and is as tall as the drawable's
      // intrinsic height.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
