/*
 * Arranges the visible children in columns on top of RelativeLayout by rewriting each child's
 * layout params with BELOW, RIGHT_OF and ALIGN_LEFT rules on every measure. onMeasure first
 * assigns children to columns and builds those rules in layoutChildren. It then gives every
 * visible child an equal column width in setupCardSizes, and only after that lets RelativeLayout
 * measure with the new params. Children must carry GridLayoutParams, whose column field pins a
 * child to one column. Unpinned children fill columns in order, moving on when a column would grow
 * past its share of the total height.
 */
package de.cyrinex.android.widget.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.util.Ln;

import app.core.ui.res.R;
import app.list.adapter.AppLocator;

public class GridCardLayout extends RelativeLayout {

  /**
   * Requested column count; fewer are used when fewer children are visible.
   */
  public int columns = 1;
  public float verticalSpacing;
  public float horizontalSpacing;

  public GridCardLayout(Context context) {
    super(context);
  }

  public GridCardLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GridCardLayout);
    columns = a.getInt(R.styleable.GridCardLayout_android_numColumns, 1);
    verticalSpacing = a.getDimension(R.styleable.GridCardLayout_android_verticalSpacing, 2f);
    horizontalSpacing = a.getDimension(R.styleable.GridCardLayout_android_horizontalSpacing, 2f);
    a.recycle();
  }

  private void layoutChildren(int widthMeasureSpec, int heightMeasureSpec) {
    // For example, 3 columns with 2 visible children gives 2.
    int realColumnCount = getRealColumnCount();

    SparseArray<List<Integer>> columnReferences = new SparseArray<>();
    // Stays at MAX_VALUE for a single column, so the height test below never opens a new column.
    int averageHeight = Integer.MAX_VALUE;

    if (realColumnCount > 1) {
      int heightSum = 0;
      for (int i = 0; i < getChildCount(); i++) {
        View childView = getChildAt(i);
        if (childView.getVisibility() == GONE) {
          continue;
        }
        // Measured with this layout's own specs only to get heights for the average.
        childView.measure(widthMeasureSpec, heightMeasureSpec);
        heightSum += childView.getMeasuredHeight();
      }

      // For example, 2 columns and four visible children of 100px give 400 / 2 = 200, so a column
      // moves on once it would exceed 240.
      averageHeight = heightSum / realColumnCount;
    }

    int currentColumnIndex = 0;
    int columnHeight = 0;

    // j counts visible children only, while i also counts GONE ones.
    int j = -1;
    for (int i = 0; i < getChildCount(); i++) {
      View childView = getChildAt(i);
      if (childView.getVisibility() == GONE) {
        continue;
      }
      j++;
      // move on to the next column once the current one would grow well past the average column height
      final boolean nextColumn =
          (getVisibleChildCount() <= realColumnCount && j > currentColumnIndex) ||
              (j > 0 && childView.getMeasuredHeight() + columnHeight > (float) averageHeight * 1.2);
      GridLayoutParams layoutParams = (GridLayoutParams) childView.getLayoutParams();
      // Tracing the 4 x 100px example: children 0 and 1 stay in column 0 (height 200). Child 2
      // would make 300 > 240, so it opens column 1 with columnHeight reset to 0. Child 3 then
      // makes 100 and stays. With no more visible children than columns, the first condition
      // instead gives each child its own column.
      if (nextColumn && (currentColumnIndex != layoutParams.column)) {
        currentColumnIndex++;
        columnHeight = 0;
      } else {
        columnHeight += childView.getMeasuredHeight();
      }
      // A pinned column is used only when it is below realColumnCount. -1 or a value out of range
      // takes the running column.
      int actualIndex = layoutParams.column == -1 || layoutParams.column >= realColumnCount
          ? currentColumnIndex
          : layoutParams.column;
      List<Integer> ids;
      if (actualIndex < columnReferences.size()) {
        ids = columnReferences.valueAt(actualIndex);
      } else {
        ids = Collections.emptyList();
      }

      // ids holds the ids already placed in the chosen column, top to bottom. The first child of a
      // column creates and stores the list.
      if (CollectionUtils.isEmpty(ids)) {
        ids = new ArrayList<>();
        columnReferences.put(actualIndex, ids);
      }
      // The row of this child within its column, used to line up rows across columns.
      int position = ids.size();
      // RelativeLayout rules refer to ids, so a child without one gets a generated id and an error
      // is logged.
      if (childView.getId() == View.NO_ID) {
        childView.setId(AppLocator.getInstance().nextId());
        Ln.e("Vorsicht, View %s hat keine ID innerhalb von GridCardLayout, daher wurde eine zufällige vergeben, die " +
                  "jedoch mit einer bestehenden kollidieren kann", childView);
      }
      ids.add(childView.getId());
      final int column = layoutParams.column;
      // Fresh params on each pass keep only width, height and column, so rules and margins from an
      // earlier pass don't pile up.
      layoutParams = new GridLayoutParams(layoutParams.width, layoutParams.height);
      layoutParams.column = column;
      // Half the vertical spacing goes below every card and half above every card but the first.
      // For example, 10px gives 5 + 5 between stacked cards.
      layoutParams.bottomMargin = (int) (verticalSpacing / 2f);
      if (position != 0) {
        layoutParams.addRule(RelativeLayout.BELOW, columnReferences.get(actualIndex).get(position - 1));
        layoutParams.topMargin = (int) verticalSpacing / 2;
      }
      if (actualIndex != 0) {
        List<Integer> previousColumn = columnReferences.get(actualIndex - 1);
        if (previousColumn != null && previousColumn.size() > position) {
          // Placed right of the card in the same row of the previous column, so rows line up. If
          // that column is shorter, the card aligns left with the card above it instead. A column
          // top with no neighbour gets no horizontal rule.
          layoutParams.addRule(RelativeLayout.RIGHT_OF, previousColumn.get(position));
          layoutParams.leftMargin = (int) horizontalSpacing;
        } else if (position != 0) {
          layoutParams.addRule(RelativeLayout.ALIGN_LEFT, columnReferences.get(actualIndex).get(position - 1));
        }
      }
      childView.setLayoutParams(layoutParams);
    }
  }

  private int getRealColumnCount() {
    return Math.min(columns, getVisibleChildCount());
  }

  private int getVisibleChildCount() {
    int realChildCount = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View childView = getChildAt(i);
      if (childView.getVisibility() != GONE) {
        realChildCount++;
      }
    }
    return realChildCount;
  }

  private void setupCardSizes(int totalAvailableWidth) {
    // Uses columns, not the visible count, so with fewer visible children than columns each card
    // still gets one column's width.
    int realColumnCount = columns;
    int availableWidth = totalAvailableWidth - (getPaddingLeft() + getPaddingRight() +
        (realColumnCount - 1) * (int) horizontalSpacing);
    // For example, 1000px with no padding, 3 columns and 20px spacing: 1000 - 40 = 960, so each
    // card is 320px wide.
    int sizePerColumn = availableWidth / realColumnCount;

    for (int i = 0; i < getChildCount(); i++) {
      View childView = getChildAt(i);
      if (childView.getVisibility() != GONE) {
        GridLayoutParams layoutParams = (GridLayoutParams) childView.getLayoutParams();
        layoutParams.width = sizePerColumn;
        childView.setLayoutParams(layoutParams);
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int width;
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    width = (widthMode == MeasureSpec.UNSPECIFIED) ? -1 : widthSize;

    // Rules are rebuilt and widths set before RelativeLayout measures with both. requestLayout
    // then asks for a further layout pass.
    layoutChildren(widthMeasureSpec, heightMeasureSpec);
    setupCardSizes(width);
    requestLayout();

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Only stored. It takes effect at the next measure and does not request one itself.
   */
  public void setNumColumns(int columns) {
    this.columns = columns;
  }

  public GridCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    RelativeLayout.LayoutParams superParams = super.generateLayoutParams(attrs);
    GridLayoutParams gridParams = new GridLayoutParams(superParams);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GridCardLayout);
    // The column attribute; -1 means not pinned.
    gridParams.column = a.getInt(R.styleable.GridCardLayout_column, -1);
    a.recycle();
    return gridParams;
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Makes the framework convert other params through generateLayoutParams, which the casts in
    // layoutChildren and setupCardSizes depend on.
    return p instanceof GridLayoutParams;
  }

  @Override
  protected GridLayoutParams generateDefaultLayoutParams() {
    return new GridLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected GridLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    // Margins are kept when the source has them.
    return p instanceof ViewGroup.MarginLayoutParams
        ? new GridLayoutParams((ViewGroup.MarginLayoutParams) p)
        : new GridLayoutParams(p);
  }

  public class GridLayoutParams extends RelativeLayout.LayoutParams {

    public int column = -1;

    public GridLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public GridLayoutParams(int w, int h) {
      super(w, h);
    }

    public GridLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }

    public GridLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public GridLayoutParams(RelativeLayout.LayoutParams source) {
      super(source);
    }
  }
}
