/*
 * Binds a DateEdit widget's date in both directions. Values pushed in by the binding reach the
 * widget only when they fall on a different day from the cached date. Dates the user sets come
 * back through onDateSet, which caches them and notifies the binding. The constructor registers
 * the listener that destroy removes.
 */
package app.binding.widget;

import de.cyrinex.android.widget.DateEdit;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.ObjectUtils;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

import java.util.Calendar;
import java.util.Date;

public class DateEditAttribute extends ViewAttribute<DateEdit, Date>
		implements DateEdit.OnDateChangedListener {
	public Date date;

	/**
	 * Substituted for null on both sides of the comparison, so null and a date on the same local
	 * day as the epoch count as equal.
	 */
	public final static Date EPOCH = new Date(0);

	public DateEditAttribute(DateEdit view, String attributeName) {
		super(Date.class, view, attributeName);
		view.addDateListener(this);
	}

	@Override
	public BindingType acceptThisTypeAs(Class<?> T) {
		return BindingType.TwoWay;
	}

	@Override
	public void destroy() {
		getView().removeDateListener(this);
		super.destroy();
	}

	@Override
	public void doSetAttributeValue(Object newDate) {
		synchronized (this) {
			/* check if something really changed */
			boolean unchanged = DateUtils.truncatedEquals(
					ObjectUtils.defaultIfNull(this.date, EPOCH),
					ObjectUtils.defaultIfNull((Date) newDate, EPOCH),
					//ignore time of day, only check to day granularity
					Calendar.DATE
			);
			if (!unchanged) {
				this.date = (Date) newDate;
				getView().setValue(this.date);
			}
		}
	}

	@Override
	public Date get() {
		return getView().getValue();
	}

	@Override
	public void onDateSet(Date datum) {
		date = datum;
		notifyChanged(this);
	}

	@Override
	public void showValidationErrors(String error) {
		super.showValidationErrors(error);
		getView().setError(error);
	}
}
