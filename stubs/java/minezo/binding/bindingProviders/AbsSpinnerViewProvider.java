// Stand-in for the minezo.binding view-model binding library: the items and the selected item of a Spinner.
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import minezo.binding.ViewAttribute;
import minezo.binding.viewAttributes.adapterView.AdapterViewHelper;

import java.util.Objects;

public class AbsSpinnerViewProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof AbsSpinner))
            return null;
        AbsSpinner spinner = (AbsSpinner) view;
        if (attributeName.equals("items"))
            return cast(new AdapterViewProvider.ItemsAttribute(spinner, attributeName,
                    android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item));
        if (attributeName.equals("selectedItem"))
            return cast(new SelectedItemAttribute(spinner));
        return null;
    }

    /** Two-way: the selected adapter item; a value the adapter does not hold leaves the selection as it is. */
    public static class SelectedItemAttribute extends ViewAttribute<AbsSpinner, Object> implements AdapterView.OnItemSelectedListener {
        public SelectedItemAttribute(AbsSpinner view) {
            super(Object.class, view, "selectedItem");
            getMulticastListener(AdapterViewProvider.ItemSelectedMulticast.class).register(this);
        }

        @Override
        public Object get() {
            return getView().getSelectedItem();
        }

        @Override
        public void doSetAttributeValue(Object newValue) {
            SpinnerAdapter adapter = getView().getAdapter();
            if (adapter == null || Objects.equals(getView().getSelectedItem(), newValue))
                return;
            for (int i = 0; i < adapter.getCount(); i++) {
                if (Objects.equals(adapter.getItem(i), newValue)) {
                    getView().setSelection(i);
                    return;
                }
            }
        }

        @Override
        public void showValidationErrors(String error) {
            TextView shown = AdapterViewHelper.findEmptyView(getView());
            if (shown != null)
                shown.setError(error);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            notifyChanged(this);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            notifyChanged(this);
        }
    }
}
