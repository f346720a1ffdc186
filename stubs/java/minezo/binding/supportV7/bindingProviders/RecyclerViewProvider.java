// Stand-in for the minezo.binding view-model binding library: the adapter of a RecyclerView, one-way.
package minezo.binding.supportV7.bindingProviders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;

@SuppressWarnings("rawtypes")
public class RecyclerViewProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof RecyclerView) || !attributeName.equals("adapter"))
            return null;
        return cast(new ViewAttribute<RecyclerView, RecyclerView.Adapter>(RecyclerView.Adapter.class, (RecyclerView) view, attributeName) {
            @Override
            public RecyclerView.Adapter get() {
                return getView().getAdapter();
            }

            @Override
            public void doSetAttributeValue(Object newValue) {
                if (getView().getAdapter() != newValue)
                    getView().setAdapter((RecyclerView.Adapter) newValue);
            }

            @Override
            public BindingType acceptThisTypeAs(Class<?> type) {
                return BindingType.OneWay;
            }
        });
    }
}
