/*
 * Turns a Date into short display text relative to the current moment: only the time for today,
 * day and month for another day of the current year, and the full date otherwise. A null date
 * yields an empty string.
 */
package app.ui.list2;

import org.apache.commons.lang3.time.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Creates a textual representation of a Date object.
 * 
 * Formats as follows:
 * 		if same day => time
 * 		if same year => day + month
 * 		else => full date
 */
public class DateFormatUtil {

	/**
	 * The three formatters are shared statics that capture the default locale when the class
	 * loads; format() serializes its own calls through the class lock.
	 */
	public static final DateFormat timeFormat 			= new SimpleDateFormat("HH:mm", Locale.getDefault());
	public static final DateFormat dayMonthFormat 		= new SimpleDateFormat("dd. MMM", Locale.getDefault());
	public static final DateFormat fullDateFormat 		= new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

	public static String formatDayMonth(final Date value) {
		return DateFormatUtil.dayMonthFormat.format(value);
	}
	
	public static String formatTime(final Date value) {
		return DateFormatUtil.timeFormat.format(value);
	}
	
	public static String formatFullDate(final Date value) {
		return DateFormatUtil.fullDateFormat.format(value);
	}
	
	public static synchronized String format(final Date value) {
		if (value == null) {
			return "";
		}
		
		final Date now = new Date();
		if (DateUtils.isSameDay(now, value)) {
			return formatTime(value);
		}
		
    	// Field 1 is Calendar.YEAR, so both dates are cut to the start of their year. For example,
    	// a date last January compared with a date this March is not equal, so it falls through to
    	// the full date.
    	if (DateUtils.truncatedCompareTo(now, value, 1) == 0) {
    		return formatDayMonth(value);
    	}
		
		return formatFullDate(value);
	}
}
