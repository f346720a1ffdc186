/*
 * A text view drawn turned by ninety degrees. onMeasure swaps the width and height specs so the
 * text is laid out as if horizontal, and onDraw rotates the canvas before drawing that layout.
 * Bottom vertical gravity selects counter-clockwise rotation, so the text reads bottom to top; any
 * other gravity gives clockwise rotation.
 */
package de.cyrinex.tam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {

    /**
     * Fixed in the constructor from the gravity read from the attributes.
     */
    public final boolean rotateClockwise;

    public VerticalTextView(Context context, AttributeSet as){
        super(context, as);
        int grav = getGravity();
        if (Gravity.isVertical(grav) && (grav&Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            // The horizontal gravity bits are kept and only the vertical part changes from bottom
            // to top.
            setGravity((grav&Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            rotateClockwise = false;
        } else {
            rotateClockwise = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();

        if (rotateClockwise) {
            // Origin at the right edge plus a 90° turn puts the layout's top along the right side,
            // so the text reads top to bottom.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }
        else {
            // Origin at the bottom-left so the text reads bottom to top; the -10 shifts it ten
            // pixels left.
            canvas.translate(-10, getHeight());
            // rotate counter-clockwise by 90 degrees
            canvas.rotate(-90);
        }
        final int tx = getCompoundPaddingLeft();
        final int ty = getExtendedPaddingTop();
        // Padding is applied after the rotation, so it acts in the text's own coordinates.
        canvas.translate(tx, ty);
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a 40×200 slot the text is measured 200 wide and 40 high, and the result is then
        // swapped back to fit the rotated bounds.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
