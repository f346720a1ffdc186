/*
 * Binds the attribute "favouritesAdapter" on any AbstractSearchableSpinner subclass to a
 * SpinnerAdapterAttribute. Every other attribute name, and every other view, gives null.
 */
package app.binding.provider;

import android.view.View;

import de.cyrinex.android.widget.AbstractSearchableSpinner;

import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;

import app.binding.widget.SpinnerAdapterAttribute;

public class SearchableSpinnerBindingProvider extends AbstractBindingProvider {

    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attribute) {
        if (!(view instanceof AbstractSearchableSpinner))
            return null;

        if (attribute.equals("favouritesAdapter")) {
            // Only the view is passed, not the attribute name. The raw-type cast is unchecked.
            return (ViewAttribute<Tv, ?>) (ViewAttribute) new SpinnerAdapterAttribute<>((AbstractSearchableSpinner) view);
        }

        return null;
    }
}
