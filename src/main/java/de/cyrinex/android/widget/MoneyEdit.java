package de.cyrinex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import app.core.common.res.R;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class MoneyEdit extends AppCompatEditText
{

	public DecimalFormat decimalFormat;

	public Double value;
	public String currencySymbol;
	public Set<OnValueChangedListener> valueListeners;
	public boolean ignoreTextChange = false;

	public Pattern inputPattern;
	public Rect symbolBounds = new Rect();
	public final Rect lineBounds = new Rect();

	public MoneyEdit(Context context)
	{
		super(context);
		init(null);
	}

	public MoneyEdit(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}

	public MoneyEdit(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private String formatValue(Double value)
	{
		return decimalFormat.format(value);
	}

	private void init(AttributeSet attrs)
	{   // set up

		decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
		decimalFormat.setGroupingUsed(true);
		decimalFormat.setDecimalSeparatorAlwaysShown(true);
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setMinimumFractionDigits(2);

		// locales whose decimal separator is not '.' get a typed '.' replaced by their own separator
		if (decimalFormat.getDecimalFormatSymbols().getDecimalSeparator() != '.')
			addTextChangedListener(new DecimalSeparatorWatcher());
		addTextChangedListener(new ValueTextWatcher());
		// Filter pattern: a lone minus, or optional leading minus, at least one digit, then digits or grouping
		// separators, an optional decimal separator and at most two fraction digits. With ','
		// grouping and '.' decimal, "-1,234.56" matches and "1.234" does not. Both separators are
		// escaped with a backslash so they stay literal inside the pattern.
		inputPattern = Pattern.compile(String.format("^-?(\\d+[\\d\\%s]*\\%s?\\d{0,2})?$", decimalFormat.getDecimalFormatSymbols().getGroupingSeparator(), decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()));
		setFilters(new InputFilter[]{new PatternInputFilter()});

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MoneyEdit);
		String sys = NumberFormat.getCurrencyInstance().getCurrency().getSymbol();

		String currencySymbol = a.getString(R.styleable.MoneyEdit_currencySymbol);
		currencySymbol = StringUtils.defaultIfBlank(currencySymbol, sys);

		a.recycle();

		setCurrencySymbol(currencySymbol);
	}

	/**
	 * Notifies listeners
	 */
	private void notifyValueChanged(Double value)
	{
		if (valueListeners != null)
		{
			for (OnValueChangedListener listener : valueListeners)
			{
				listener.onValueChanged(value);
			}
		}
	}

	/**
	 * Parse the input string and returns Double Value
	 *
	 * @return Double
	 */
	private Double parseValue(String input)
	{
		Double result = null;
		if ("-".equals(input))
			return result;

		try
		{
			char groupingSeparator = decimalFormat.getDecimalFormatSymbols().getGroupingSeparator();
			char decimalSeparator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();

			// A bare separator at either end is padded with zero, so ",5" becomes "0,5" and "5,"
			// becomes "5,0" before parsing.
			if (input.startsWith(String.valueOf(decimalSeparator)))
			{
				input = '0' + input;
			}
			if (input.endsWith(String.valueOf(decimalSeparator)))
			{
				input = input + '0';
			}

			// remove grouping separator
			if (StringUtils.isNotBlank(input))
				result = Double.parseDouble(input.replaceAll(String.format("\\%s", groupingSeparator), "")
						.replaceAll(String.format("\\%s", decimalSeparator), "."));
		} catch (NumberFormatException e)
		{
			throw new RuntimeException(e);
		}
		return result;
	}

	/**
	 * Refreshes private value variable and notifys listeners
	 * if the value has been changed or is null.
	 */
	private void setValueInternal(Double newValue)
	{
		// Null and a value are compared as a pair, so the transition from a number to null is
		// noticed as a change.
		Boolean valueChanged = !ObjectUtils.equals(newValue, value);
		value = newValue;
		// Listeners are also notified when the new value is null, even if the old value was null
		// too.
		if (valueChanged || newValue == null)
			notifyValueChanged(newValue);
	}

	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);

		// Leaving the field reformats the stored value, so "12" is shown as "12.00" in a '.'
		// locale.
		if (!focused)
			// ensures proper formatting
			setValue(getValue());
	}

	/**
	 * Adds a listener that is notified when the value has changed.
	 */
	public void addOnValueChangedListener(OnValueChangedListener listener)
	{
		if (valueListeners == null)
			valueListeners = new HashSet<>();
		this.valueListeners.add(listener);
	}

	/**
	 * Currency symbol
	 */
	public String getCurrencySymbol()
	{
		return currencySymbol;
	}

	/**
	 * Value
	 */
	public Double getValue()
	{
		return value;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int baseline = getLineBounds(0, lineBounds);
		// The symbol is drawn just left of the text's line bounds, 4px clear of it. It sits in the
		// left padding that setCurrencySymbol makes for it.
		canvas.drawText(currencySymbol, lineBounds.left - symbolBounds.width() - 4, baseline, getPaint());
	}

	/**
	 * Removes a registered listener
	 */
	public void removeOnValueChangedListener(OnValueChangedListener listener)
	{
		if (valueListeners != null)
			this.valueListeners.remove(listener);
	}

	/**
	 * Sets the currency symbol. For example '$'
	 */
	public void setCurrencySymbol(String currencySymbol)
	{
		// The paint bounds and left padding are only recomputed when the symbol differs from the
		// current one.
		if (ObjectUtils.notEqual(currencySymbol, this.currencySymbol))
		{
			this.currencySymbol = currencySymbol;
			getPaint().getTextBounds(this.currencySymbol, 0, this.currencySymbol.length(), symbolBounds);
			int leftPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
			// Left padding is the symbol's pixel width plus 5dp, so the text starts to the right
			// of the symbol.
			setPadding(symbolBounds.width() + leftPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}
	}

	/**
	 * Sets the value and makes sure the textbox displays
	 * properly formatted number
	 */
	public void setValue(Double value)
	{
		// setText fires ValueTextWatcher once. The flag makes that callback skip reparsing the
		// formatted text, and the watcher clears the flag itself.
		ignoreTextChange = true;
		// The value is stored before setText runs, because the skipped text callback will not
		// store it.
		setValueInternal(value); // !important order
		setError(null);
		if (value != null)
			setText(formatValue(value));
		else
			setText("");
	}

	public class PatternInputFilter implements InputFilter
	{
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
		{
			String sourceStr = String.valueOf(source.subSequence(start, end));
			String buffer = "" + dest.subSequence(0, dstart) + sourceStr + dest.subSequence(dend, dest.length());

			// When this check passes the edit is accepted without matching the pattern, so
			// clearing the field is not blocked.
			if (StringUtils.isBlank(buffer))
				return null;

			// reject any edit that would leave text not matching the money pattern
			return inputPattern.matcher(buffer).find() ? null : "";
		}
	}

	public class ValueTextWatcher implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			if (ignoreTextChange)
			{
				ignoreTextChange = false;
				return;
			}
			// Input that fails this check clears the value to null. Other input is parsed and
			// stored.
			if (StringUtils.isNotBlank(s.toString()))
				setValueInternal(parseValue(s.toString()));
			else
				setValueInternal(null);
		}
	}

	/**
	 * Notifies if the value is changing.
	 */
	public interface OnValueChangedListener
	{
		void onValueChanged(Double newValue);
	}

	/**
	 * Replaces a trailing '.' with the locale's decimal separator.
	 */
	public class DecimalSeparatorWatcher implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s)
		{
			if (s.toString().endsWith("."))
			{
				// Only the last character is replaced, so a '.' typed at the end becomes the
				// locale's separator before the pattern filter checks further input.
				s.replace(s.length() - 1, s.length(), String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	}
}
