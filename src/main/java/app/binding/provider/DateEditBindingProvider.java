/*
 * Maps the binding attribute "value" on a DateEdit view to a DateEditAttribute; any other view
 * type or attribute name yields null.
 */
package app.binding.provider;

import android.view.View;

import de.cyrinex.android.widget.DateEdit;

import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;

import app.binding.widget.DateEditAttribute;

public class DateEditBindingProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof DateEdit))
            return null;

        // attributeName must not be null, since equals is called on it.
        if (attributeName.equals("value")) {
            // The cast through the raw ViewAttribute type is unchecked and lets the concrete
            // attribute be returned as the caller's generic Tv.
            return (ViewAttribute<Tv, ?>) (ViewAttribute) new DateEditAttribute((DateEdit) view, attributeName);
        }

        return null;
    }
}
