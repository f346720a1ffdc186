/*
 * Supplies the binding attributes of a GridAdapterView under three names: "adapter" gives the
 * adapter attribute, "selectedPosition" gives the selection position and "selectedObjectID" gives
 * the selected id. Names are compared case-sensitively. Any other name, or any view that is not a
 * GridAdapterView, yields null.
 */
package app.binding.provider;

import android.view.View;

import de.cyrinex.android.widget.GridAdapterView;

import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;

import app.binding.widget.GridAdapterAttribute;
import app.binding.widget.GridSelectedIdAttribute;
import app.binding.widget.GridSelectedPositionAttribute;

public class GridAdapterViewBindingProvider extends AbstractBindingProvider {

    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attribute) {
        if (!(view instanceof GridAdapterView))
            return null;

        if (attribute.equals("adapter")) {
            // Unlike the date and money providers, these attributes receive only the view, not the
            // attribute name. The raw-type double cast is unchecked.
            return (ViewAttribute<Tv, ?>) (ViewAttribute) new GridAdapterAttribute<>((GridAdapterView) view);
        }

        if (attribute.equals("selectedPosition")) {
            return (ViewAttribute<Tv, ?>) (ViewAttribute) new GridSelectedPositionAttribute((GridAdapterView) view);
        }

        if (attribute.equals("selectedObjectID")) {
            return (ViewAttribute<Tv, ?>) (ViewAttribute) new GridSelectedIdAttribute((GridAdapterView) view);
        }

        return null;
    }
}
