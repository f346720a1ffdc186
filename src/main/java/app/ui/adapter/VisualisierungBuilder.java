/*
 * Draws the round icon of an order. The builder only collects two flags, bold and upper case; the
 * begin and end config calls return the builder unchanged. buildRound applies the case rule to the
 * text and hands text, colour and bold flag to RoundTextDrawable. That drawable fills an oval with
 * the colour and, on every draw, sizes the white text from its current bounds, so one instance can
 * be drawn at any size.
 */
package app.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.Locale;

/**
 * Builds the round icon of an order's visualisation: a filled circle in the given colour with a
 * short white text centred in it. Configured with
 * {@code builder().beginConfig().bold().toUpperCase().endConfig().buildRound(text, color)}.
 */
public class VisualisierungBuilder {

    public boolean bold;
    public boolean upperCase;

    public static VisualisierungBuilder builder() {
        return new VisualisierungBuilder();
    }

    public VisualisierungBuilder beginConfig() {
        return this;
    }

    public VisualisierungBuilder bold() {
        this.bold = true;
        return this;
    }

    public VisualisierungBuilder toUpperCase() {
        this.upperCase = true;
        return this;
    }

    public VisualisierungBuilder endConfig() {
        return this;
    }

    /**
     * A circle in the colour with the text; it has no size of its own and fills the bounds it is
     * given.
     */
    public Drawable buildRound(String text, int color) {
        // Null text gives an empty label, i.e. a plain circle; upper-casing uses the default
        // locale, so the result can differ between locales.
        String shown = text == null ? "" : upperCase ? text.toUpperCase(Locale.getDefault()) : text;
        return new RoundTextDrawable(shown, color, bold);
    }

    /**
     * Oval shape filled with a colour, with a line of text centred on it.
     */
    public static class RoundTextDrawable extends ShapeDrawable {

        public final String text;
        public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public RoundTextDrawable(String text, int color, boolean bold) {
            super(new OvalShape());
            this.text = text;
            getPaint().setColor(color);
            // -1: no size of its own (an ImageView draws nothing for a drawable of size 0)
            setIntrinsicWidth(-1);
            setIntrinsicHeight(-1);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        @Override
        public void draw(Canvas canvas) {
            // The filled oval is drawn first, so the text lands on top of it.
            super.draw(canvas);
            Rect bounds = getBounds();
            // The text takes half the circle's height, and is narrowed to fit inside it.
            textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
            float width = textPaint.measureText(text);
            float maxWidth = bounds.width() * 0.8f;
            // Continuing the example: if the text measures 90 and the limit is 100×0.8 = 80, the
            // size becomes 40×80/90 ≈ 35.6. The width check rules out a division by zero for empty
            // text.
            if (width > maxWidth && width > 0) {
                textPaint.setTextSize(textPaint.getTextSize() * maxWidth / width);
            }
            // ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs vertically; with ascent −30 and descent 8 the baseline sits 11 px below the
            // centre.
            float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }
    }
}
