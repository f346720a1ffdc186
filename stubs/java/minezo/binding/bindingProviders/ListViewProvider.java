// Stand-in for the minezo.binding view-model binding library: the items of a ListView shown as plain text rows.
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.ListView;

import minezo.binding.ViewAttribute;

public class ListViewProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof ListView) || !attributeName.equals("items"))
            return null;
        return cast(new AdapterViewProvider.ItemsAttribute((ListView) view, attributeName, android.R.layout.simple_list_item_1, 0));
    }
}
