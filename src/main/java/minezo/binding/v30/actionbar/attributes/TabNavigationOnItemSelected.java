/*
 * Event attribute for tab-navigation item selection on a BindableActionBar, registered under the
 * name passed to the superclass; registerToListener attaches no listener.
 */
package minezo.binding.v30.actionbar.attributes;

import minezo.binding.v30.actionbar.BindableActionBar;
import minezo.binding.viewAttributes.ViewEventAttribute;

@SuppressWarnings("BoundApplicationViewsInspection")
public class TabNavigationOnItemSelected extends ViewEventAttribute<BindableActionBar> {
    public TabNavigationOnItemSelected(BindableActionBar obj) {
        super(obj, "TabNavigationOnItemSelected");
    }

    @Override
    public void registerToListener(BindableActionBar view) {
    }
}
