/*
 * A date or time text field. It limits what may be typed, adds separators itself, parses complete
 * entries into a stored Date and opens a picker dialog when its right-hand icon is tapped. The
 * styled attributes choose a DateFormatType, which supplies the input filter and the parse and
 * display patterns, and initAttributes pairs it with the matching text watcher. Each keystroke
 * first passes the filter's validators; the watcher then parses the text into currentDate and may
 * later append a separator or rewrite a complete entry in display form. Pickers report back
 * through onDateSet or onTimeSet, which call setValue. setValue raises suppressWatcher before
 * setText so the watcher skips that one change, and registered OnDateChangedListeners hear each
 * change of value and each clearing.
 */
package de.cyrinex.android.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.GeneratedMonthYearPickerDialogFragment;
import lib.common.android.ui.R;
import app.list.adapter.ActivityUtils;
import roboguice.util.Ln;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.ObjectUtils;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.fragment.app.DialogFragment;

public class DateEdit extends AppCompatEditText implements
		View.OnClickListener, View.OnTouchListener,
		DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener {

	/**
	 * Year bounds for minDate and maxDate, used when no explicit android:minDate or
	 * android:maxDate is given; android:startYear and android:endYear replace them.
	 */
	private static final int DEFAULT_START_YEAR = 1950;
	private static final int DEFAULT_END_YEAR = 2100;

	/**
	 * Null dates compare as this instant, and a min or max date that fails to parse becomes it.
	 */
	public static final Date EPOCH = new Date(0);
	/**
	 * Matches "29.02" with an optional dot and at most three year digits, so "29.02.202" matches
	 * and a fourth year digit does not; the validators accept such text outright, because a strict
	 * parse cannot know whether 29 February exists until the year is complete.
	 */
	static Pattern LEAP_DAY_PATTERN = Pattern.compile("^29\\.02\\.?\\d{0,3}$");
	private SimpleDateFormat displayFormat;
	private SimpleDateFormat parseFormat;
	private Date currentDate;
	/**
	 * Raised by setValue just before setText and lowered by the next onTextChanged, which then
	 * skips parsing, so a value set in code is not parsed again from its own display text.
	 */
	private boolean suppressWatcher;
	private DateFormatType dateFormatType;
	/**
	 * Complete-entry patterns: a watcher parses text into the value only once its own pattern
	 * matches, and reformat rewrites text only then. The short-year variants take exactly two year
	 * digits, e.g. "5.3.24".
	 */
	private Pattern dayMonthYearPattern = Pattern.compile("^(\\d{1,2})\\.(\\d{1,2})\\.(\\d{4})$");
	private Pattern dayMonthShortYearPattern = Pattern.compile("^(\\d{1,2})\\.(\\d{1,2})\\.(\\d{2})$");
	private Pattern hourMinutePattern = Pattern.compile("^(\\d{1,2}):(\\d{2})$");
	private Pattern monthYearPattern = Pattern.compile("^(\\d{1,2})\\.(\\d{4})$");
	private Pattern monthShortYearPattern = Pattern.compile("^(\\d{1,2})\\.(\\d{2})$");
	/**
	 * Reads android:minDate and android:maxDate attribute strings, always as
	 * day.month.four-digit-year whatever the chosen format type.
	 */
	private SimpleDateFormat minMaxFormat = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Limits in epoch milliseconds handed to the pickers; they stay at the epoch when the field is
	 * built without attributes.
	 */
	private long minDate = EPOCH.getTime();
	private long maxDate = EPOCH.getTime();
	/**
	 * Created on first registration; as a HashSet it keeps one entry for a listener added twice,
	 * and the call order is unspecified.
	 */
	private Set<OnDateChangedListener> dateListeners;
	/**
	 * errorDrawable goes with an error message; buttonDrawable is the right-hand icon that onTouch
	 * treats as the picker button.
	 */
	private Drawable errorDrawable;
	private Drawable buttonDrawable;

	public DateEdit(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public DateEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public DateEdit(Context context, AttributeSet attrs, int defStyles) {
		super(context, attrs, defStyles);
		initAttributes(context, attrs);
	}

	/**
	 * Shared by all three constructors. The touch listener makes taps on the icon open a picker;
	 * the format type is read first because the filter, watcher, hint and formats set up after it
	 * all depend on it.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		setOnTouchListener(this);
		// Without attributes, only the touch listener and a dd.MM.yyyy display format are set. The
		// format type, filters, parse format and drawables are left unset.
		if (attrs == null) {
			displayFormat = new SimpleDateFormat(DateFormatType.DAY_MONTH_YEAR.parsePattern, Locale.getDefault());
			return;
		}

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DateEdit);
		// The attribute integer is matched against DateFormatType.value; without the attribute, 2
		// selects DAY_MONTH_YEAR.
		dateFormatType = DateFormatType.getByValue(
				a.getInt(R.styleable.DateEdit_dateFormat, DateFormatType.DAY_MONTH_YEAR.value));
		setFilters(new InputFilter[] { dateFormatType.inputFilter });
		// An explicit hint is kept; otherwise the parse pattern, e.g. "dd.MM.yy", becomes the
		// hint, which onTextChanged also puts into its format error message.
		setHint(StringUtils.defaultIfBlank(getHint(), dateFormatType.parsePattern));
		// Each format type gets its own watcher; the date types get the date keyboard variant and
		// HOUR_MINUTE the time variant.
		switch (dateFormatType) {
			case MONTH_YEAR:
				addTextChangedListener(new MonthYearWatcher());
				setInputType(InputType.TYPE_CLASS_DATETIME|InputType.TYPE_DATETIME_VARIATION_DATE);
				break;
			case MONTH_SHORT_YEAR:
				addTextChangedListener(new MonthShortYearWatcher());
				setInputType(InputType.TYPE_CLASS_DATETIME|InputType.TYPE_DATETIME_VARIATION_DATE);
				break;
			case DAY_MONTH_YEAR:
				addTextChangedListener(new DayMonthYearWatcher());
				setInputType(InputType.TYPE_CLASS_DATETIME|InputType.TYPE_DATETIME_VARIATION_DATE);
				break;
			case DAY_MONTH_SHORT_YEAR:
				addTextChangedListener(new DayMonthShortYearWatcher());
				setInputType(InputType.TYPE_CLASS_DATETIME|InputType.TYPE_DATETIME_VARIATION_DATE);
				break;
			case HOUR_MINUTE:
				addTextChangedListener(new HourMinuteWatcher());
				setInputType(InputType.TYPE_CLASS_DATETIME|InputType.TYPE_DATETIME_VARIATION_TIME);
				break;
		}
		parseFormat = new SimpleDateFormat(dateFormatType.parsePattern, Locale.getDefault());
		// Only the short-year types have a separate display pattern, so "05.24" is parsed with
		// MM.yy and shown with four year digits as MM.yyyy; every other type parses and displays
		// with one shared formatter.
		displayFormat = dateFormatType.displayPattern != null ?
				new SimpleDateFormat(dateFormatType.displayPattern, Locale.getDefault()) : parseFormat;
		// -1 means the attribute is absent, in which case the library's calendar icon is used.
		int buttonImage = a.getResourceId(R.styleable.DateEdit_buttonImage, -1);
		if (buttonImage != -1) {
			buttonDrawable = AppCompatResources.getDrawable(context, buttonImage);
		} else {
			buttonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_calendar);
		}
		int errorImage = a.getResourceId(R.styleable.DateEdit_buttonImageError, -1);
		if (errorImage != -1) {
			errorDrawable = AppCompatResources.getDrawable(context, errorImage);
		} else {
			// Without a custom error icon, the alert vector is tinted red.
			VectorDrawableCompat img = VectorDrawableCompat.create(getResources(), R.drawable.ic_alert, null);
			img.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
			errorDrawable = img;
		}
		// Both setCompoundDrawables and setError with an icon draw a drawable within its preset
		// bounds, so each is sized here to its intrinsic width and height.
		if (errorDrawable != null) {
			errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
		}
		buttonDrawable.setBounds(0, 0, buttonDrawable.getIntrinsicWidth(), buttonDrawable.getIntrinsicHeight());
		setCompoundDrawables(null, null, buttonDrawable, null);
		setCompoundDrawablePadding(0);
		int start = a.getInt(R.styleable.DateEdit_android_startYear, DEFAULT_START_YEAR);
		int end = a.getInt(R.styleable.DateEdit_android_endYear, DEFAULT_END_YEAR);
		Date today = new Date();
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// Explicit dates win over year bounds. Otherwise minDate is today moved to the start year
		// and truncated at field 1, Calendar.YEAR, giving midnight on 1 January of that year, 1950
		// by default.
		if (a.hasValue(R.styleable.DateEdit_android_minDate)) {
			minDate = parseMinMaxDate(a.getString(R.styleable.DateEdit_android_minDate));
		} else {
			minDate = DateUtils.truncate(DateUtils.addYears(today, start - currentYear), 1).getTime();
		}
		if (a.hasValue(R.styleable.DateEdit_android_maxDate)) {
			maxDate = parseMinMaxDate(a.getString(R.styleable.DateEdit_android_maxDate));
		} else {
			// Today moved to the end year and rounded up at field 2, Calendar.MONTH, which is the
			// first instant of the following month; a day in June gives the start of July in the
			// end year.
			maxDate = DateUtils.ceiling(DateUtils.addYears(today, end - currentYear), 2).getTime();
		}
		a.recycle();
	}

	/**
	 * A malformed string is logged and yields the epoch, so a bad attribute gives a limit at the
	 * epoch instead of failing construction.
	 */
	private long parseMinMaxDate(String date) {
		try {
			return minMaxFormat.parse(date).getTime();
		} catch (ParseException e) {
			Ln.e(e, "DateEdit min/max date");
		}
		return EPOCH.getTime();
	}

	/**
	 * Stores the value and decides whether listeners hear about it. For HOUR_MINUTE only hour and
	 * minute are compared, so the same clock time on another day counts as unchanged; otherwise
	 * the comparison is at day precision and ignores time of day. A null on either side compares
	 * as the epoch.
	 */
	private void setValueInternal(Date value) {
		boolean changed;
		if (dateFormatType == DateFormatType.HOUR_MINUTE) {
			Calendar calNew = Calendar.getInstance();
			calNew.setTime(ObjectUtils.defaultIfNull(value, EPOCH));
			Calendar calOld = Calendar.getInstance();
			calOld.setTime(ObjectUtils.defaultIfNull(currentDate, EPOCH));
            changed = calNew.get(Calendar.HOUR_OF_DAY) != calOld.get(Calendar.HOUR_OF_DAY)
                    || calNew.get(Calendar.MINUTE) != calOld.get(Calendar.MINUTE);
		} else {
			changed = !DateUtils.truncatedEquals(ObjectUtils.defaultIfNull(value, EPOCH), ObjectUtils.defaultIfNull(currentDate, EPOCH),
					Calendar.DAY_OF_MONTH);
		}
		// Set before notifying, so a listener calling getValue already sees the new value.
		currentDate = value;
		// Clearing always notifies, even when the value was already null.
		if (changed || (value == null)) {
			notifyListeners(value);
		}
	}

	/**
	 * Entry point for code and the target of every picker callback. It clears any error, updates
	 * currentDate and the listeners, then writes the value in display format, e.g. four year
	 * digits for MONTH_SHORT_YEAR; null empties the field.
	 */
	public void setValue(Date value) {
		// Must come before setText: the watcher's onTextChanged consumes the flag and so does not
		// parse the written text again.
		suppressWatcher = true;
		setError(null);
		setValueInternal(value);
		if (value != null) {
			setText(displayFormat.format(value));
		} else {
			setText("");
		}
	}

	/**
	 * While the text is incomplete or malformed this keeps the last complete value; blank text
	 * makes it null.
	 */
	public Date getValue() {
		return currentDate;
	}

	/**
	 * With a message, the custom error icon is passed along when one exists. Passing null clears
	 * the error and puts the picker icon back on the right, where onTouch looks for it.
	 */
	@Override
	public void setError(CharSequence error) {
		if (error != null) {
			if (errorDrawable != null) {
				super.setError(error, errorDrawable);
			} else {
				super.setError(error);
			}
		} else {
			super.setError(null);
			setCompoundDrawables(null, null, buttonDrawable, null);
		}
	}

	public void addDateListener(OnDateChangedListener listener) {
		if (dateListeners == null) {
			dateListeners = new HashSet<>();
		}
		dateListeners.add(listener);
	}

	public void removeDateListener(OnDateChangedListener listener) {
		if (dateListeners != null) {
			dateListeners.remove(listener);
		}
	}

	/**
	 * Called only from setValueInternal, after currentDate holds the new value.
	 */
	private void notifyListeners(Date newDate) {
		if (dateListeners != null) {
			for (OnDateChangedListener listener: dateListeners) {
				listener.onDateSet(newDate);
			}
		}
	}

	/**
	 * Dialogs go through the support fragment manager, so the host must be an androidx
	 * FragmentActivity; any other host throws. Month-only types get a month/year picker,
	 * HOUR_MINUTE a time picker, and every other case, including a field without a format type, a
	 * date picker limited to minDate and maxDate.
	 */
	@Override
	public void onClick(View v) {
		Activity activity = ActivityUtils.getActivity(getContext());
		if (!(activity instanceof androidx.fragment.app.FragmentActivity)) {
			throw new RuntimeException("use FragmentActivity from support/androidx library");
		}
		androidx.fragment.app.FragmentManager fragmentManager = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager();

		if (dateFormatType == DateFormatType.MONTH_YEAR
				|| dateFormatType == DateFormatType.MONTH_SHORT_YEAR) {
			// The month picker takes whole years, so the limits are reduced to their years; its
			// starting date is the current value or, without one, now.
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(minDate);
			int startYear = c.get(Calendar.YEAR);
			c.setTimeInMillis(maxDate);
			int endYear = c.get(Calendar.YEAR);
			c.setTime(currentDate != null ? currentDate : new Date());
			GeneratedMonthYearPickerDialogFragment.builder()
                    .setMinYear(startYear)
                    .setMaxYear(endYear)
                    .setDate(c)
                    .build()
                    .setOnDateSetListener((view, year, month, dayOfMonth) -> {
						// Calendar.getInstance holds the present moment, so only year, month and
						// day are replaced and the value keeps the time of day of the pick.
						Calendar calendar = Calendar.getInstance();
						calendar.set(year, month, dayOfMonth);
						setValue(calendar.getTime());
					})
					.showSafely(fragmentManager);
		} else if (dateFormatType == DateFormatType.HOUR_MINUTE) {
			new TimePickerFragment().showPicker(fragmentManager, DateEdit.this, currentDate);
		} else {
			new DatePickerFragment().showPicker(fragmentManager, DateEdit.this, currentDate, minDate, maxDate);
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// Date fields come from the picker and the time of day from now; setValueInternal compares
		// at day precision, so those time fields never decide whether listeners are told.
		Calendar c = Calendar.getInstance();
		c.set(year, month, dayOfMonth);
		setValue(c.getTime());
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The date part stays today and seconds and milliseconds come from now; only hour and
		// minute come from the picker, and only they are compared in setValueInternal.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minute);
		setValue(c.getTime());
	}

	/**
	 * Opens the picker when a finger is lifted over the right-hand icon. Index 2 of
	 * getCompoundDrawables is the right drawable, in the order left, top, right, bottom.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		final int DRAWABLE_RIGHT = 2;
		Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
		boolean handled = false;
		if (drawableRight != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
			// A release counts as an icon tap when its x lies within the icon's width of the right
			// padding edge: width 400, right padding 16 and a 48-pixel icon give x > 336. Only
			// then does it return true and consume the event; all other touches go on to normal
			// text editing.
			boolean isClick = motionEvent.getX() > getWidth() - getPaddingRight() - buttonDrawable.getIntrinsicWidth();
			if (isClick) {
				this.onClick(this);
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Selected by the dateFormat attribute's integer. parsePattern parses typed text and serves as
	 * the default hint; displayPattern is set only for the two short-year types, which show
	 * four-digit years; each constant holds one inputFilter instance for all fields of that type.
	 */
	public enum DateFormatType {
		MONTH_YEAR(0, "MM.yyyy", new MonthYearFilter()),
	    MONTH_SHORT_YEAR(1, "MM.yy", "MM.yyyy", new MonthShortYearFilter()),
		DAY_MONTH_YEAR(2, "dd.MM.yyyy", new DayMonthYearFilter()),
		DAY_MONTH_SHORT_YEAR(3, "dd.MM.yy", "dd.MM.yyyy", new DayMonthShortYearFilter()),
	    HOUR_MINUTE(4, "HH:mm", new HourMinuteFilter());
		int value;
		String parsePattern;
		String displayPattern;
		InputFilter inputFilter;

		DateFormatType(int value, String parsePattern, String displayPattern, InputFilter inputFilter) {
			this.value = value;
			this.parsePattern = parsePattern;
			this.displayPattern = displayPattern;
			this.inputFilter = inputFilter;
		}

		DateFormatType(int value, String parsePattern, InputFilter inputFilter) {
			this.value = value;
			this.parsePattern = parsePattern;
			this.inputFilter = inputFilter;
		}

		/**
		 * Linear scan over the constants; an unknown integer yields null.
		 */
		public static DateFormatType getByValue(int value) {
			for (DateFormatType item: DateFormatType.values()) {
				if (item.value == value) {
					return item;
				}
			}
			return null;
		}
	}

	/**
	 * Base of the watchers. onTextChanged parses complete text into the value or flags an error;
	 * afterTextChanged, which Android calls later for the same edit, lets a subclass append a
	 * separator or reformat. skipNext marks the edit made by reformat itself, and deleting marks
	 * an edit that only removes characters.
	 */
	private abstract class PatternTextWatcher implements TextWatcher {
        private Pattern pattern;
        private boolean skipNext;
        private boolean deleting;

        PatternTextWatcher(Pattern pattern) {
            this.pattern = pattern;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Nothing is added while deleting, so backspacing over a separator does not bring it
            // back, and a trailing dot means a separator is already in place.
            if (!deleting && !s.toString().endsWith(".")) {
                if (skipNext) {
                    skipNext = false;
                    return;
                }

                insertSeparatorIfNeeded(s);
            }
        }

        abstract void insertSeparatorIfNeeded(Editable s);

        /**
         * Only a complete entry is rewritten into display form; this is how "05.24" gets four year
         * digits in a short-year field. skipNext is set before replace because the replace fires
         * afterTextChanged again, which must not reformat a second time.
         */
        void reformat(Editable s) {
            Matcher matcher = pattern.matcher(s);
            if (matcher.find()) {
                try {
                	skipNext = true;
                    String toDate = s.toString();
                    Date date = parseFormat.parse(toDate);
					// a lenient parse rolls 29.02 of a non-leap year over into March
					if (toDate.startsWith("29.02")
							&& DateUtils.toCalendar(date).get(Calendar.MONTH) == Calendar.MARCH) {
						// Stepping back one day turns the resulting 1 March into 28 February of
						// the same year.
						date = DateUtils.addDays(date, -1);
					}
					s.replace(0, s.length(), displayFormat.format(date));
                } catch (ParseException e) {
                    Ln.e(e);
                }
            }
        }

        /**
         * after is the count of new characters, so zero means the edit only removes text.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            deleting = after == 0;
        }

        boolean matches(CharSequence s) {
            Matcher matcher = pattern.matcher(s);
            return matcher.find();
        }

        /**
         * Runs before afterTextChanged, so it sees the text before any separator is appended.
         * Blank text clears both error and value; text matching the complete pattern is parsed
         * into the value; anything else, including an entry still being typed such as "12.0",
         * shows the format error naming the hint while the value keeps its last complete date.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The flag covers only the change caused by setValue's setText; clearing it here lets
            // the next user edit be parsed.
            if (suppressWatcher) {
                suppressWatcher = false;
                return;
            }
            try {
                if (StringUtils.isNotBlank(s.toString())) {
                    if (matches(s)) {
                        setError(null);
                        setValueInternal(parseFormat.parse(s.toString()));
                    } else {
                    	setError(getContext().getString(R.string.date_edit_format_error, getHint()));
                    }
                } else {
                    setError(null);
                    setValueInternal(null);
                }
            } catch (ParseException pe) {
                Log.e("DateEdit", pe.getMessage());
            }
        }
    }

	/**
	 * Appends the dot once a day or month cannot take another digit; otherwise it hands the text
	 * to reformat.
	 */
	private class DayMonthYearWatcher extends PatternTextWatcher {
        DayMonthYearWatcher() {
            super(dayMonthYearPattern);
        }

        DayMonthYearWatcher(Pattern pattern) {
            super(pattern);
        }

        /**
         * The month is checked first: two digits, or one digit above 1, close it, so "12.3"
         * becomes "12.3." while "12.1" waits because 10 to 12 are possible. The day follows with 3
         * as the limit: "5" becomes "5.", and "3" waits for a second digit.
         */
        void insertSeparatorIfNeeded(Editable s) {
            Matcher matcher = DayMonthYearFilter.DAY_MONTH_PARTIAL_PATTERN.matcher(s);
			if (matcher.find()) {
				String month = matcher.group(2);
				if (month.length() == 2) {
					s.append('.');
					return;
				} else if (Integer.parseInt(month) > 1) {
					s.append('.');
					return;
				}
			}
			matcher = DayMonthYearFilter.DAY_PARTIAL_PATTERN2.matcher(s);
            if (matcher.find()) {
                String day = matcher.group(1);
                if (day.length() == 2) {
                    s.append('.');
                    return;
                } else if (Integer.parseInt(day) > 3) {
                    s.append('.');
                    return;
                }
            }
            reformat(s);
        }
    }
    
    /**
     * Parsing accepts two or four year digits, because reformat rewrites a two-digit year with
     * four digits, and that text must not then be flagged as malformed.
     */
    private class DayMonthShortYearWatcher extends DayMonthYearWatcher {
        DayMonthShortYearWatcher() {
            super(dayMonthShortYearPattern);
        }

        @Override
        boolean matches(CharSequence s) {
            return super.matches(s) || dayMonthYearPattern.matcher(s).find();
        }
    }

	/**
	 * The month rule of the day watcher on its own: "2" becomes "2.", "1" waits for a second
	 * digit, and then reformat runs.
	 */
	private class MonthYearWatcher extends PatternTextWatcher {
        MonthYearWatcher() {
            super(monthYearPattern);
        }

        MonthYearWatcher(Pattern pattern) {
            super(pattern);
        }

        void insertSeparatorIfNeeded(Editable s) {
			Matcher matcher = MonthYearFilter.DAY_PARTIAL_PATTERN.matcher(s);
			if (matcher.find()) {
				String month = matcher.group(1);
				if (month.length() == 2) {
					s.append('.');
					return;
				} else if (Integer.parseInt(month) > 1) {
					s.append('.');
					return;
				}
			}
            reformat(s);
        }
    }

	/**
	 * Like the day variant, accepts four-digit years so that the reformatted display text still
	 * parses.
	 */
	private class MonthShortYearWatcher extends MonthYearWatcher {
        MonthShortYearWatcher() {
            super(monthShortYearPattern);
        }

        @Override
        boolean matches(CharSequence s) {
            return super.matches(s) || monthYearPattern.matcher(s).find();
        }
    }

	private class HourMinuteWatcher extends PatternTextWatcher {
		HourMinuteWatcher() {
			super(hourMinutePattern);
		}

		/**
		 * "3" to "9" close the hour at once as "3:", since no hour of 30 or more exists; "1" and
		 * "2" wait for a second digit, and two digits always close.
		 */
		@Override
		void insertSeparatorIfNeeded(Editable s) {
			Matcher matcher = HourMinuteFilter.getHourPartialPattern().matcher(s);
			if (matcher.find()) {
				String hour = matcher.group(1);
				if (hour.length() == 2) {
					s.append(':');
					return;
				} else if (Integer.parseInt(hour) > 2) {
					s.append(':');
					return;
				}
			}
			reformat(s);
		}
	}

	private static abstract class PatternInputFilter implements InputFilter {

		abstract Map<Pattern, Validator> getValidators();

		/**
		 * Builds the text the edit would produce by splicing the typed source into dest, e.g. "3"
		 * plus a typed "5" gives "35". A blank result is always allowed. Otherwise null keeps the
		 * edit if any pattern that finds a match has a validator accepting it, and "" drops the
		 * edit: in a day field "35" matches only the day pattern, DayValidator refuses it, and the
		 * 5 never appears. Map order does not matter because one acceptance suffices.
		 */
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			String newVal = source.subSequence(start, end) + "";
			newVal = dest.subSequence(0, dstart) + newVal + dest.subSequence(dend, dest.length());
			if (StringUtils.isBlank(newVal)) {
				return null;
			}
			for (Map.Entry<Pattern, Validator> pattern: getValidators().entrySet()) {
				Matcher matcher = pattern.getKey().matcher(newVal);
				if (matcher.find()) {
					if (pattern.getValue().matches(matcher)) return null; // match
				}
			}
			return "";
		}
	}

	/**
	 * stripSeparator drops one trailing separator so a prefix like "12." is read as its number;
	 * subclasses change the separator.
	 */
	private static abstract class DateValidatorBase implements Validator {
		String getSeparator() {
			return ".";
		}

		String stripSeparator(String value) {
			if (value.endsWith(getSeparator())) {
				return value.substring(0, value.length() - 1);
			} else {
				return value;
			}
		}
	}

	/**
	 * Times use a colon, so "12:" is read as 12.
	 */
	private static abstract class TimeValidatorBase extends DateValidatorBase {
		String getSeparator() {
			return ":";
		}
	}

	/**
	 * An hour alone, with or without a colon, is checked by HourValidator; hour plus one or two
	 * minute digits by HourMinuteValidator.
	 */
	static class HourMinuteFilter extends PatternInputFilter {
		private static final Pattern HOUR_PARTIAL_PATTERN = Pattern.compile("^(\\d{1,2}):?$");
		private static final Pattern HOUR_MINUTE_PATTERN = Pattern.compile("^(\\d{1,2}):(\\d{1,2})$");
		private static final Map<Pattern, Validator> VALIDATORS = new HashMap<>();
		static {
			VALIDATORS.put(getHourPartialPattern(), HourValidator.INSTANCE);
			VALIDATORS.put(getHourMinutePattern(), HourMinuteValidator.INSTANCE);
		}

		static Pattern getHourPartialPattern() {
			return HOUR_PARTIAL_PATTERN;
		}

		static Pattern getHourMinutePattern() {
			return HOUR_MINUTE_PATTERN;
		}

		Map<Pattern, Validator> getValidators() {
			return VALIDATORS;
		}
	}

	/**
	 * Accepts a month with an optional dot, then a month with up to four year digits.
	 */
	static class MonthYearFilter extends PatternInputFilter {
		private static final Pattern DAY_PARTIAL_PATTERN = Pattern.compile("^(\\d{0,2})\\.?$");
		private static final Pattern MONTH_YEAR_PARTIAL_PATTERN = Pattern.compile("^(\\d{0,2})\\.(\\d{0,4})$");
		private static final Map<Pattern, Validator> VALIDATORS = new HashMap<Pattern, Validator>() {{
			put(DAY_PARTIAL_PATTERN, MonthValidator.INSTANCE);// month
			put(getMonthYearPartialPattern(), MonthYearValidator.INSTANCE);// month and year
		}};

		static Pattern getMonthYearPartialPattern() {
			return MONTH_YEAR_PARTIAL_PATTERN;
		}

		Map<Pattern, Validator> getValidators() {
			return VALIDATORS;
		}
	}

	/**
	 * Adds a validator for month plus up to two year digits to the map the parent returns; the
	 * parent's four-digit pattern stays, which the display form with four year digits needs.
	 */
	static class MonthShortYearFilter extends MonthYearFilter {
		private static final Pattern DAY_MONTH_PARTIAL_PATTERN = Pattern.compile("^(\\d{0,2})\\.(\\d{0,2})$");

		@Override
		Map<Pattern, Validator> getValidators() {
			Map<Pattern, Validator> validators = super.getValidators();
			validators.put(DAY_MONTH_PARTIAL_PATTERN, MonthShortYearValidator.INSTANCE);
			return validators;
		}
	}

	/**
	 * Uses its own map instead of the parent's: day, day plus month, and a full entry with up to
	 * four year digits, each stage checked by its own validator.
	 */
	static class DayMonthYearFilter extends MonthYearFilter {
		private static final Pattern DAY_MONTH_PARTIAL_PATTERN = Pattern.compile("^(\\d{0,2})\\.(\\d{0,2})\\.?$");
		private static final Pattern DAY_MONTH_YEAR_PATTERN = Pattern.compile("^(\\d{0,2})\\.(\\d{0,2})\\.(\\d{0,4})$");
		private static final Pattern DAY_PARTIAL_PATTERN2 = Pattern.compile("^(\\d{0,2})\\.?$");
		private static final Map<Pattern, Validator> VALIDATORS2 = new HashMap<Pattern, Validator>() {{
			put(DAY_PARTIAL_PATTERN2, DayValidator.INSTANCE);// days
			put(DAY_MONTH_PARTIAL_PATTERN, DayMonthValidator.INSTANCE);// months
			put(getDayMonthYearPattern(), DayMonthYearValidator.INSTANCE);// years
		}};

		static Pattern getDayMonthYearPattern() {
			return DAY_MONTH_YEAR_PATTERN;
		}

		Map<Pattern, Validator> getValidators() {
			return VALIDATORS2;
		}
	}

	/**
	 * Adds a validator for a full entry with up to two year digits to the map the parent returns.
	 */
	static class DayMonthShortYearFilter extends DayMonthYearFilter {
		private static final Pattern DAY_MONTH_SHORT_YEAR_PATTERN = Pattern.compile("^(\\d{0,2})\\.(\\d{0,2})\\.(\\d{0,2})$");

		@Override
		Map<Pattern, Validator> getValidators() {
			Map<Pattern, Validator> validators = super.getValidators();
			validators.put(DAY_MONTH_SHORT_YEAR_PATTERN, DayMonthShortYearValidator.INSTANCE);
			return validators;
		}
	}

	/**
	 * The leap-day text is accepted before parsing, because a parse without a year uses the epoch
	 * year, which has no 29 February. Parsing is strict once the month has two digits, so "31.04"
	 * is refused while "31.05" passes; with one month digit it is lenient, so "31.0" passes as the
	 * start of "31.01".
	 */
	static class DayMonthValidator extends DateValidatorBase {
		private static Validator INSTANCE = new DayMonthValidator();

		public boolean matches(Matcher matcher) {
			if (DateEdit.LEAP_DAY_PATTERN.matcher(matcher.group()).find()) {
				// allow 29.02 followed by a partially typed year
				return true;
			}
			for (String format : Collections.singletonList("dd.MM")) {
				SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.GERMANY);
				sdf.setLenient(matcher.group(2).length() == 1);
				try {
					sdf.parse(stripSeparator(matcher.group()));
					return true;
				} catch (ParseException e) {
					// ignore
				}
			}
			return false;
		}
	}

	/**
	 * Always strict, so a day the month lacks is refused once any year digit is present, e.g.
	 * "31.04.1"; only a leap-day entry waits for its fourth year digit before being checked.
	 */
	static class DayMonthYearValidator extends DateValidatorBase {
        private static Validator INSTANCE = new DayMonthYearValidator();
        
        public boolean matches(Matcher matcher) {
        	if (DateEdit.LEAP_DAY_PATTERN.matcher(matcher.group()).find()) {
        		return true;
			}
            for (String format: Collections.singletonList("dd.MM.yyyy")) {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.GERMANY);
                sdf.setLenient(false);
                try {
                    sdf.parse(stripSeparator(matcher.group()));
                    return true;
                } catch (ParseException e) {
                    // ignore
                }
            }
            return false;
        }
    }

	/**
	 * Lenient while the year has one digit and strict once it has two.
	 */
	static class DayMonthShortYearValidator extends DateValidatorBase {
		private static Validator INSTANCE = new DayMonthShortYearValidator();

		public boolean matches(Matcher matcher) {
			if (DateEdit.LEAP_DAY_PATTERN.matcher(matcher.group()).find()) {
				return true;
			}
			for (String format: Collections.singletonList("dd.MM.yy")) {
				SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.GERMANY);
				sdf.setLenient(matcher.group(3).length() == 1);
				try {
					sdf.parse(stripSeparator(matcher.group()));
					return true;
				} catch (ParseException e) {
					// ignore
				}
			}
			return false;
		}
	}

	/**
	 * 1 to 31 pass; 0 passes only without a dot, as the start of "01" to "09", so "0." is refused.
	 * A bare dot leaves an empty number and fails.
	 */
	static class DayValidator extends DateValidatorBase {
		private static Validator INSTANCE = new DayValidator();

		public boolean matches(Matcher matcher) {
			try {
				int val = Integer.parseInt(stripSeparator(matcher.group()));
				if (val > 0 && val < 32) {
					return true;
				} else if (val == 0) {
					return !matcher.group().endsWith(".");
				}
			} catch (NumberFormatException ex) {
				return false;
			}
			return false;
		}
	}

    /**
     * 0 to 23 pass with or without a colon, so "24" is refused.
     */
    static class HourValidator extends TimeValidatorBase {
        private static Validator INSTANCE = new HourValidator();

        public boolean matches(Matcher matcher) {
            try {
            	int val = Integer.parseInt(stripSeparator(matcher.group()));
            	if (val >= 0 && val < 24) {
                    return true;
                }
            } catch (NumberFormatException ex) {
                return false;
            }
            return false;
        }
    }

	/**
	 * Strict when the hour has two digits, so "24:0" is refused; lenient with a single hour digit.
	 */
	static class HourMinuteValidator extends TimeValidatorBase {
		private static Validator INSTANCE = new HourMinuteValidator();

		public boolean matches(Matcher matcher) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			sdf.setLenient(matcher.group(1).length() == 1);
			try {
				sdf.parse(stripSeparator(matcher.group()));
				return true;
			} catch (ParseException e) {
				// ignore
			}
			return false;
		}
	}

	/**
	 * Lenient when the month has one digit and strict with two, so "13.2" is refused.
	 */
	static class MonthYearValidator extends DateValidatorBase {
        private static Validator INSTANCE = new MonthYearValidator();
        
        public boolean matches(Matcher matcher) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM.yyyy", Locale.getDefault());
            sdf.setLenient(matcher.group(1).length() == 1);
            try {
            	sdf.parse(stripSeparator(matcher.group()));
                return true;
            } catch (ParseException e) {
                // ignore
            }
            return false;
        }
    }

	/**
	 * Lenient if either the month or the year has a single digit.
	 */
	static class MonthShortYearValidator extends DateValidatorBase {
        private static Validator INSTANCE = new MonthShortYearValidator();

        public boolean matches(Matcher matcher) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM.yy", Locale.getDefault());
            sdf.setLenient(matcher.group(1).length() == 1 || matcher.group(2).length() == 1);
            try {
            	sdf.parse(stripSeparator(matcher.group()));
                return true;
            } catch (ParseException e) {
                // ignore
            }
            return false;
        }
    }

	/**
	 * 1 to 12 pass, and 0 only without a trailing dot, as the start of "01" to "09".
	 */
	static class MonthValidator extends DateValidatorBase {
        private static Validator INSTANCE = new MonthValidator();

        public boolean matches(Matcher matcher) {
            try {
                int val = Integer.parseInt(stripSeparator(matcher.group()));
                if (val > 0 && val < 13) {
                    return true;
                } else if (val == 0) {
                    return !matcher.group().endsWith(".");
                }
            } catch (NumberFormatException ex) {
                return false;
            }
            return false;
        }
    }

	/**
	 * Receives a matcher whose find has already succeeded, so its group calls are valid.
	 */
	interface Validator {
        boolean matches(Matcher matcher);
    }

	/**
	 * Receives the new value, or null when the field is cleared.
	 */
	public interface OnDateChangedListener {
		void onDateSet(Date newDate);
	}

	/**
	 * Builds the platform dialogs; each starts at the given date, or at now when it is null.
	 */
	static class DialogFactory {
		DatePickerDialog createDatePickerDialog(Context context, Date initialDate, final DatePickerDialog.OnDateSetListener listener, long minDate, long maxDate) {
			Calendar initialCal = Calendar.getInstance();
			if (initialDate != null) {
				initialCal.setTime(initialDate);
			}
			// False here, so the listener goes straight to the dialog. When it returns true, the
			// dialog gets no listener; the OK button instead reads the picker's fields and calls
			// the listener, and Cancel does nothing.
			final boolean hasCustomButtons = hasCustomButtons();
			final DatePickerDialog dialog =
					new DatePickerDialog(context, hasCustomButtons ? null : listener,
							initialCal.get(Calendar.YEAR),
							initialCal.get(Calendar.MONTH),
							initialCal.get(Calendar.DAY_OF_MONTH));
			dialog.getDatePicker().setMaxDate(maxDate);
			dialog.getDatePicker().setMinDate(minDate);
			if (hasCustomButtons) {
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel
					}
				});
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						DatePicker datePicker = dialog.getDatePicker();
						listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
					}
				});
			}
			return dialog;
		}

		/**
		 * Uses a 24-hour clock, starting at the hour and minute of the initial date or of now.
		 */
		TimePickerDialog createTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener listener, Date initialDate) {
			Calendar initialCal = Calendar.getInstance();
			if (initialDate != null) {
				initialCal.setTime(initialDate);
			}
			return new TimePickerDialog(context, listener,
					initialCal.get(Calendar.HOUR_OF_DAY),
					initialCal.get(Calendar.MINUTE), true);
		}

		public boolean hasCustomButtons() {
			return false;
		}
	}

	/**
	 * The listening field, start date and limits live only in this instance's fields, not in its
	 * arguments or saved state, which is why onCreate checks dateListener. It is shown under the
	 * tag "datepicker".
	 */
	public static class DatePickerFragment extends DialogFragment {
		private DatePickerDialog.OnDateSetListener dateListener;
		private Date initialDate;
		private long minDate;
		private long maxDate;

		void showPicker(androidx.fragment.app.FragmentManager fragmentManager, DatePickerDialog.OnDateSetListener dateListener, Date initialDate, long minDate, long maxDate) {
			this.initialDate = initialDate;
			this.dateListener = dateListener;
			this.minDate = minDate;
			this.maxDate = maxDate;
			super.show(fragmentManager, "datepicker");
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// A picker the system rebuilds (e.g. after a rotation) has lost its field and limits, so
			// it closes unshown; the field's icon opens a new one.
			if (dateListener == null) {
				setShowsDialog(false);
				dismissAllowingStateLoss();
			}
		}

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DialogFactory factory = new DialogFactory();
			return factory.createDatePickerDialog(getActivity(), initialDate, dateListener, minDate, maxDate);
		}
    }

	/**
	 * Same setup as DatePickerFragment, without the check in onCreate.
	 */
	public static class DatePickerDialogFragment extends DialogFragment {
		private DatePickerDialog.OnDateSetListener dateListener;
		private Date initialDate;
		private long minDate;
		private long maxDate;

		void showPicker(androidx.fragment.app.FragmentManager fragmentManager, DatePickerDialog.OnDateSetListener dateListener, Date initialDate, long minDate, long maxDate) {
			this.initialDate = initialDate;
			this.dateListener = dateListener;
			this.minDate = minDate;
			this.maxDate = maxDate;
			super.show(fragmentManager, "datepicker");
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DialogFactory factory = new DialogFactory();
			return factory.createDatePickerDialog(getActivity(), initialDate, dateListener, minDate, maxDate);
		}
	}

	/**
	 * Time counterpart of DatePickerFragment; it is shown under the tag "datepicker" as well.
	 */
	public static class TimePickerFragment extends DialogFragment {
		private TimePickerDialog.OnTimeSetListener timeListener;
		private Date pickedDate;

		void showPicker(androidx.fragment.app.FragmentManager fragmentManager, TimePickerDialog.OnTimeSetListener timeListener, Date pickedDate) {
			this.pickedDate = pickedDate;
			this.timeListener = timeListener;
            super.show(fragmentManager, "datepicker");
        }

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Closes unshown when rebuilt by the system, as the date picker does.
			if (timeListener == null) {
				setShowsDialog(false);
				dismissAllowingStateLoss();
			}
		}

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DialogFactory factory = new DialogFactory();
            return factory.createTimePickerDialog(getActivity(), timeListener, pickedDate);
        }

	}

	/**
	 * Same setup as TimePickerFragment, without the check in onCreate.
	 */
	public static class TimePickerDialogFragment extends DialogFragment {
		private TimePickerDialog.OnTimeSetListener timeListener;
		private Date pickedDate;

		void showPicker(androidx.fragment.app.FragmentManager fragmentManager, TimePickerDialog.OnTimeSetListener timeListener, Date pickedDate) {
			this.pickedDate = pickedDate;
			this.timeListener = timeListener;
			super.show(fragmentManager, "datepicker");
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			DialogFactory factory = new DialogFactory();
			return factory.createTimePickerDialog(getActivity(), timeListener, pickedDate);
		}
	}
}
