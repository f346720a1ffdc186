/*
 * A spinner that starts with nothing selected and shows a placeholder text until an item is
 * chosen. setAdapter wraps the given adapter in BlankAwareAdapter and registers an observer on it.
 * While blankSelected is true, the wrapper draws item 0's view with emptyText, and the selection
 * getters report null or -1. setSelection(-1) returns the spinner to this blank state. Every touch
 * hides the keyboard before it is passed to a listener set through setOnTouchListener.
 */
package de.cyrinex.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import app.list.adapter.ActivityUtils;
import app.list.adapter.AdapterWrapper;
import app.core.lib.adapter.TextFilter;
import app.core.lib.databinding.R;
import app.device.KeyboardHelper;

import common.base.Fallbacks;

import org.apache.commons.lang3.StringUtils;

public class SpinnerWithBlank extends AppCompatSpinner implements TextFilter.Owner, View.OnTouchListener {

   /**
    * Wraps the real adapter so that the empty text is shown while nothing is selected.
    */
   public class BlankAwareAdapter extends AdapterWrapper {

      public BlankAwareAdapter(final SpinnerAdapter adapter) {
         super(adapter);
      }

      @Override
      public Object getItem(final int position) {
         return wrapped.getItem(position);
      }

      @Override
      public View getView(final int position, final View convertView, final ViewGroup parent) {
         // While blank, the cached empty view is returned for every position and convertView is
         // ignored. That view is built once from item 0 of the wrapped adapter.
         final View view = blankSelected
                           ? getEmptyView()
                           : wrapped.getView(position, convertView, parent);

         final TextView textView = toTextView(view);
         // A null emptyText becomes an empty string through defaultString, so item 0's own text
         // never shows through while blank.
         if (blankSelected && textView != null) {
            textView.setText(StringUtils.defaultString(emptyText));
         }
         else if (canClearValue && textView != null && textView.getTag(R.id.spinnerWithFilterTextView) == null) {
            final TextFilter textFilter = new TextFilter(textView);
            textFilter.attach(SpinnerWithBlank.this);
            textView.setTag(R.id.spinnerWithFilterTextView, textFilter);
         }

         return view;
      }

      private TextView toTextView(final View view) {
         if (view instanceof TextView) {
            return (TextView) view;
         } else {
            // For composite row layouts the text is looked up under android.R.id.text1. The result
            // is null when that id is absent, which getView checks before using it.
            return view.findViewById(android.R.id.text1);
         }
      }

      @Override
      public boolean isEmpty() {
         // The adapter counts as empty while blank as well as when the wrapped adapter has no
         // items.
         return blankSelected || wrapped.isEmpty();
      }
   }

   /**
    * This starts true and setAdapter sets it again, so both a new spinner and a new adapter begin
    * with nothing selected.
    */
   public boolean blankSelected = true;
   public DataSetObserver dataSetObserver;
   public View.OnTouchListener userTouchListener;
   public String emptyText;
   public TextView emptyTextView;
   private View emptyView;

   public boolean   canClearValue = true;
   public KeyboardHelper keyboardHelper;

   public SpinnerWithBlank(final Context context) {
      super(context);
      setupHideKeyboardOnTouch(context);
   }

   public SpinnerWithBlank(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      readAttributes(context, attrs);
   }

   public SpinnerWithBlank(final Context context, final AttributeSet attrs, final int defStyle) {
      super(context, attrs, defStyle);
      readAttributes(context, attrs);
   }

   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   public SpinnerWithBlank(final Context context, final AttributeSet attrs, final int defStyle, final int mode) {
      super(context, attrs, defStyle, mode);
      readAttributes(context, attrs);
   }

   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   public SpinnerWithBlank(final Context context, final int mode) {
      super(context, mode);
      readAttributes(context, null);
   }

