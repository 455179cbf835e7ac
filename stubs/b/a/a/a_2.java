package b.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

// Stand-in for the letter-icon drawable library (TextDrawable, b.a.a.a_2), not served:
// a coloured round shape with its text drawn in the centre.
public class a_2 extends ShapeDrawable {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final String text;
    public final int width;
    public final int height;
    public final int fontSize;

    public a_2(b_2 builder) {
        super(new OvalShape());
        getPaint().setColor(builder.b);
        text = builder.a;
        width = builder.d;
        height = builder.e;
        fontSize = builder.i;
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(builder.f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static b_2 a() {
        return new b_2();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        // A width, height or font size of -1 means: follow the bounds
        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2 : fontSize);
        canvas.drawText(text, w / 2, h / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    // Builder: d = width, e = height, f = font, i = font size; a(text, color) builds the drawable
    public static class b_2 {
        public String a = "";
        public int b = Color.GRAY;
        public int d = -1;
        public int e = -1;
        public Typeface f = Typeface.DEFAULT;
        public int i = -1;

        public b_2 a(int size) {
            i = size;
            return this;
        }

        public a_2 a(String text, int color) {
            a = text;
            b = color;
            return new a_2(this);
        }
    }
}
