// Stand-in for the minezo.binding view-model binding library: creates the view attributes for the views and attribute names it knows.
package minezo.binding.bindingProviders;

import android.view.View;

import minezo.binding.ViewAttribute;

public abstract class BindingProvider {
    /** Null when this provider does not handle the view or the attribute name. */
    public abstract <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName);
}
