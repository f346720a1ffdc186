/*
 * Narrow view drawn beside a list row. Its width comes from an attribute and its height from the
 * parent. With drawPrimarySelector set, it draws a filled and outlined arrow pointing at its left
 * edge; otherwise it draws one vertical line along its right edge. Colours and width come from
 * layout attributes, and the paints and arrow path are made lazily at the first draw that needs
 * them.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.databinding.R;

/**
 * Draws the selection indicator next to a list
 */
public class ListViewItemSelectionIndicator extends View
{

	public boolean drawPrimarySelector;

	/**
	 * Width in pixels; the default is 15 when the attribute is missing.
	 */
	public float selectorWidth;

	public Paint outlinePaint;

	/**
	 * Built once from the first measured size that is drawn, and reused after that.
	 */
	public Path selectorIcon;

	public Paint fillPaint;

	public int backgroundColor;

	public int selectorColor;

	public ListViewItemSelectionIndicator(final Context context)
	{
		// No attributes are read here, so both colours and the width stay 0 and the view is
		// measured 0 pixels wide.
		super(context);
	}

	public ListViewItemSelectionIndicator(final Context context,
			final AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(attrs);
	}

	public ListViewItemSelectionIndicator(final Context context,
			final AttributeSet attrs,
			final int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void initPaints()
	{
		// Each paint is made only once, so changes to the colour fields after the first draw do
		// not show.
		if (this.outlinePaint == null) {
			this.outlinePaint = new Paint();
			this.outlinePaint.setAntiAlias(true);
			this.outlinePaint.setStrokeWidth(1.2f);
			this.outlinePaint.setColor(this.selectorColor);
			this.outlinePaint.setStyle(Paint.Style.STROKE);
		}

		if (this.fillPaint == null) {
			this.fillPaint = new Paint();
			this.fillPaint.setAntiAlias(true);
			this.fillPaint.setColor(this.backgroundColor);
			this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
	}

	/**
	 * Builds an arrow-shaped outline pointing to the left edge.
	 */
	private void buildSelectorPath(final int width, final int height)
	{
		// Height 90 gives top 30 and indentation 30: the path runs down the right edge to y 30,
		// out to the tip at (0, 45), back at y 60, and down to 90; integer division makes height
		// 100 give top 33 and the tip at 50.
		final float top = height / 3;
		final float bottom = height;
		final float indentation = bottom - (top * 2);

		this.selectorIcon = new Path();
		this.selectorIcon.moveTo(width, 0);
		this.selectorIcon.lineTo(width, top);
		this.selectorIcon.lineTo(0, top + (indentation / 2));
		this.selectorIcon.lineTo(width, top + indentation);
		this.selectorIcon.lineTo(width, bottom);
	}

	private void readAttributes(final AttributeSet attributes)
	{
		final TypedArray attrs = getContext().obtainStyledAttributes(
				attributes,
				R.styleable.ListViewItemSelectionIndicator);

		this.selectorColor =
				attrs.getColor(R.styleable.ListViewItemSelectionIndicator_selectorColor, Color.BLACK);
		this.backgroundColor =
				attrs.getColor(R.styleable.ListViewItemSelectionIndicator_backgroundColor, Color.WHITE);

		this.selectorWidth =
				attrs.getDimension(R.styleable.ListViewItemSelectionIndicator_selectorWidth, 15);

		attrs.recycle();
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public void onDraw(final Canvas canvas)
	{
		final int measuredWidth = getMeasuredWidth();
		final int measuredHeight = getMeasuredHeight();

		initPaints();

		if (this.drawPrimarySelector) {
			if (this.selectorIcon == null) {
				buildSelectorPath(measuredWidth, measuredHeight);
			}
			// The open path is filled as if closed along the right edge, so the fill covers the
			// arrow, and the outline is drawn on top of it.
			canvas.drawPath(this.selectorIcon, this.fillPaint);
			canvas.drawPath(this.selectorIcon, this.outlinePaint);
		}
		else {
			// Draw a line
			canvas.drawLine(measuredWidth, 0, measuredWidth,
					measuredHeight, this.outlinePaint);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	public void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec)
	{
		// The width is always the attribute value whatever the parent allows; the height takes the
		// size from the parent's spec.
		final int measureWidth = (int) this.selectorWidth;

		final int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(measureWidth, measureHeight);
	}

	/**
	 * Draws the arrow-shaped selector when true, otherwise a plain vertical line.
	 * 
	 * @param drawPrimarySelector
	 */
	public void setDrawSelector(final boolean drawPrimarySelector)
	{
		this.drawPrimarySelector = drawPrimarySelector;
		// Requests a redraw so the new mode shows at once.
		invalidate();
	}
}
