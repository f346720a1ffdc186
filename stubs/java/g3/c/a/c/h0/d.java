// Stand-in for org.apache.commons.lang3.time.DateUtils under its shrunk name g3.c.a.c.h0.d: hands on to the real class.
package g3.c.a.c.h0;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public final class d {

    private d() {
    }

    /** DateUtils.addDays(Date, int). */
    public static Date b(Date date, int amount) {
        return DateUtils.addDays(date, amount);
    }

    /** DateUtils.addYears(Date, int). */
    public static Date i(Date date, int amount) {
        return DateUtils.addYears(date, amount);
    }

    /** DateUtils.ceiling(Date, int). */
    public static Date l(Date date, int field) {
        return DateUtils.ceiling(date, field);
    }

    /** DateUtils.isSameDay(Date, Date). */
    public static boolean z(Date date1, Date date2) {
        return DateUtils.isSameDay(date1, date2);
    }

    /** DateUtils.toCalendar(Date). */
    public static Calendar X(Date date) {
        return DateUtils.toCalendar(date);
    }

    /** DateUtils.truncate(Date, int). */
    public static Date a0(Date date, int field) {
        return DateUtils.truncate(date, field);
    }

    /** DateUtils.truncatedCompareTo(Date, Date, int). */
    public static int c0(Date date1, Date date2, int field) {
        return DateUtils.truncatedCompareTo(date1, date2, field);
    }

    /** DateUtils.truncatedEquals(Date, Date, int). */
    public static boolean e0(Date date1, Date date2, int field) {
        return DateUtils.truncatedEquals(date1, date2, field);
    }
}
