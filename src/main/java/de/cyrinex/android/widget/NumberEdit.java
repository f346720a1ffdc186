/*
 * A numeric text field that, when created with XML attributes, reads a type (integer or decimal),
 * a minimum and a maximum, and installs a RangeInputFilter. Each edit is applied to a copy of the
 * text and parsed with the type's number format. The edit is dropped unless the whole text parses
 * and lies within the bounds. Created without attributes, no filter is set and type and both
 * bounds stay null.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import roboguice.util.Ln;

import app.core.common.res.R;

public class NumberEdit extends AppCompatEditText
{
	/**
	 * Both bounds hold Float values read from attributes, defaulting to -Float.MAX_VALUE and
	 * Float.MAX_VALUE, which matches the Float that parse returns, so compareTo works between
	 * them.
	 */
	public Number minValue;
	public Number maxValue;
	public Type2 type;

	public NumberEdit(Context context)
	{
		super(context);
		init(null);
	}

	public NumberEdit(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}

	public NumberEdit(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs)
	{
		if (attrs != null)
		{
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NumberEdit);

			type = Type2.byValue(a.getInt(R.styleable.NumberEdit_type, Type2.INTEGER.value));
			minValue = a.getFloat(R.styleable.NumberEdit_min, -Float.MAX_VALUE);
			maxValue = a.getFloat(R.styleable.NumberEdit_max, Float.MAX_VALUE);

			setFilters(createInputFilters());

			a.recycle();
		}
	}

	public InputFilter[] createInputFilters()
	{
		return new InputFilter[]{new RangeInputFilter()};
	}

	public enum Type2
	{
		/**
		 * Each constant shares one format for the default locale. The integer format stops at the
		 * decimal separator, so "1.5" is not consumed to its end and is rejected.
		 */
		INTEGER(0, NumberFormat.getIntegerInstance()),
		DECIMAL(1, DecimalFormat.getInstance());

		public int value;
		public NumberFormat numberFormat;

		Type2(int value, NumberFormat numberFormat)
		{
			this.value = value;
			this.numberFormat = numberFormat;
		}

		public static Type2 byValue(int value)
		{
			Type2[] values = Type2.values();
			for (Type2 type : values)
			{
				if (type.value == value)
					return type;
			}

			// Any attribute value other than 0 or 1 fails here, during init.
			throw new RuntimeException("Unknown Type for NumberEdit: " + value);
		}

		/**
		 * Converts decimal separator to locale specific decimal separator
		 * according to the current locale.
		 *
		 * @param src not null
		 */
		private String convertToLocaleSpecific(String src)
		{
			DecimalFormat df = (DecimalFormat) this.numberFormat;
			DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();

			// Only a single '.' is swapped: where the decimal separator is ',', "1.5" becomes
			// "1,5" while "1.234.5" is left unchanged.
			if (dfs.getDecimalSeparator() != '.' && StringUtils.countMatches(src, ".") == 1)
			{
				return src.replace('.', dfs.getDecimalSeparator());
			}
			return src;
		}

		public Number parse(String src)
		{
			try
			{
				src = convertToLocaleSpecific(src);
				ParsePosition pos = new ParsePosition(0);
				Number result = numberFormat.parse(src, pos);
				// Requiring the parse position to reach the end rejects trailing text: "12a" stops
				// at index 2 of 3, so it is logged and null is returned.
				if (result == null || pos.getIndex() != src.length())
					throw new ParseException("Unparseable number: \"" + src + "\"",
							pos.getErrorIndex() >= 0 ? pos.getErrorIndex() : pos.getIndex());
				return result.floatValue();
			} catch (ParseException e)
			{
				// not relevant
				Ln.e(e.getMessage());
			}
			return null;
		}
	}

	public class RangeInputFilter implements InputFilter
	{
		/**
		 * Checks whether value lies between the minimum and maximum value.
		 *
		 * @param value not null
		 * @return whether value is in range
		 */
		private boolean isInRange(Number value)
		{
			return ObjectUtils.compare((Comparable) value, (Comparable) minValue) >= 0 &&
					ObjectUtils.compare((Comparable) value, (Comparable) maxValue) <= 0;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
		{
			String sourceStr = String.valueOf(source.subSequence(start, end));
			String outText = "" + dest.subSequence(0, dstart) + sourceStr + dest.subSequence(dend, dest.length());

			if (StringUtils.isBlank(outText))
				return null;

			// Buffer represents the minus sign
			if (outText.equals("-"))
				return minValue.doubleValue() < 0 ? null : "";

			Number value = type.parse(outText);
			// Returning null keeps the edit and "" discards the typed text. With bounds 0 to 100,
			// typing "1" after "10" gives "101", which is out of range and is discarded.
			return value != null && isInRange(value) ? null : "";
		}
	}
}
