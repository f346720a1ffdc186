// Stand-in for the minezo.binding view-model binding library: base of the binding providers.
package minezo.binding.bindingProviders;

import android.view.View;

import minezo.binding.ViewAttribute;

public abstract class AbstractBindingProvider extends BindingProvider {
    @SuppressWarnings("unchecked")
    protected static <Tv extends View> ViewAttribute<Tv, ?> cast(ViewAttribute<?, ?> attribute) {
        return (ViewAttribute<Tv, ?>) attribute;
    }
}
