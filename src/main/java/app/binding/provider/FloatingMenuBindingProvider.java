/*
 * Maps the binding attribute "expanded" on a FloatingActionsMenu to a
 * FloatingActionsMenuAttribute; every other view type or attribute name yields null.
 */
package app.binding.provider;

import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;

import app.binding.widget.FloatingActionsMenuAttribute;

public class FloatingMenuBindingProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof FloatingActionsMenu))
            return null;

        if (attributeName.equals("expanded")) {
            // The double cast through the raw type is unchecked and adapts the concrete attribute
            // to the method's generic return type.
            return (ViewAttribute<Tv, ?>) (ViewAttribute) new FloatingActionsMenuAttribute((FloatingActionsMenu) view, attributeName);
        }

        return null;
    }
}
