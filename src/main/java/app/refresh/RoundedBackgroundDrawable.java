/*
 * Fills its bounds with one fixed color and rounds only the bottom corners: a rounded rectangle
 * over the lower half is overlaid by a plain rectangle covering everything except the bottom
 * cornerRadius strip.
 */
package app.refresh;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundedBackgroundDrawable extends Drawable {

  public final float cornerRadius;
  public final Paint paint;
  public RectF bottomHalf = new RectF();
  public RectF fullRect = new RectF();

  public RoundedBackgroundDrawable(float cornerRadius) {
    this.cornerRadius = cornerRadius;

    this.paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.parseColor("#d7e6f1"));
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void draw(Canvas canvas) {
    // Draw order does not matter because both shapes use the same paint; the square rectangle
    // hides the rounded top corners of the lower one.
    canvas.drawRoundRect(bottomHalf, cornerRadius, cornerRadius, paint);
    canvas.drawRect(fullRect, paint);
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // Example: height 100 and radius 8 give fullRect from 0 to 92 and bottomHalf from 50 to 100,
    // so rounding shows only below 92.
    fullRect.set(0, 0, bounds.width(), bounds.height() - cornerRadius);
    bottomHalf.set(0, bounds.height() / 2, bounds.width(), bounds.height());
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // Reported as translucent because setAlpha can make the paint see-through.
    return PixelFormat.TRANSLUCENT;
  }

}
