/*
 * Arranges its children in a line that runs horizontally in landscape and vertically otherwise,
 * whatever orientation is requested. When a spacing is set, a Space is inserted between children.
 * Each child's LinearLayoutParams remember the integer value of layout_width and layout_height,
 * and adjustLayoutParams rebuilds the sizes from them. Along the line, a size that is not positive
 * becomes 0; across the line, it becomes the remembered value. The adjustment runs when params are
 * inflated and again for all such children on a configuration change, after which the orientation
 * is reapplied.
 */
package de.cyrinex.android.widget.cards;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import app.core.ui.res.R;

public class LinearCardLayout extends LinearLayout {

  /**
   * Marks a layout_width or layout_height that was not an integer-typed value, such as an explicit
   * dimension.
   */
  public static final int UNSET = -1;

  public static class LinearLayoutParams extends LinearLayout.LayoutParams {

    /**
     * Filled only by the attribute constructor; the other constructors leave both at 0.
     */
    public int layoutHeight;
    public int layoutWidth;

    public LinearLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
      readAttributes(c, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinearCardLayout);

      layoutHeight = readEnumSize(a, R.styleable.LinearCardLayout_android_layout_height);
      layoutWidth = readEnumSize(a, R.styleable.LinearCardLayout_android_layout_width);

      a.recycle();
    }

    private static int readEnumSize(TypedArray a, int index) {
      // match_parent (-1) and wrap_content (-2) are integer-typed. A dimension such as 16dp is
      // not, and gives UNSET.
      TypedValue value = a.peekValue(index);
      return value != null
              && value.type >= TypedValue.TYPE_FIRST_INT
              && value.type <= TypedValue.TYPE_LAST_INT
          ? value.data
          : UNSET;
    }

    public LinearLayoutParams(int w, int h) {
      super(w, h);
    }

    public LinearLayoutParams(int w, int h, float initWeight) {
      super(w, h, initWeight);
    }

    public LinearLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }

    public LinearLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
    }

    @TargetApi(19)
    public LinearLayoutParams(LayoutParams source) {
      super(source);
    }
  }

  public int verticalSpacing;
  public int horizontalSpacing;

  public LinearCardLayout(Context context) {
    super(context);
    forceVerticalOrientation();
  }

  public LinearCardLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
    forceVerticalOrientation();
  }

  public LinearCardLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(attrs);
    forceVerticalOrientation();
  }

  @TargetApi(21)
  public LinearCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(attrs);
    forceVerticalOrientation();
  }

  /**
   * setOrientation ignores its argument, so the -1 only triggers reapplying getOrientation.
   */
  private void forceVerticalOrientation() {
    setOrientation(-1);
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LinearCardLayout);
    // Truncated to whole pixels and 0 by default, which means no spacers.
    verticalSpacing = (int) a.getDimension(R.styleable.LinearCardLayout_android_verticalSpacing, 0);
    horizontalSpacing = (int) a.getDimension(R.styleable.LinearCardLayout_android_horizontalSpacing, 0);
    a.recycle();
  }

  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    // A spacer goes before each child except the first. It is added through super.addView, so it
    // gets no spacer of its own.
    boolean addSpacer = getChildCount() > 0 && (verticalSpacing > 0 || horizontalSpacing > 0);
    if (addSpacer) {
      addSpacer();
    }
    super.addView(child, params);
  }

  @Override
  public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof LinearLayoutParams;
  }

  @Override
  public int getOrientation() {
    // Worked out from the current configuration on every call, not from a stored field.
    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
        ? LinearLayout.HORIZONTAL
        : LinearLayout.VERTICAL;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
      // Spacers carry plain LinearLayout params and are skipped.
      if (checkLayoutParams(layoutParams)) {
        // For example, portrait turned a match_parent, wrap_content child into width -1 and height
        // 0. In landscape the height 0 becomes its layoutHeight -2 again, and the width -1 becomes
        // 0.
        layoutParams = adjustLayoutParams((LinearLayoutParams) layoutParams);
        child.setLayoutParams(layoutParams);
      }
    }
    forceVerticalOrientation();
  }

  @Override
  public void setOrientation(int orientation) {
    // The requested value is dropped in favour of the configuration-based orientation.
    super.setOrientation(getOrientation());
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return adjustLayoutParams(new LinearLayoutParams(getContext(), attrs));
  }

  private LinearLayoutParams adjustLayoutParams(LinearLayoutParams params) {
    // Landscape runs the line horizontally, so a non-positive width becomes 0 and the height takes
    // the XML value; portrait mirrors this. A positive size is always kept.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      params.height = params.height > 0 ? params.height : params.layoutHeight;
      params.width = params.width > 0 ? params.width : 0;
    } else {
      params.width = params.width > 0 ? params.width : params.layoutWidth;
      params.height = params.height > 0 ? params.height : 0;
    }
    return params;
  }

  private void addSpacer() {
    Space space = new Space(getContext());
    // Sized horizontalSpacing wide and verticalSpacing tall, for example 0 x 16px in a vertical
    // line. These are plain LinearLayout params, not LinearLayoutParams.
    super.addView(space, new LayoutParams(horizontalSpacing, verticalSpacing));
  }
}