   private void readAttributes(Context context, AttributeSet attrs) {
      setupHideKeyboardOnTouch(context);
      final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SpinnerWithBlank);
      emptyText = a.getString(R.styleable.SpinnerWithBlank_emptyText);
      a.recycle();
   }

   private void setupHideKeyboardOnTouch(final Context context) {
      // The helper is bound to the activity found for this context; every constructor reaches this
      // either directly or through readAttributes.
      keyboardHelper = new KeyboardHelper(ActivityUtils.getActivity(context));
      super.setOnTouchListener(this);
   }

   @Override
   public void reset() {
      selectBlank();
   }

   @Override
   public View getEmptyView() {
      // The empty view is built on first use and then cached. It needs setAdapter to have run,
      // because of the cast, and needs the wrapped adapter to provide a view for position 0.
      if (emptyView == null) {
         emptyView = ((BlankAwareAdapter) getAdapter()).wrapped.getView(0, null, this);
         emptyTextView = ((BlankAwareAdapter) getAdapter()).toTextView(emptyView);
      }
      return emptyView;
   }

   @Override
   public Object getSelectedItem() {
      return blankSelected
             ? null
             : super.getSelectedItem();
   }

   @Override
   public long getSelectedItemId() {
      return blankSelected
             ? -1
             : super.getSelectedItemId();
   }

   @Override
   public int getSelectedItemPosition() {
      return blankSelected
             ? -1
             : super.getSelectedItemPosition();
   }

   @Override
   public View getSelectedView() {
      return blankSelected
             ? getEmptyView()
             : Fallbacks.firstNonNull(super.getSelectedView(), getEmptyView());
   }

   @Override
   public boolean onTouch(final View view, final MotionEvent motionEvent) {
      // The result is true only when a user listener consumed the event. Otherwise false lets the
      // spinner's own touch handling go ahead.
      keyboardHelper.hideKeyboard();
      return userTouchListener != null && userTouchListener.onTouch(view, motionEvent);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return super.onTouchEvent(event);
   }

   public void setCanClearValue(final boolean canClearValue) {
      this.canClearValue = canClearValue;
   }

   /**
    * The listener is stored rather than registered, so this spinner stays the registered touch
    * listener and keyboard hiding keeps working.
    */
   @Override
   public void setOnTouchListener(final OnTouchListener l) {
      userTouchListener = l;
   }

   @Override
   public void setSelection(final int visiblePosition) {
      // the base spinner does not notify when the position stays the same, so notify here
      final Boolean wasBlankSelected = blankSelected && visiblePosition == super.getSelectedItemPosition();
      blankSelected = visiblePosition == -1;
      if (wasBlankSelected) {
         removeAllViewsInLayout();
         final OnItemSelectedListener listener = getOnItemSelectedListener();
         if (listener != null) {
            if (blankSelected) {
               listener.onNothingSelected(this);
            } else {
               listener.onItemSelected(this, null, visiblePosition, getItemIdAtPosition(visiblePosition));
            }
         }
      }
      super.setSelection(visiblePosition);
   }

   @Override
   public void setSelection(final int position, final boolean animate) {
      // The animate flag is ignored.
      setSelection(position);
   }

   private void selectBlank() {
      // This marks the spinner blank. The views are then cleared so the empty view is laid out
      // again, and onNothingSelected is sent directly.
      setSelection(-1);
      removeAllViewsInLayout();
      final OnItemSelectedListener listener = getOnItemSelectedListener();
      if (listener != null) {
         listener.onNothingSelected(this);
      }
   }

   @Override
   public void setAdapter(final SpinnerAdapter newAdapter) {
      // Only one observer is kept: it is unregistered from the current adapter before a new one is
      // registered on newAdapter.
      if (getAdapter() != null) {
         getAdapter().unregisterDataSetObserver(dataSetObserver);
      }
      newAdapter.registerDataSetObserver(dataSetObserver = new DataSetObserver() {
         @Override
         public void onChanged() {
            // If the data set empties while an item is selected, the spinner falls back to blank.
            if (!blankSelected && getAdapter().getCount() == 0) {
               selectBlank();
            }
         }
      });
      // This is set before super.setAdapter so the wrapper already draws the blank state on the
      // first layout.
      blankSelected = true;
      super.setAdapter(new BlankAwareAdapter(newAdapter));
   }
}
