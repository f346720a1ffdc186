// Stand-in for the minezo.binding view-model binding library: the ExpandableListAdapter of an ExpandableListView, one-way.
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

public class ExpandableListViewProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof ExpandableListView) || !attributeName.equals("adapter"))
            return null;
        return cast(new ViewAttribute<ExpandableListView, ExpandableListAdapter>(ExpandableListAdapter.class, (ExpandableListView) view, attributeName) {
            @Override
            public ExpandableListAdapter get() {
                return getView().getExpandableListAdapter();
            }

            @Override
            public void doSetAttributeValue(Object newValue) {
                if (getView().getExpandableListAdapter() != newValue)
                    getView().setAdapter((ExpandableListAdapter) newValue);
            }

            @Override
            public BindingType acceptThisTypeAs(Class<?> type) {
                return BindingType.OneWay;
            }
        });
    }
}
