/*
 * Drives a floating actions menu's expanded state one way from a Boolean: true expands it, and
 * false or null collapses it. Values of other types are ignored, and get reports the menu's
 * current state.
 */
package app.binding.widget;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

public class FloatingActionsMenuAttribute extends
		ViewAttribute<FloatingActionsMenu, Boolean> {
	public FloatingActionsMenuAttribute(FloatingActionsMenu view,
			String attributeName) {
		super(Boolean.class, view, attributeName);
	}

	@Override
	public BindingType acceptThisTypeAs(Class<?> T) {
		return BindingType.OneWay;
	}

	@Override
	public Boolean get() {
		return getView().isExpanded();
	}

	@Override
	public void doSetAttributeValue(Object newValue) {
		if (newValue == null) {
			collapse();
			return;
		}
		if (newValue instanceof Boolean) {
			if ((Boolean) newValue) {
				expand();
			} else {
				collapse();
			}
		}
	}

	private void expand() {
		// Checking the current state first avoids calling expand or collapse on a menu that is
		// already in that state.
		if (!getView().isExpanded()) {
			getView().expand();
		}
	}

	private void collapse() {
		if (getView().isExpanded()) {
			getView().collapse();
		}
	}
}
