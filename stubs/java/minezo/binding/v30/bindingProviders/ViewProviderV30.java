// Stand-in for the minezo.binding view-model binding library: the activated state of any view, one-way.
package minezo.binding.v30.bindingProviders;

import android.view.View;

import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;
import minezo.binding.bindingProviders.ViewProvider;

public class ViewProviderV30 extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!attributeName.equals("activated"))
            return null;
        return cast(new ViewProvider.BooleanViewAttribute(view, attributeName) {
            @Override
            public Boolean get() {
                return getView().isActivated();
            }

            @Override
            protected void apply(boolean value) {
                getView().setActivated(value);
            }
        });
    }
}
