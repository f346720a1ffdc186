/*
 * Maps the binding attribute "value" on a MoneyEdit view to a MoneyEditAttribute; any other view
 * type or attribute name yields null.
 */
package app.binding.provider;

import android.view.View;

import de.cyrinex.android.widget.MoneyEdit;

import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;

import app.binding.widget.MoneyEditAttribute;

public class MoneyEditBindingProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof MoneyEdit))
            return null;

        // equals is called on attributeName, so a null name throws instead of returning null.
        if (attributeName.equals("value")) {
            return (ViewAttribute<Tv, ?>) (ViewAttribute) new MoneyEditAttribute((MoneyEdit) view, attributeName);
        }

        return null;
    }
}
