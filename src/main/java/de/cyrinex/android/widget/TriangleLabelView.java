/*
 * Draws a filled right triangle over the top-left half of the view and, when a secondary text is
 * set, writes that text rotated 45 degrees counter-clockwise inside the triangle. The paints and
 * the path are made once and reused on every draw; only the path's points and the text size are
 * recomputed from the current size.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Corner label: a triangle in the theme's accent colour filling the top-left half of the view,
 * with a short text (such as a number) written diagonally across it.
 */
public class TriangleLabelView extends View {

    public final Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path triangle = new Path();
    public String secondaryText = "";

    public TriangleLabelView(Context context) {
        this(context, null);
    }

    public TriangleLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trianglePaint.setColor(accentColor(context));
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static int accentColor(Context context) {
        // Reads the theme's accent colour, falling back to dark grey; the array is recycled in
        // finally even if getColor throws.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        try {
            return a.getColor(0, Color.DKGRAY);
        } finally {
            a.recycle();
        }
    }

    public void setSecondaryText(String text) {
        // Null becomes an empty string, so the isEmpty check in onDraw needs no null test.
        this.secondaryText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The path is rebuilt on each draw so it follows size changes.
        triangle.reset();
        triangle.moveTo(0, 0);
        triangle.lineTo(width, 0);
        triangle.lineTo(0, height);
        triangle.close();
        canvas.drawPath(triangle, trianglePaint);

        if (!secondaryText.isEmpty()) {
            // The text runs along the diagonal, centred between the corner and the long side.
            textPaint.setTextSize(Math.min(width, height) / 4f);
            // Example: a 48 by 48 view gives a text size of 12 and a centre at (14.4, 14.4).
            float x = width * 0.3f;
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs are centred vertically on that point.
            float y = height * 0.3f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.save();
            // Rotating about the same point keeps that centre fixed; save and restore confine the
            // rotation to the text.
            canvas.rotate(-45, width * 0.3f, height * 0.3f);
            canvas.drawText(secondaryText, x, y, textPaint);
            canvas.restore();
        }
    }
}
