/*
 * Binds a Double to a MoneyEdit widget in both directions. Widget changes reach onValueChanged,
 * which caches the value before notifying, so when the same value is set back the equals check
 * leaves the widget untouched. The constructor registers the listener that destroy removes, and
 * validation errors are shown on the widget as well.
 */
package app.binding.widget;

import de.cyrinex.android.widget.MoneyEdit;

import org.apache.commons.lang3.ObjectUtils;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

public class MoneyEditAttribute extends ViewAttribute<MoneyEdit, Double>
		implements MoneyEdit.OnValueChangedListener {

	public Double value;

	public MoneyEditAttribute(MoneyEdit view, String attributeName) {
		super(Double.class, view, attributeName);
		view.addOnValueChangedListener(this);
	}

	@Override
	public BindingType acceptThisTypeAs(Class<?> T) {
		return BindingType.TwoWay;
	}

	@Override
	public void destroy() {
		getView().removeOnValueChangedListener(this);
		super.destroy();
	}

	@Override
	public void doSetAttributeValue(Object newBetrag) {
		synchronized (this) {
			/* check if something really changed */
			boolean unchanged = ObjectUtils.equals(value, newBetrag);
			if (!unchanged) {
				value = (Double) newBetrag;
				getView().setValue(value);
			}
		}
	}

	@Override
	public Double get() {
		// Reads the widget, not the cached field.
		return getView().getValue();
	}

	@Override
	public void showValidationErrors(String error) {
		super.showValidationErrors(error);
		getView().setError(error);
	}

	@Override
	public void onValueChanged(Double value) {
		this.value = value;
		notifyChanged(this);
	}

}
